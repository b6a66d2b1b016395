/*
 * Hosts the first-run permission flow: onCreate shows IntroFragment when any permission is missing
 * and PermissionsFragment when all are granted, and registers the notification channels.
 * IntroFragment requests permissions through this activity, so the result lands in
 * onRequestPermissionsResult, which records the request in Settings and moves on through
 * showNextFragment once everything is granted.
 */
package vn.calmeren.messenger.ui.intro;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import unnamed.ActivityListener;
import unnamed.PermissionUtils;
import unnamed.PermissionsFragment;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.ui.BaseActivity;

public class IntroActivity extends BaseActivity implements ActivityListener {

    @Override
    protected boolean isLockRequired() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // 68 is the request code IntroFragment uses; other codes are ignored.
        if (requestCode == 68) {
            // Recorded even when the user denies, which lets IntroFragment tell a first request
            // apart from a later refusal.
            Settings.getInstance(this).setPermissionRequested(true);
            // A partial grant leaves the intro on screen so the user can try again.
            if (PermissionUtils.hasAllPermissions(this)) {
                showNextFragment();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.intro_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PermissionUtils.hasAllPermissions(this)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, new PermissionsFragment());
            commitTransaction(ft);
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, new IntroFragment());
            commitTransaction(ft);
        }
        // Runs on every creation; creating a channel whose id already exists with the same values
        // is a no-op on Android.
        createNotificationChannels();
    }

    private void createNotificationChannels() {
        // Create channels (Android 8)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String myChannelId = getString(R.string.channel_id);
            String myChannelDescription = getString(R.string.channel_description);

            // Two channels: a minimum-importance general one and a high-importance one for calls,
            // both named from string resources.
            NotificationChannel myChannel = new NotificationChannel(myChannelId, myChannelDescription, NotificationManager.IMPORTANCE_MIN);

            NotificationChannel callChannel = new NotificationChannel(getString(R.string.channel_call_id), getString(R.string.channel_call_description), NotificationManager.IMPORTANCE_HIGH);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService can return null, in which case no channels are created.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(myChannel);
                notificationManager.createNotificationChannel(callChannel);
            }
        }
    }

    @Override
    public void showNextFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Added on top with a back-stack entry, unlike the replace in onCreate, so Back returns to
        // IntroFragment.
        ft.add(R.id.container, new PermissionsFragment());
        ft.addToBackStack(null);
        commitTransaction(ft);
    }
}
