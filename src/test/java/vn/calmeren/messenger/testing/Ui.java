package vn.calmeren.messenger.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

/**
 * Taps a view and runs what the tap posted. ButterKnife's click listeners ignore taps until the
 * main looper has run the re-enabling they post, so each tap on a bound view goes through here.
 */
public final class Ui {

    private Ui() {
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
