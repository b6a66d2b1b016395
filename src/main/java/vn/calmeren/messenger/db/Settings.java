/*
 * Wraps the private preferences file "settings" in typed getters and setters grouped by feature,
 * reached through getInstance. Every setter uses apply(), so later reads see the new value at once
 * while the disk write happens in the background. A per-thread key is separate from the global one
 * and has its own default. For example, isVibrateEnabled(42) reads "vibrate_42", defaulting to
 * true, whatever "vibrate" holds.
 */
package vn.calmeren.messenger.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import vn.calmeren.messenger.R;

/**
 * The app's preferences. Per-conversation values are stored under the key plus the thread id.
 * Where the code reads one preference under two names, both names use the same key.
 */
public class Settings {
    /**
     * The instance keeps its context so getInstance can tell when the application object differs.
     */
    private static Settings instance;

    private final Context context;
    private final SharedPreferences preferences;

    /**
     * Each size pairs a label string with the dimension used for message text. Sizes are stored by
     * ordinal, so reordering the constants changes what saved values mean.
     */
    public enum FontSize {
        SMALL(R.string.text_size_small, R.dimen.message_font_small),
        NORMAL(R.string.text_size_normal, R.dimen.message_font_normal),
        LARGE(R.string.text_size_large, R.dimen.message_font_large),
        EXTRA_LARGE(R.string.text_size_extra_large, R.dimen.message_font_extra_large);

        private final int labelResourceId;
        private final int fontSizeResourceId;

        FontSize(int labelResourceId, int fontSizeResourceId) {
            this.labelResourceId = labelResourceId;
            this.fontSizeResourceId = fontSizeResourceId;
        }

        public int getLabelResourceId() {
            return labelResourceId;
        }

        public int getFontSizeResourceId() {
            return fontSizeResourceId;
        }
    }

    private Settings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * One instance per application (a new one only when the application object changes).
     */
    public static synchronized Settings getInstance(Context context) {
        // Holding the application context keeps the singleton from holding an Activity; the
        // comparison below is against that context.
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new Settings(application);
        }
        return instance;
    }

    private boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    private void putBoolean(String key, boolean value) {
        // apply() queues the write without blocking the caller.
        preferences.edit().putBoolean(key, value).apply();
    }

    // App lock

    public boolean isPasscodeEnabled() {
        return getBoolean("passcode_enabled", false);
    }

    public void setPasscodeEnabled(boolean enabled) {
        putBoolean("passcode_enabled", enabled);
    }

    public boolean isLockRequired() {
        // A lock is required exactly when a passcode is enabled.
        return isPasscodeEnabled();
    }

    public void setLastActiveTime(long time) {
        preferences.edit().putLong("last_active_time", time).apply();
    }

    // Language

    public boolean useSystemLanguage() {
        return getBoolean("use_system_language", true);
    }

    public void setUseSystemLanguage(boolean useSystemLanguage) {
        putBoolean("use_system_language", useSystemLanguage);
    }

    public String getSavedLanguage() {
        // Until a language is saved, this returns the current default locale's language code, e.g.
        // "en", evaluated on each call.
        return preferences.getString("saved_language", Locale.getDefault().getLanguage());
    }

    public void setSavedLanguage(String language) {
        preferences.edit().putString("saved_language", language).apply();
    }

    // Start and touch bar

    public boolean isPermissionRequested() {
        return getBoolean("permission_requested", false);
    }

    public void setPermissionRequested(boolean requested) {
        putBoolean("permission_requested", requested);
    }

    public boolean isTouchBarEnabled() {
        // The touch bar is off until the user turns it on.
        return getBoolean("touch_bar_enabled", false);
    }

    public void setTouchBarEnabled(boolean enabled) {
        putBoolean("touch_bar_enabled", enabled);
    }

    // Messages

    public boolean isNotificationEnabled() {
        return getBoolean("notification", true);
    }

    public void setNotificationEnabled(boolean enabled) {
        putBoolean("notification", enabled);
    }

    public boolean isNotificationEnabled(long threadId) {
        // The thread id becomes part of the key, e.g. "notification_42".
        return getBoolean("notification_" + threadId, true);
    }

    public void setNotificationEnabled(long threadId, boolean enabled) {
        putBoolean("notification_" + threadId, enabled);
    }

    public boolean isConversationNotificationEnabled(long threadId) {
        return isNotificationEnabled(threadId);
    }

    public boolean isVibrateEnabled() {
        return getBoolean("vibrate", true);
    }

    public void setVibrateEnabled(boolean enabled) {
        putBoolean("vibrate", enabled);
    }

    public boolean isVibrateEnabled(long threadId) {
        return getBoolean("vibrate_" + threadId, true);
    }

    public void setVibrateEnabled(long threadId, boolean enabled) {
        putBoolean("vibrate_" + threadId, enabled);
    }

    public boolean isConversationVibrateEnabled(long threadId) {
        return isVibrateEnabled(threadId);
    }

    public int getThreadColor(long threadId, int defColor) {
        // The caller supplies the colour returned when the thread has none saved.
        return preferences.getInt("thread_color_" + threadId, defColor);
    }

    public void setThreadColor(long threadId, int color) {
        preferences.edit().putInt("thread_color_" + threadId, color).apply();
    }

    public int getConversationColor(long threadId, int defColor) {
        return getThreadColor(threadId, defColor);
    }

    public boolean isPrivacyMode() {
        return getBoolean("privacy_mode", false);
    }

    public void setPrivacyMode(boolean enabled) {
        putBoolean("privacy_mode", enabled);
    }

    public boolean isHideNotificationContent() {
        // Hiding notification content is the same setting as privacy mode.
        return isPrivacyMode();
    }

    public boolean isSoundOutgoingEnabled() {
        return getBoolean("sound_outgoing", true);
    }

    public void setSoundOutgoingEnabled(boolean enabled) {
        putBoolean("sound_outgoing", enabled);
    }

    public boolean isSendSoundEnabled() {
        return isSoundOutgoingEnabled();
    }

    public boolean isDeliveryReportEnabled() {
        return getBoolean("delivery_report", false);
    }

    public void setDeliveryReportEnabled(boolean enabled) {
        putBoolean("delivery_report", enabled);
    }

    public boolean isSimpleCharacters() {
        return getBoolean("simple_characters", false);
    }

    public void setSimpleCharacters(boolean enabled) {
        putBoolean("simple_characters", enabled);
    }

    public int getPrimaryColor(int defColor) {
        return preferences.getInt("primary_color", defColor);
    }

    public void setPrimaryColor(int color) {
        preferences.edit().putInt("primary_color", color).apply();
    }

    public FontSize getFontSize() {
        // The stored int is used as an index into values(): 2 gives LARGE, and with nothing saved
        // the default is NORMAL's ordinal, 1.
        return FontSize.values()[preferences.getInt("font_size", FontSize.NORMAL.ordinal())];
    }

    public void setFontSize(FontSize fontSize) {
        preferences.edit().putInt("font_size", fontSize.ordinal()).apply();
    }

    /**
     * The notification sound; null means the system default.
     */
    public String getRingtone() {
        return preferences.getString("ringtone", null);
    }

    public String getConversationRingtone(long threadId) {
        // Returns null when the thread has no ringtone of its own; there is no fallback to the
        // global ringtone here.
        return preferences.getString("ringtone_" + threadId, null);
    }

    public boolean isLedEnabled() {
        return getBoolean("led", true);
    }

    public boolean isConversationLedEnabled(long threadId) {
        return getBoolean("led_" + threadId, true);
    }

    public String getSignature() {
        // With no signature saved, the result is an empty string, not null.
        return preferences.getString("signature", "");
    }

    /**
     * The thread shown on screen, or -1 when no conversation is open.
     */
    public long getOpenThreadId() {
        // -1 serves as "none" because a real thread id is never negative.
        return preferences.getLong("open_thread_id", -1L);
    }

    public void setOpenThreadId(long threadId) {
        preferences.edit().putLong("open_thread_id", threadId).apply();
    }
}
