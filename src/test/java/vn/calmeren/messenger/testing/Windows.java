package vn.calmeren.messenger.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import vn.calmeren.messenger.widget.ChatheadIconView;
import vn.calmeren.messenger.widget.LinearLayoutKeyEvent;

/**
 * The windows the touch bar service shows over other apps: the chat-head and the panel.
 */
public final class Windows {

    private Windows() {
    }

    public static List<View> all() {
        return ((ShadowWindowManagerImpl) Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The chat-head, or null when it is not shown. */
    public static ChatheadIconView chathead() {
        for (View window : all()) {
            if (window instanceof ViewGroup && ((ViewGroup) window).getChildAt(0) instanceof ChatheadIconView) {
                return (ChatheadIconView) ((ViewGroup) window).getChildAt(0);
            }
        }
        return null;
    }

    /** The touch bar's panel, or null when it is closed. */
    public static LinearLayoutKeyEvent panel() {
        for (View window : all()) {
            if (window instanceof LinearLayoutKeyEvent) {
                return (LinearLayoutKeyEvent) window;
            }
        }
        return null;
    }

    /** Lets the main looper run for a while of its clock. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until what other threads do makes the condition true (at most 5 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(condition.call());
    }
}
