/*
 * Both methods build the same support AlertDialog; showDialogByResId only resolves the two button
 * string resources first. Each button click calls one listener method and closes the dialog, while
 * dismissing it another way, such as with back, calls neither.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A message with a negative and a positive button.
 */
public class DialogHelper {

    /**
     * onNegative runs for the negative button, onPositive for the positive one.
     */
    public interface DialogListener {
        void onNegative();

        void onPositive();
    }

    public static void showDialogByResId(Activity activity, String message, int negativeResId, int positiveResId,
                                         DialogListener listener) {
        // Both ids must be string resources; getString throws for an id that is not one.
        showDialog(activity, message, activity.getString(negativeResId), activity.getString(positiveResId), listener);
    }

    public static void showDialog(Activity activity, String message, String negativeText, String positiveText,
                                  final DialogListener listener) {
        // show() creates and displays the dialog at once; it is not returned, so callers cannot
        // dismiss it themselves.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegative();
                    }
                })
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositive();
                    }
                })
                .show();
    }
}
