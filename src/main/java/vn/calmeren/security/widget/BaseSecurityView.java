/*
 * Holds the session id and the action a lock view was made for, and passes step and unlock results
 * on to optional listeners. Subclasses build themselves in initViews and report through
 * onCreatePasswordStep and onUnlockResult. While a listener is unset, the matching reports do
 * nothing.
 */
package vn.calmeren.security.widget;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.LockManager;
import unnamed.LockSession;
import unnamed.OnLockToggleListener;
import unnamed.OnPasswordCreatedListener;

import vn.calmeren.security.Action;
import vn.calmeren.security.StepCreatePassword;

/**
 * View-based counterpart of BasePasswordFragment: one lock screen for a session and an action.
 * The constructor builds the views through initViews, so subclasses must not give initial
 * values to the fields that initViews sets.
 */
public abstract class BaseSecurityView extends FrameLayout {
    private OnPasswordCreatedListener passwordListener;
    private OnLockToggleListener unlockListener;

    private final String sessionId;
    private final Action action;

    public BaseSecurityView(Context context, String sessionId, Action action) {
        super(context);
        // Both are assigned before initViews runs, so a subclass can already call getAction and
        // getSettingForSessionById while it builds its views.
        this.sessionId = sessionId;
        this.action = action;
        initViews();
    }

    public abstract void initViews();

    public void setOnCreatePasswordStepListener(OnPasswordCreatedListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    public void setOnUnlockListener(OnLockToggleListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    protected void onCreatePasswordStep(StepCreatePassword step) {
        if (passwordListener != null) {
            passwordListener.onPasswordCreated(step);
        }
    }

    protected void onUnlockResult(boolean unlocked) {
        if (unlockListener != null) {
            if (unlocked) {
                unlockListener.onUnlockSuccess();
            } else {
                unlockListener.onUnlockFail();
            }
        }
    }

    public Action getAction() {
        return action;
    }

    /**
     * Looks the session up through LockManager on every call instead of keeping it.
     */
    protected LockSession getSettingForSessionById() {
        return LockManager.getSession(sessionId);
    }
}
