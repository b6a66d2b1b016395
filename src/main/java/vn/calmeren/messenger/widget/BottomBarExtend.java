/*
 * Adds selectTab(position, animate), which passes both arguments unchanged to BottomBar's
 * selectTabAtPosition.
 */
package vn.calmeren.messenger.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.roughike.bottombar.BottomBar;

/**
 * The touch bar's BottomBar, which selects tabs by position.
 */
public class BottomBarExtend extends BottomBar {

    public BottomBarExtend(Context context) {
        super(context);
    }

    public BottomBarExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void selectTab(int position, boolean animate) {
        selectTabAtPosition(position, animate);
    }
}
