/*
 * Base for the app's activities. onCreate reads the "from_service" extra, fixes portrait
 * orientation, tints the status bar from the primary color and inflates the subclass's
 * getLayoutResId() layout before binding views with ButterKnife. attachBaseContext runs before
 * onCreate and swaps in a context whose locale is either the system language or the saved one,
 * both chosen through Settings. Each onResume sends two broadcasts and may open
 * LockScreenActivity, using the fromService flag set in onCreate. onDestroy releases the bindings
 * made in onCreate.
 */
package vn.calmeren.messenger.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Locale;

import unnamed.ColorBitmapUtils;
import unnamed.LockManager;
import unnamed.ResourceUtils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;

public abstract class BaseActivity extends com.huyanh.base.BaseActivity {
    private final String className = super.getClass().getSimpleName();
    private Unbinder unbinder;
    /**
     * Set from the intent extra in onCreate; while true, isLockRequired returns false and the lock
     * screen is skipped.
     */
    private boolean fromService;

    protected abstract int getLayoutResId();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fromService = getIntent().getBooleanExtra("from_service", false);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //color status bar
        {
            // The primary color goes through ColorBitmapUtils.darken before being used for the
            // status bar.
            int colorDark = ColorBitmapUtils.darken(ResourceUtils.getColor(this, R.color.colorPrimary));
            setStatusBarColor(colorDark);
        }

        // The layout must be inflated before ButterKnife.bind, which looks up the bound views by
        // id in the activity's content.
        setContentView(getLayoutResId());
        // The Unbinder is kept so onDestroy can clear the bindings.
        unbinder = ButterKnife.bind(this);
    }

    @Override protected void onResume() {
        super.onResume();
        sendBroadcast(new Intent("remove_chathead_icon"));
        sendBroadcast(new Intent("dismiss_touchbar"));

        // Both conditions must hold: the overridable isLockRequired check and LockManager's
        // "lock_app" flag; the same key is passed as the session id.
        if (isLockRequired() && LockManager.isLockEnabled("lock_app")) {
            Intent intent = new Intent(this, LockScreenActivity.class);
            intent.putExtra("session_id", "lock_app");
            startActivity(intent);
        }
    }

    @Override protected void onPause() {
        super.onPause();

        // Runs on every pause, so the stored last-active time is reset to -1 whenever any subclass
        // leaves the foreground.
        Settings.getInstance(this).setLastActiveTime(-1L);
    }

    public void setStatusBarColor(int colorDark){
        // Below Lollipop nothing happens, because Window.setStatusBarColor only exists from API
        // 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(colorDark);
        }
    }

    @Override protected void attachBaseContext(Context newBase) {
        Settings settings = Settings.getInstance(newBase);
        // With the system language chosen, API 24+ takes the first entry of the system locale
        // list, so a list of vi_VN then en_US gives "vi"; older versions read the single
        // configuration locale.
        String language = settings.useSystemLanguage() ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage() : Resources.getSystem().getConfiguration().locale.getLanguage()) : settings.getSavedLanguage();
        Configuration configuration = newBase.getResources().getConfiguration();
        // Only a language code is used, so the locale has no country part.
        Locale locale = new Locale(language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // From API 25 the activity is attached to a new context built from the changed
            // configuration; older versions update the existing resources in place and attach the
            // original context.
            Context context = newBase.createConfigurationContext(configuration);
            super.attachBaseContext(context);
        } else {
            newBase.getResources().updateConfiguration(configuration, newBase.getResources().getDisplayMetrics());
            super.attachBaseContext(newBase);
        }
    }

    /**
     * The lock screen is required when a passcode is enabled and the activity was not started from a service.
     *
     * @return the lock required or not.
     */
    protected boolean isLockRequired() {
        return Settings.getInstance(this).isPasscodeEnabled() && !fromService;
    }

    @Override protected void onDestroy() {
        // Clears the bindings before the superclass tears the activity down.
        unbinder.unbind();
        super.onDestroy();
    }
}
