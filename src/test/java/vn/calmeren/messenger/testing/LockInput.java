package vn.calmeren.messenger.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import vn.calmeren.messenger.R;

/**
 * What a user does on the lock screens: taps keys of the passcode keypad in a view tree.
 */
public final class LockInput {
    private static final int[] DIGITS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};

    private LockInput() {
    }

    /**
     * Taps a view and lets the main looper run, as between two real taps (ButterKnife drops a tap
     * that comes before the previous one is handled).
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the digits on the keypad found under root; 'n' taps next.
     */
    public static void type(View root, String keys) {
        for (char key : keys.toCharArray()) {
            tap(root.findViewById(key == 'n' ? R.id.next : DIGITS[key - '0']));
        }
    }
}
