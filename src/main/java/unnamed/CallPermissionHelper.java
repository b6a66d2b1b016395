/*
 * Runs the CALL_PHONE permission flow for CallLogDetailActivity. It calls at once when the
 * permission is granted, shows a rationale when the platform asks for one, and otherwise requests
 * it. The activity forwards request results to onPermissionResult, which maps grant, plain denial
 * and never-ask-again to activity callbacks.
 */
package unnamed;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import vn.calmeren.messenger.ui.CallLogDetailActivity;

public final class CallPermissionHelper {
    private static final String[] requiredPermissions = {
            "android.permission.CALL_PHONE",
    };

    public static void requestCallPermission(final CallLogDetailActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, requiredPermissions)) {
            activity.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, requiredPermissions)) {
            activity.showCallPermissionRationale(new PermissionRetryCallback(activity));
        } else {
            // Request code 0 is the one onPermissionResult matches; it ignores other codes.
            ActivityCompat.requestPermissions(activity, requiredPermissions, 0);
        }
    }

    public static void onPermissionResult(
            CallLogDetailActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.callPhone();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, requiredPermissions)) {
                    activity.onCallPermissionDenied();
                } else {
                    activity.onCallPermissionNeverAskAgain();
                }
                break;
        }
    }

    /**
     * Given to the rationale UI; it holds the activity weakly so it does not keep it reachable,
     * and both actions do nothing once the activity is gone.
     */
    static final class PermissionRetryCallback implements PermissionRequest {
        private final WeakReference<CallLogDetailActivity> activityRef;

        private PermissionRetryCallback(CallLogDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            CallLogDetailActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, requiredPermissions, 0);
            }
        }

        @Override
        public void cancel() {
            CallLogDetailActivity activity = activityRef.get();
            if (activity != null) {
                activity.onCallPermissionDenied();
            }
        }
    }
}
