/*
 * Shows one app-wide confirmation dialog with two images and two buttons, keeping the activity,
 * dialog and last show time in static fields that all callers share. show throttles requests,
 * cancels any earlier dialog, builds the new one and creates it on the UI thread. Each button
 * reports to the callback and then dismisses.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import vn.calmeren.messenger.R;

public class ConfirmDialog {
    private static Activity activity;
    private static AlertDialog dialog;
    private static long lastShownTime = 0;

    public static synchronized void show(final Activity activity, final DialogCallback dialogCallback) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // Ignore requests that come within three seconds of the last one
            if (currentTimeMillis - lastShownTime < 3000) {
                return;
            }
            // The time is stored before the dialog is built, so a request that fails later still
            // starts the three-second window; for example, after a show at 10000 ms, a call at
            // 12500 is dropped and one at 13000 proceeds.
            lastShownTime = currentTimeMillis;
            // Stored before dismiss so that the cancel is posted to the new activity's UI thread.
            ConfirmDialog.activity = activity;
            dismiss();

            final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialog);
            LayoutInflater inflater = activity.getLayoutInflater();
            builder.setCancelable(false);
            View view = inflater.inflate(R.layout.dialog_confirm, null);
            ImageView icon1 = (ImageView) view.findViewById(R.id.icon1);
            ImageView icon2 = (ImageView) view.findViewById(R.id.icon2);
            Glide.with(activity).load(R.drawable.defaultflash).into(icon1);
            Glide.with(activity).load(R.drawable.customflash).into(icon2);
            builder.setView(view);
            // The positive slot carries the cancel label and reports onCancel; the negative slot
            // carries okay and reports onConfirm.
            builder.setPositiveButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (dialogCallback != null) {
                        dialogCallback.onCancel();
                    }
                    dismiss();
                }
            });
            builder.setNegativeButton(activity.getString(R.string.okay), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (dialogCallback != null) {
                        dialogCallback.onConfirm();
                    }
                    dismiss();
                }
            });
            // Runs after dismiss's cancel on the same UI thread, so the old dialog is cancelled
            // before the field is overwritten.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        dialog = builder.create();
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e2) {
        }
    }

    public static void dismiss() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared after cancelling so that a later dismiss has nothing to cancel.
                    dialog = null;
                }
            });
        } catch (Exception e) {
        }
    }
}
