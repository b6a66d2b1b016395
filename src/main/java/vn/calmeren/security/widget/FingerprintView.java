/*
 * Shows a fingerprint prompt inside a security view. initViews loads the session's lock setting,
 * inflates the layout and starts listening to the sensor at once. The callback sends each match
 * either into the create-password flow or to the unlock result, and shows misses and errors on the
 * label. The CancellationSignal made in initViews is shared with onDetachedFromWindow, which
 * cancels the listening. That field is null until initViews runs, so detaching relies on initViews
 * having run first.
 */
package vn.calmeren.security.widget;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.TextView;

import unnamed.LockSession;

import vn.calmeren.messenger.R;
import vn.calmeren.security.Action;
import vn.calmeren.security.StepCreatePassword;
import vn.calmeren.security.TypeLock;

/**
 * Fingerprint counterpart of PasscodeView. It listens to the sensor from the moment it is built
 * until it leaves the window; a recognised finger unlocks, or, when creating, makes fingerprint the
 * session's lock type.
 */
public class FingerprintView extends BaseSecurityView {
    private TextView label;

    private LockSession lockSetting;
    private CancellationSignal cancellationSignal;

    public FingerprintView(Context context, String sessionId, Action action) {
        super(context, sessionId, action);
    }

    @Override
    public void initViews() {
        lockSetting = getSettingForSessionById();
        inflate(getContext(), R.layout.fragment_fingerprint, this);
        label = (TextView) findViewById(R.id.label);

        cancellationSignal = new CancellationSignal();
        FingerprintManager fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);
        // A null CryptoObject means the match is not tied to any key. Flags are 0.
        fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // When creating, the type is set on the session's setting before the success step
                // is reported.
                if (getAction() == Action.CREATE_PASSWORD) {
                    lockSetting.setTypeLock(TypeLock.FINGERPRINT);
                    onCreatePasswordStep(StepCreatePassword.CREATE_PASSWORD_SUCCESS);
                } else {
                    onUnlockResult(true);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                label.setText(R.string.fingerprint_not_recognized);
                // A miss counts as a failed unlock only in UNLOCK mode. In create mode only the
                // label changes, and a miss does not end the sensor session.
                if (getAction() == Action.UNLOCK) {
                    onUnlockResult(false);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Errors only show the system's message. No new authenticate call is made here
                // afterwards.
                label.setText(errString);
            }
        }, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the sensor session started in initViews, so its callbacks stop reaching a view that
        // has left the window.
        cancellationSignal.cancel();
    }
}
