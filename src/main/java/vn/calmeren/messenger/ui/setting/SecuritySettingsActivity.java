/*
 * The switch, the timeout dialog and the lock-type dialog each write through Settings or
 * LockManager for one session id, and showSettings reads the state back into the views. The switch
 * enables the lock only when hasPassword finds something to check against; otherwise it opens the
 * lock-type chooser, which starts LockScreenActivity to create a lock. Whatever that screen stores
 * shows when this screen resumes.
 */
package vn.calmeren.messenger.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Arrays;

import unnamed.LockManager;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.ui.BaseActivity;
import vn.calmeren.messenger.ui.LockScreenActivity;
import vn.calmeren.security.Action;
import vn.calmeren.security.TypeLock;

/**
 * Turns the app lock on and off, sets how long an unlock lasts, and opens the creation of a new
 * passcode, pattern or fingerprint lock for the "lock_app" session.
 */
public class SecuritySettingsActivity extends BaseActivity {
    /**
     * The session that every LockManager call here reads or writes, and the id passed to
     * LockScreenActivity.
     */
    private static final String SESSION_ID = "lock_app";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.label_state_setting)
    TextView mLabelStateSetting;
    @BindView(R.id.on_off_lock)
    Switch mOnOffSetting;
    @BindView(R.id.brief_setting)
    View mBriefSetting;
    @BindView(R.id.lock_time)
    TextView mLockTime;
    @BindView(R.id.reset_password)
    View mResetPassword;
    @BindView(R.id.lock_type)
    TextView mLockType;

    private Settings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = Settings.getInstance(this);
        mToolbar.setTitle(R.string.security_settings);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mOnOffSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A lock with no password to check against would shut the user out: the lock
                // stays off and the creation opens instead.
                if (mOnOffSetting.isChecked() && !hasPassword()) {
                    mOnOffSetting.setChecked(false);
                    // Only opens the chooser. The passcode stays disabled, so after creating a
                    // lock the user turns the switch on again.
                    resetPassword();
                    return;
                }
                // Turning the lock off only writes Settings; turning it on also enables it in
                // LockManager.
                settings.setPasscodeEnabled(mOnOffSetting.isChecked());
                if (mOnOffSetting.isChecked()) LockManager.setLockEnabled(true, SESSION_ID);
                showSettings();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_security_settings;
    }

    /**
     * Read again on every resume, since the creation screen returns no result.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showSettings();
    }

    private boolean hasPassword() {
        // A fingerprint lock has no stored password, so it counts as set without one.
        return LockManager.getLockType(SESSION_ID) == TypeLock.FINGERPRINT
                || !TextUtils.isEmpty(LockManager.getSession(SESSION_ID).getPassword());
    }

    private void showSettings() {
        boolean enabled = settings.isPasscodeEnabled();
        mOnOffSetting.setChecked(enabled);
        mLabelStateSetting.setText(enabled ? R.string.app_lock_on : R.string.app_lock_off);
        // lock_types is indexed by TypeLock ordinal, so it must hold one name per type in enum
        // order.
        mLockType.setText(getResources().getStringArray(R.array.lock_types)[LockManager.getLockType(SESSION_ID).ordinal()]);
        // lock_time_names and lock_time_values are parallel arrays: the name at index i describes
        // the timeout at index i.
        mLockTime.setText(getResources().getStringArray(R.array.lock_time_names)[getLockTimeIndex()]);
    }

    private int getLockTimeIndex() {
        int[] values = getResources().getIntArray(R.array.lock_time_values);
        long timeout = LockManager.getLockTimeout(SESSION_ID);
        for (int i = 0; i < values.length; i++) {
            // Each int value is widened and compared with the stored long timeout. With no match,
            // such as a value no longer in the array, the result falls back to the first entry.
            if (values[i] == timeout) {
                return i;
            }
        }
        return 0;
    }

    @OnClick(R.id.brief_setting)
    void changeBriefSetting() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.lock_time)
                .setSingleChoiceItems(R.array.lock_time_names, getLockTimeIndex(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LockManager.setLockTimeout(SESSION_ID, getResources().getIntArray(R.array.lock_time_values)[which]);
                        showSettings();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The choices follow the order of TypeLock, with fingerprint last and only where the device has
     * a sensor, so the chosen index is the type's ordinal.
     */
    @OnClick(R.id.reset_password)
    void resetPassword() {
        String[] types = getResources().getStringArray(R.array.lock_types);
        if (!LockManager.isFingerprintAvailable(this)) {
            // Keeps the first FINGERPRINT.ordinal() names, that is, every type before fingerprint.
            types = Arrays.copyOf(types, TypeLock.FINGERPRINT.ordinal());
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.choose_lock_type)
                .setItems(types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(SecuritySettingsActivity.this, LockScreenActivity.class);
                        intent.putExtra("session_id", SESSION_ID);
                        // The index in the shown list, which equals the type's ordinal.
                        intent.putExtra("type_lock", which);
                        // Enums travel as ordinals, so LockScreenActivity must read them back in
                        // the same enum order.
                        intent.putExtra("action", Action.CREATE_PASSWORD.ordinal());
                        startActivity(intent);
                    }
                })
                .show();
    }
}
