/*
 * The touch-bar switch writes to Settings and broadcasts "changed_setting_show_chathead_icon". The
 * other options come from a PreferenceFragment that writes the default shared preferences. The
 * activity listens to those preferences from onCreate to onDestroy, and for keys beginning
 * "settings_" it sends the same broadcast and posts a ChatheadRefreshEvent.
 */
package vn.calmeren.messenger.ui.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

import org.greenrobot.eventbus.EventBus;

import unnamed.ChatheadRefreshEvent;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.ui.BaseActivity;

/**
 * Chat-head settings: the touch bar (opened from the notification) or the chat-head over other
 * apps, and the chat-head's look and behaviour, kept in the default preferences that
 * OverlayPreferences reads. Each change reaches the running touch bar service at once.
 */
public class ChatheadSettingActivity extends BaseActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    private Settings settings;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chathead_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = Settings.getInstance(this);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.chathead_settings);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        SwitchCompat mOnOffTouchBar = (SwitchCompat) findViewById(R.id.on_off_touch_bar);
        // Set before the listener is attached, so the initial state sends no broadcast.
        mOnOffTouchBar.setChecked(settings.isTouchBarEnabled());
        mOnOffTouchBar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
                settings.setTouchBarEnabled(enabled);
                // The same broadcast that preference changes send, so the switch reaches the
                // receiver the same way.
                sendBroadcast(new Intent("changed_setting_show_chathead_icon"));
            }
        });

        // After a recreation the fragment manager restores the fragment itself, and adding it
        // again would replace the restored one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.preferences_container, new ChatheadPreferenceFragment())
                    .commit();
        }
        // Paired with the unregister in onDestroy; from here on, values the fragment writes reach
        // onSharedPreferenceChanged.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * The service shows the chat-head again with the new settings, and resizes it to the shape.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Newer Android reports a null key when the preferences file is cleared, so null is
        // skipped, and keys without the prefix change nothing.
        if (key != null && key.startsWith("settings_")) {
            sendBroadcast(new Intent("changed_setting_show_chathead_icon"));
            EventBus.getDefault().post(new ChatheadRefreshEvent());
        }
    }

    @Override
    protected void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    public static class ChatheadPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // PreferenceFragment writes each preference to the default shared preferences, where
            // onSharedPreferenceChanged hears it.
            addPreferencesFromResource(R.xml.chathead_preferences);
        }
    }
}
