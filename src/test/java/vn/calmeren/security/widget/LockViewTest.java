/*
 * Sets the lock_app session to a pattern lock and builds its LockView. It feeds the view's
 * PatternView a three-cell pattern and then the full four-cell one. It checks that the unlock
 * listener saw one failure followed by one success.
 */
package vn.calmeren.security.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.patternlock.PatternView.Cell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LockManager;
import unnamed.OnLockToggleListener;

import vn.calmeren.security.TypeLock;

/**
 * The inline lock on the touch-bar panel, built as TouchBarService builds it: a LockView for the
 * "lock_app" session with the service as its unlock listener.
 */
@RunWith(RobolectricTestRunner.class)
public class LockViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One entry a call: true for onUnlockSuccess (unlocked), false for onUnlockFail.
     */
    private final List<Boolean> results = new ArrayList<>();

    /**
     * Each call builds a new LockView whose listener appends to the shared results list, so
     * results records every outcome in call order.
     */
    private LockView lockView() {
        Bundle args = new Bundle();
        args.putString("session_id", "lock_app");
        LockView lockView = new LockView(app, args);
        lockView.setOnUnlockListener(new OnLockToggleListener() {
            @Override
            public void onUnlockSuccess() {
                results.add(true);
            }

            @Override
            public void onUnlockFail() {
                results.add(false);
            }
        });
        return lockView;
    }

    @Test
    public void patternUnlocksThePanel() {
        LockManager.getSession("lock_app").setTypeLock(TypeLock.PATTERN);
        // The password names cells as row and column digits, each followed by a dash: 00-01-02-12-
        // is (0,0), (0,1), (0,2), (1,2), the second pattern below.
        LockManager.getSession("lock_app").setPassword("00-01-02-12-");
        PatternView pattern = (PatternView) lockView().getChildAt(0);

        // This pattern stops one cell short of the password, so it must fail; the next is the full
        // pattern and unlocks.
        pattern.onPatternDetected(Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(0, 2)));
        pattern.onPatternDetected(Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(0, 2), Cell.of(1, 2)));
        assertEquals(Arrays.asList(false, true), results);
    }
}
