/*
 * Debounces a show_chathead_icon broadcast: each schedule call restarts a 1.5 second wait, so only
 * the last call in a burst sends it, and cancel drops any pending send.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class ChatHeadIconDelay {
    private final String tag = ChatHeadIconDelay.class.getSimpleName();
    private final long delayMillis = 1500;
    private Handler handler;
    private Runnable showIconTask;

    public ChatHeadIconDelay(final Context context) {
        // Bound to the looper of the constructing thread, which must have one.
        handler = new Handler();

        showIconTask = new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(new Intent("show_chathead_icon"));
            }
        };
    }

    public void schedule() {
        cancel();
        handler.postDelayed(showIconTask, delayMillis);
    }

    public void cancel() {
        handler.removeCallbacks(showIconTask);
    }
}
