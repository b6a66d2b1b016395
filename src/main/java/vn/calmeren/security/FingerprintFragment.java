/*
 * Runs a fingerprint check for one lock session. initViews asks for the permission through the
 * helper, the public permission methods handle the outcomes of that request, and
 * onRequestPermissionsResult passes the system's answer back to the helper. Once granted, the
 * sensor reports through an authentication callback that unlocks, records the lock type or updates
 * the label, using BasePasswordFragment's notify methods. onDestroyView cancels the listening.
 */
package vn.calmeren.security;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import permissions.dispatcher.PermissionRequest;

import unnamed.BasePasswordFragment;
import unnamed.FingerprintPermissionHelper;
import unnamed.LockSession;

import vn.calmeren.messenger.R;

/**
 * Fingerprint counterpart of PasscodeFragment. Once the permission is granted it listens to the
 * sensor until its view is destroyed; a recognised finger unlocks, or, with CREATE_PASSWORD, makes
 * fingerprint the session's lock type.
 */
public class FingerprintFragment extends BasePasswordFragment {
    @BindView(R.id.icon_fingerprint)
    ImageView mIconFingerprint;
    @BindView(R.id.label)
    TextView mLabel;

    /**
     * Fetched in onCreate; the success callback writes the fingerprint lock type into it.
     */
    private LockSession lockSettings;
    /**
     * Set only when authentication starts, so it stays null if the permission is never granted.
     */
    private CancellationSignal cancellationSignal;

    public FingerprintFragment() {
    }

    public static FingerprintFragment newInstance(String sessionId, Action action) {
        Bundle args = new Bundle();
        args.putString("session_id", sessionId);
        // The action is sent as its ordinal, so reordering Action's constants would change what
        // callers receive.
        args.putInt("action", action.ordinal());
        FingerprintFragment fragment = new FingerprintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockSettings = getSessionLock();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_fingerprint;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        FingerprintPermissionHelper.requestFingerprintPermission(this);
    }

    public void onPermissionGranted() {
        // A new signal for each request, because a cancelled CancellationSignal stays cancelled.
        cancellationSignal = new CancellationSignal();
        FingerprintManager fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);
        fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // During creation one recognised finger sets the lock type and ends creation at
                // once, with no confirmation step.
                if (getAction() == Action.CREATE_PASSWORD) {
                    lockSettings.setTypeLock(TypeLock.FINGERPRINT);
                    notifyPasswordCreated(StepCreatePassword.CREATE_PASSWORD_SUCCESS);
                } else {
                    notifyLockChanged(true);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                mLabel.setText(R.string.fingerprint_not_recognized);
                // Only unlocking reports a failed finger; during creation just the label changes
                // and the sensor goes on listening.
                if (getAction() == Action.UNLOCK) {
                    notifyLockChanged(false);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // An error ends the listening; the label shows the system's message as it is
                // given.
                mLabel.setText(errString);
            }
        }, null);
    }

    public void showPermissionRationale(final PermissionRequest request) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.fingerprint_permission_rationale)
                .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // proceed goes on to the system permission prompt; cancel gives up the
                        // request.
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * Refused for good: the user can only allow it in the system settings.
     */
    public void onPermissionDenied() {
        mLabel.setText(R.string.fingerprint_permission_denied);
    }

    public void onPermissionRationale() {
        mLabel.setText(R.string.fingerprint_permission_rationale);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the helper so it can finish the request made in initViews.
        FingerprintPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the permission was never granted; cancelling stops the sensor once the views
        // are gone.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }
}
