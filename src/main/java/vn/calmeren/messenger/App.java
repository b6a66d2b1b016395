package vn.calmeren.messenger;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.evernote.android.job.JobManager;
import com.huyanh.base.BaseConfig;
import com.huyanh.base.activity.UpgradePremiumActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import unnamed.CallStateListener;
import unnamed.ConversationShortcut;
import unnamed.FlashStorage;
import unnamed.Friend;
import unnamed.JobFactory;
import unnamed.LockManager;
import unnamed.ScheduleMessageJob;

import vn.calmeren.messenger.call.model.CallFlashItem;
import vn.calmeren.messenger.receiver.NewAppInstallReceiver;
import vn.calmeren.messenger.touchbar.TouchBarService;

/**
 * The application: shared state of the app and the start-up work nothing else does.
 */
public class App extends Application {
    private static App instance;

    /**
     * Read from the billing stand-in at start-up.
     */
    public boolean isPremium;

    private final BaseConfig config = new BaseConfig();
    private CallFlashItem callFlashItem;
    private Picasso picasso;
    private ArrayList<Friend> friends = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isPremium = UpgradePremiumActivity.isPremium();
        callFlashItem = FlashStorage.loadFlashItem(this);
        picasso = new Picasso.Builder(this).build();
        createNotificationChannels();
        JobManager.create(this).addJobCreator(new JobFactory());
        ScheduleMessageJob.scheduleMessages(this);
        ConversationShortcut.addShortcut(this);
        // The app lock's one session; it reads back the saved password and lock type.
        LockManager.initLock(this, "lock_app", "");
        // Package broadcasts reach only receivers registered at run time.
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        registerReceiver(new NewAppInstallReceiver(), packageFilter);
        // The touch bar runs whenever the app may draw over other apps; it stops itself otherwise.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            ContextCompat.startForegroundService(this, new Intent(this, TouchBarService.class));
        }
        // The call flash follows the phone's call state.
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(new CallStateListener(this),
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * The channels the app posts on: the touch bar's foreground notification and new messages.
     */
    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(
                    getString(R.string.group_id_background_service), getString(R.string.channel_description),
                    NotificationManager.IMPORTANCE_MIN));
            notificationManager.createNotificationChannel(new NotificationChannel(
                    getString(R.string.recommended_notification_channel_id), getString(R.string.channel_sms_name),
                    NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * Plans the sending of the scheduled messages again, the new one included.
     */
    public void onScheduledMessageAdded() {
        ScheduleMessageJob.scheduleMessages(this);
    }

    public BaseConfig getConfig() {
        return config;
    }

    /**
     * The chosen call-flash video, as saved in FlashStorage; null when none is chosen.
     */
    public CallFlashItem getCallFlashItem() {
        return callFlashItem;
    }

    public void setCallFlashItem(CallFlashItem callFlashItem) {
        this.callFlashItem = callFlashItem;
    }

    public Picasso getPicasso() {
        return picasso;
    }

    /**
     * The Facebook friends the touch bar's Facebook tab has loaded; they stay while the app runs.
     */
    public ArrayList<Friend> getFriends() {
        return friends;
    }

    /**
     * Told when the last page of friends has come in; the list needs nothing more.
     */
    public void onFriendsLoaded() {
    }
}
