/*
 * Runs the runtime permission flow for USE_FINGERPRINT on behalf of a FingerprintFragment. When
 * the permission is already held, the fragment is told at once. Otherwise the fragment either
 * shows a rationale or the system request is made. Each request uses request code 0, and the host
 * must pass its permission result to onPermissionResult, which ends in exactly one of three
 * callbacks: granted, denied or rationale.
 */
package unnamed;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import vn.calmeren.security.FingerprintFragment;

public final class FingerprintPermissionHelper {
    /**
     * A shared single-permission array, used both for checking and for requesting.
     */
    private static final String[] fingerprintPermissions = new String[]{Manifest.permission.USE_FINGERPRINT};

    public static void requestFingerprintPermission(final FingerprintFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), fingerprintPermissions)) {
            target.onPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, fingerprintPermissions)) {
            target.showPermissionRationale(new PermissionRationaleCallback(target));
        } else {
            // Request code 0 must match the only case handled in onPermissionResult.
            target.requestPermissions(fingerprintPermissions, 0);
        }
    }

    /**
     * Holds the fragment weakly so a pending rationale does not keep it alive. If it was
     * collected, proceed and cancel do nothing. Cancel reports a refusal that can be asked again.
     */
    static final class PermissionRationaleCallback implements PermissionRequest {
        private final WeakReference<FingerprintFragment> fragmentRef;

        private PermissionRationaleCallback(FingerprintFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FingerprintFragment target = fragmentRef.get();
            if (target != null) {
                target.requestPermissions(fingerprintPermissions, 0);
            }
        }

        @Override
        public void cancel() {
            FingerprintFragment target = fragmentRef.get();
            if (target != null) {
                target.onPermissionRationale();
            }
        }
    }

    public static void onPermissionResult(FingerprintFragment target, int requestCode, int[] grantResults) {
        // Results with any other request code are ignored.
        switch (requestCode) {
            case 0:
                // verifyPermissions is true only when every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, fingerprintPermissions)) {
                    target.onPermissionDenied();
                } else {
                    target.onPermissionRationale();
                }
                break;
        }

    }
}
