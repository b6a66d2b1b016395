/*
 * Turns the system's close-system-dialogs broadcast into home and recent-apps callbacks by reading
 * its reason extra. The receiver is created only in setListener, so register and unregister do
 * nothing before that call. After it, each register should be matched by one unregister on the
 * same context.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeKeyWatcher {
    private Context context;
    private HomeKeyListener listener;
    private IntentFilter filter;
    private SystemDialogReceiver receiver;

    public interface HomeKeyListener {
        void onHomeKeyPressed();
        void onRecentAppsPressed();
    }

    public HomeKeyWatcher(Context ctx) {
        context = ctx;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setListener(HomeKeyListener l) {
        listener = l;
        if (receiver == null) {
            receiver = new SystemDialogReceiver();
        }
    }

    public void register() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        if (receiver != null) {
            // The platform throws IllegalArgumentException when unregistering a receiver that is
            // not registered, so calling this twice, or before register, fails.
            context.unregisterReceiver(receiver);
        }
    }

    class SystemDialogReceiver extends BroadcastReceiver {
        final String keyReason = "reason";
        final String keyGlobalActions = "globalactions";
        final String keyRecentApps = "recentapps";
        final String keyHomeKey = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(keyReason);
                // Broadcasts without a reason are ignored; any reason other than the two handled
                // ones is logged and dropped.
                if (reason != null) {
                    Log.e("hg", "action:" + action + ",reason:" + reason);
                    if (listener != null) {
                        if (reason.equals(keyHomeKey)) {
                            listener.onHomeKeyPressed();
                        } else if (reason.equals(keyRecentApps)) {
                            listener.onRecentAppsPressed();
                        }
                    }
                }
            }
        }
    }
}
