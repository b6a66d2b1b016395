package com.ncapdevi.fragnav;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Stand-in for FragNav 2.x (com.ncapdevi:frag-nav, not served here): keeps one root fragment
 * per tab in a container and switches between them. The shown tab's fragment is attached, the
 * others are detached and keep their state; each fragment is found again by its tab's tag, also
 * after the FragmentManager has restored them from saved state.
 */
public class FragNavController {
    private static final String EXTRA_SELECTED_TAB_INDEX =
            FragNavController.class.getName() + ":EXTRA_SELECTED_TAB_INDEX";
    private static final String TAG_PREFIX = FragNavController.class.getName() + ":tab";

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Fragment> rootFragments;
    private final FragNavTransactionOptions defaultTransactionOptions;
    private int selectedTabIndex;

    private FragNavController(Builder builder, Bundle savedInstanceState) {
        fragmentManager = builder.fragmentManager;
        containerId = builder.containerId;
        rootFragments = builder.rootFragments;
        defaultTransactionOptions = builder.defaultTransactionOptions;
        if (savedInstanceState != null) {
            selectedTabIndex = savedInstanceState.getInt(EXTRA_SELECTED_TAB_INDEX, 0);
        } else {
            fragmentManager.beginTransaction()
                    .add(containerId, rootFragments.get(0), tag(0))
                    .commit();
            fragmentManager.executePendingTransactions();
        }
    }

    public static Builder newBuilder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
        return new Builder(savedInstanceState, fragmentManager, containerId);
    }

    private static String tag(int index) {
        return TAG_PREFIX + index;
    }

    /**
     * Shows the root fragment of tab index (in rootFragments order); the current tab does nothing.
     */
    public void switchTab(int index) {
        if (index < 0 || index >= rootFragments.size()) {
            throw new IndexOutOfBoundsException("Can't switch to tab " + index + ": there are "
                    + rootFragments.size() + " tabs");
        }
        if (index == selectedTabIndex) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (defaultTransactionOptions != null) {
            transaction.setCustomAnimations(defaultTransactionOptions.enterAnimation,
                    defaultTransactionOptions.exitAnimation);
        }
        Fragment current = fragmentManager.findFragmentByTag(tag(selectedTabIndex));
        if (current != null) {
            transaction.detach(current);
        }
        Fragment next = fragmentManager.findFragmentByTag(tag(index));
        if (next != null) {
            transaction.attach(next);
        } else {
            transaction.add(containerId, rootFragments.get(index), tag(index));
        }
        transaction.commit();
        fragmentManager.executePendingTransactions();
        selectedTabIndex = index;
    }

    public int getCurrentStackIndex() {
        return selectedTabIndex;
    }

    /**
     * Saves the selected tab for the Builder of the recreated screen.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_SELECTED_TAB_INDEX, selectedTabIndex);
    }

    public static final class Builder {
        private final Bundle savedInstanceState;
        private final FragmentManager fragmentManager;
        private final int containerId;
        private List<Fragment> rootFragments;
        private FragNavTransactionOptions defaultTransactionOptions;

        private Builder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            this.savedInstanceState = savedInstanceState;
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        public Builder defaultTransactionOptions(FragNavTransactionOptions options) {
            defaultTransactionOptions = options;
            return this;
        }

        /**
         * One root fragment per tab, in tab order.
         */
        public Builder rootFragments(List<Fragment> rootFragments) {
            this.rootFragments = rootFragments;
            return this;
        }

        public FragNavController build() {
            return new FragNavController(this, savedInstanceState);
        }
    }
}
