/*
 * View-based counterpart of SecurityFragment. It reads the session, lock type and action from a
 * bundle, builds a passcode, pattern or fingerprint view, and pins it to the bottom of a clickable
 * frame filled with the primary colour. It receives creation steps from that child and forwards
 * only the final success to createPasswordListener.
 */
package vn.calmeren.security.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.LockSession;
import unnamed.LockManager;
import unnamed.LockStateCallback;
import unnamed.OnLockToggleListener;
import unnamed.OnPasswordCreatedListener;
import unnamed.ResourceUtils;

import vn.calmeren.messenger.R;
import vn.calmeren.security.Action;
import vn.calmeren.security.StepCreatePassword;
import vn.calmeren.security.TypeLock;

public class LockView extends FrameLayout implements OnPasswordCreatedListener {
    private BaseSecurityView securityView;

    protected OnLockToggleListener unlockListener;
    /**
     * Protected and never assigned in this class. While it stays null, onPasswordCreated does
     * nothing.
     */
    protected LockStateCallback createPasswordListener;

    private String sessionId;
    private TypeLock typeLock;
    private Action action;
    private LockSession lockSetting;

    public LockView(Context context, Bundle args) {
        super(context);
        // A clickable frame consumes touches, so taps don't reach the views beneath the lock.
        setClickable(true);
        setBackgroundColor(ResourceUtils.getColor(getContext(), R.color.colorPrimary));
        initFromBundle(args);
    }

    public void initFromBundle(Bundle args) {
        this.sessionId = args.getString("session_id");
        this.typeLock = TypeLock.values()[args.getInt("type_lock")];
        // As in SecurityFragment, both values are enum ordinals and must be in range.
        this.action = Action.values()[args.getInt("action")];
        this.lockSetting = LockManager.getSession(this.sessionId);
        if (action == Action.UNLOCK) {
            typeLock = lockSetting.getTypeLock();
        }
        if (typeLock == TypeLock.PASSCODE) {
            this.securityView = new PasscodeView(getContext(), sessionId, action);
        } else if (typeLock == TypeLock.PATTERN) {
            this.securityView = new PatternView(getContext(), sessionId, action);
        } else {
            this.securityView = new FingerprintView(getContext(), sessionId, action);
        }
        this.securityView.setOnCreatePasswordStepListener(this);
        // When called from the constructor, unlockListener is still null here. A listener reaches
        // the child only through setOnUnlockListener afterwards.
        this.securityView.setOnUnlockListener(unlockListener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(securityView, params);
    }

    @Override
    public void onPasswordCreated(StepCreatePassword stepCreatePassword) {
        if (createPasswordListener != null && stepCreatePassword == StepCreatePassword.CREATE_PASSWORD_SUCCESS) {
            createPasswordListener.onCreatePasswordSuccess();
        }
    }

    public void setOnUnlockListener(OnLockToggleListener unlockListener) {
        this.unlockListener = unlockListener;
        // securityView is always set once the constructor has run initFromBundle, so this call is
        // never made on null.
        this.securityView.setOnUnlockListener(unlockListener);
    }
}
