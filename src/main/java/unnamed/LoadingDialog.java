/*
 * Shows a single non-cancellable progress dialog shared through static fields, either on an
 * activity or on any context through a handler and a system-alert window. Each show stores the
 * text, posts a cancel of the previous dialog and then posts creation of the new one, so the two
 * run in order on the same thread. The activity field decides whether dismiss() and setMessage
 * work: they act only after an activity-based show.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import vn.calmeren.messenger.R;

public class LoadingDialog {
    private static Activity activity;
    private static ProgressDialog dialog;
    private static String message = "";

    public static void show(Context context, Handler handler) {
        show(context, handler, context.getString(R.string.loading));
    }

    public static void show(Activity activity) {
        show(activity, activity.getString(R.string.loading));
    }

    public static void show(final Context context, Handler handler, String text) {
        // Clearing activity here means dismiss() and setMessage do nothing for this dialog;
        // dismiss(Handler) must be used to close it.
        activity = null;
        if (text == null) {
            text = context.getString(R.string.loading);
        }
        message = text;
        dismiss(handler);
        // Runs after the cancel posted just above, since the handler runs its posts in order.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog = new ProgressDialog(context) {
                        @Override
                        public boolean onKeyDown(int keyCode, KeyEvent event) {
                            // Consuming the back key keeps the user from closing the dialog, so
                            // only the dismiss methods remove it.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                return true;
                            }
                            return super.onKeyDown(keyCode, event);
                        }
                    };
                    // A system-alert window type lets the dialog show from a non-activity context,
                    // which the platform allows only with the overlay permission.
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    // Reads the static text when the post runs, so a later show before then
                    // changes what this dialog displays.
                    dialog.setMessage(LoadingDialog.message);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the dialog again with new text, on the activity of the last show(Activity...).
     */
    public static void show(String text) {
        // Passes the activity stored by the last activity-based show; after a context-based show
        // that field is null.
        show(activity, text);
    }

    public static void show(final Activity activity, String text) {
        LoadingDialog.activity = activity;
        if (text == null) {
            text = activity.getString(R.string.loading);
        }
        message = text;
        dismiss();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog = new ProgressDialog(activity) {
                        @Override
                        public boolean onKeyDown(int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                return true;
                            }
                            return super.onKeyDown(keyCode, event);
                        }
                    };
                    dialog.setMessage(LoadingDialog.message);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void dismiss(Handler handler) {
        if (handler != null) {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (dialog != null) {
                                // cancel leaves the field pointing at the old dialog until the
                                // next show replaces it.
                                dialog.cancel();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void dismiss() {
        try {
            // Without a stored activity there is no UI thread to post to, so nothing happens.
            if (activity != null) {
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
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setMessage(final String text) {
        try {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The stored text and any shown dialog both change on the UI thread.
                            message = text;
                            if (dialog != null) {
                                dialog.setMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
