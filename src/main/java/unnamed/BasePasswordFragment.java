/*
 * Base for fragments that take part in creating or checking a lock password. onCreate reads a
 * session id and an Action from the fragment arguments. onCreateView inflates the layout the
 * subclass names, binds its views with ButterKnife, then calls initViews. Subclasses report
 * results through notifyPasswordCreated and notifyLockChanged to listeners the host sets, and each
 * does nothing when no listener is set. getSessionLock looks the session up in LockManager, so
 * LockManager.initLock must already have run for that id.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import vn.calmeren.security.Action;
import vn.calmeren.security.StepCreatePassword;

/**
 * Base fragment for each step to create new lock pin
 */
public abstract class BasePasswordFragment extends Fragment {
    /**
     * getClass is resolved at runtime, so the tag is the concrete subclass's simple name, not this
     * base class's name.
     */
    private final String tag = super.getClass().getSimpleName();

    private OnPasswordCreatedListener passwordListener;

    private OnLockToggleListener toggleListener;

    private String sessionId;
    private Action action;

    protected BasePasswordFragment() {
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created; with none, getArguments returns
        // null and the next line throws.
        Bundle args = getArguments();
        sessionId = args.getString("session_id");
        // The int is an index into Action.values(): a missing key gives 0, which is the first
        // constant, and an index outside the enum's range throws ArrayIndexOutOfBoundsException.
        action = Action.values()[args.getInt("action", 0)];

        Log.wtf(tag, sessionId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Binding happens before initViews so subclasses can use their bound view fields there.
        ButterKnife.bind(this, view);
        initViews(savedInstanceState);
        return view;
    }

    protected abstract int getLayoutResId();

    protected abstract void initViews(Bundle savedInstanceState);

    public void setOnCreatePasswordStepListener(OnPasswordCreatedListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    public void setOnUnlockListener(OnLockToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    protected void notifyPasswordCreated(StepCreatePassword step) {
        if (passwordListener != null) {
            passwordListener.onPasswordCreated(step);
        }
    }

    public void notifyLockChanged(boolean unlocked) {
        if (toggleListener != null) {
            if (unlocked) {
                toggleListener.onUnlockSuccess();
            } else {
                toggleListener.onUnlockFail();
            }
        }
    }

    public Action getAction() {
        return action;
    }

    protected LockSession getSessionLock() {
        // HashMap lookup, so this returns null when LockManager has no session for this id.
        return LockManager.getSession(sessionId);
    }
}
