/*
 * Hosts a lock fragment set up from launch extras: the action to carry out, the lock type, a
 * session id and whether a service started the screen. As the lock callback, a successful unlock
 * or a newly created password turns the lock off for that session through LockManager and then
 * finishes. A failed unlock only logs. Back works only while a password is being created.
 */
package vn.calmeren.messenger.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import unnamed.LockManager;
import unnamed.LockStateCallback;
import unnamed.OnLockToggleListener;

import vn.calmeren.messenger.R;
import vn.calmeren.security.Action;
import vn.calmeren.security.SecurityFragment;
import vn.calmeren.security.TypeLock;

public class LockScreenActivity extends BaseActivity implements LockStateCallback, OnLockToggleListener {
    private final String TAG = getClass().getSimpleName();
    private Action action;
    private TypeLock lockType;
    private boolean fromService;
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing from_service extra means the screen was not started by the service.
        fromService = intent.getBooleanExtra("from_service", false);
        // Both enums travel as ordinals, so a missing extra picks the first constant and an
        // ordinal past the end throws. For example, an action extra of 2 selects
        // Action.values()[2].
        action = Action.values()[intent.getIntExtra("action", 0)];
        lockType = TypeLock.values()[intent.getIntExtra("type_lock", 0)];
        sessionId = intent.getStringExtra("session_id");

        // The fragment receives the same session, lock type and action again as arguments, and
        // replaces whatever is in the container.
        SecurityFragment fragment = LockFragment.newInstance(sessionId, lockType, action);
        commitTransaction(getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lock_screen;
    }

    @Override
    protected boolean isLockRequired() {
        // Returns false, so whatever BaseActivity decides from this flag is turned off for the
        // lock screen itself.
        return false;
    }

    @Override
    public void onBackPressed() {
        // For any other action, back is ignored, so the lock cannot be dismissed by pressing back.
        if (action == Action.CREATE_PASSWORD) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onUnlockSuccess() {
        Log.wtf(TAG, "onUnlockSuccess");
        // The session's lock is turned off before the screen closes.
        LockManager.setLockEnabled(false, sessionId);
        // The show_touchbar broadcast goes out only when the service started this screen.
        if (fromService) {
            Intent intent = new Intent("show_touchbar");
            sendBroadcast(intent);
        }
        finish();
    }

    @Override
    public void onUnlockFail() {
        // A failed attempt only logs, and the lock screen stays open.
        Log.wtf(TAG, "onUnlockFail");
    }

    @Override
    public void onCreatePasswordSuccess() {
        Log.wtf(TAG, "onCreatePasswordSuccess");
        LockManager.setLockEnabled(false, sessionId);
        finish();
    }

    public static class LockFragment extends SecurityFragment {

        @Override
        public void initTopView(FrameLayout parent) {
            super.initTopView(parent);
        }

        /**
         * The argument keys and ordinal encoding match the extras that onCreate reads.
         */
        public static SecurityFragment newInstance(String sessionId, TypeLock typeLock, Action action) {
            Bundle args = new Bundle();
            args.putString("session_id", sessionId);
            args.putInt("type_lock", typeLock.ordinal());
            args.putInt("action", action.ordinal());
            LockFragment fragment = new LockFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
