/*
 * Hosts a lock screen inside a fragment. It reads a session id, a lock type and an action from its
 * arguments, then puts a child password fragment, chosen by lock type, into the lock container.
 * onAttach picks up the listeners from the hosting activity before onCreateView hands the unlock
 * listener to the child. The child reports each password-creation step back through
 * onPasswordCreated.
 */
package vn.calmeren.security;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.BasePasswordFragment;
import unnamed.LockManager;
import unnamed.LockSession;
import unnamed.LockStateCallback;
import unnamed.OnLockToggleListener;
import unnamed.OnPasswordCreatedListener;

import vn.calmeren.messenger.R;

public class SecurityFragment extends Fragment implements OnPasswordCreatedListener {
    private final String tag = this.getClass().getSimpleName();

    protected OnLockToggleListener unlockListener;
    protected LockStateCallback createPasswordListener;

    private String sessionId;
    private TypeLock typeLock;
    private Action action;
    private LockSession lockSetting;

    @BindView(R.id.top)
    FrameLayout mTopView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        this.sessionId = args.getString("session_id");
        // Lock type and action travel as enum ordinals, so an int outside the enum's range throws
        // ArrayIndexOutOfBoundsException. The fragment must be created with arguments, because a
        // null bundle throws here.
        this.typeLock = TypeLock.values()[args.getInt("type_lock")];
        this.action = Action.values()[args.getInt("action")];
        this.lockSetting = LockManager.getSession(this.sessionId);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LayoutInflater contextInflater = LayoutInflater.from(this.getContext());
        View view = contextInflater.inflate(R.layout.fragment_security, container, false);
        ButterKnife.bind(this, view);

        // only draw the top view in unlock action
        if (action == Action.UNLOCK) {
            initTopView(mTopView);
            // When unlocking, the type stored on the session replaces the type from the arguments,
            // so the child matches the lock the password was created with.
            typeLock = lockSetting.getTypeLock();
        }

        BasePasswordFragment fragment;
        if (typeLock == TypeLock.PASSCODE) {
            fragment = PasscodeFragment.newInstance(sessionId, action);
        } else if (typeLock == TypeLock.PATTERN) {
            fragment = PatternFragment.newInstance(sessionId, action);
        } else {
            // Every other type, which in TypeLock means fingerprint, falls through to this branch.
            fragment = FingerprintFragment.newInstance(sessionId, action);
        }

        fragment.setOnCreatePasswordStepListener(this);
        // onAttach runs before this, so an activity implementing OnLockToggleListener is already
        // set here. Otherwise null is passed.
        fragment.setOnUnlockListener(unlockListener);
        // Replacing rather than adding means a recreated view swaps in a fresh child instead of
        // stacking a second one.
        this.getChildFragmentManager().beginTransaction().replace(R.id.lock, fragment).commit();
        return view;
    }

    /**
     * Init view on the top
     *
     * @param topView FrameLayout
     */
    public void initTopView(FrameLayout topView) {

    }

    @Override
    public void onPasswordCreated(StepCreatePassword stepCreatePassword) {
        // Only the final step is forwarded, through onCreatePasswordSuccess. The set and confirm
        // steps are ignored.
        if (createPasswordListener != null && stepCreatePassword == StepCreatePassword.CREATE_PASSWORD_SUCCESS) {
            createPasswordListener.onCreatePasswordSuccess();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        // A null activity fails both instanceof checks, which leaves that listener null.
        if (activity instanceof OnLockToggleListener) {
            unlockListener = (OnLockToggleListener) activity;
        }
        if (activity instanceof LockStateCallback) {
            createPasswordListener = (LockStateCallback) activity;
        }
    }
}
