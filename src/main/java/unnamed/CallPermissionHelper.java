package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

import vn.calmeren.messenger.ui.CallLogDetailActivity;

public final class CallPermissionHelper {
    private static final String[] requiredPermissions = {
            "android.permission.CALL_PHONE",
    };

    public static void requestCallPermission(final CallLogDetailActivity activity) {
        if (PermissionUtil.hasSelfPermissions((Context) activity, requiredPermissions)) {
            activity.callPhone();
        } else if (PermissionUtil.shouldShowRequestPermissionRationale(activity, requiredPermissions)) {
            activity.showCallPermissionRationale(new PermissionRetryCallback(activity));
        } else {
            PermissionRequester.requestPermissions(activity, requiredPermissions, 0);
        }
    }

    public static void onPermissionResult(
            CallLogDetailActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtil.verifyPermissions(grantResults)) {
                    activity.callPhone();
                } else if (PermissionUtil.shouldShowRequestPermissionRationale(activity, requiredPermissions)) {
                    activity.onCallPermissionDenied();
                } else {
                    activity.onCallPermissionNeverAskAgain();
                }
                break;
        }
    }

    static final class PermissionRetryCallback implements ActionCallback {
        private final WeakReference<CallLogDetailActivity> activityRef;

        private PermissionRetryCallback(CallLogDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            CallLogDetailActivity activity = activityRef.get();
            if (activity != null) {
                PermissionRequester.requestPermissions(activity, requiredPermissions, 0);
            }
        }
    }
}
