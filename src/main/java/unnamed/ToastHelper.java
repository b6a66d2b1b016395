/*
 * Shows a long toast from any thread by posting it to the activity's UI thread.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

public class ToastHelper {
    public static void showToast(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
