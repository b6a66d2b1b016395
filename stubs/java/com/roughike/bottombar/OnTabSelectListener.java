package com.roughike.bottombar;

/**
 * Stand-in for BottomBar 2.x (com.roughike:bottom-bar, not served here): hears the id of each
 * newly selected BottomBar tab (the id given in the tabs XML).
 */
public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
