package vn.calmeren.messenger.model;

import android.text.format.DateUtils;

/**
 * A messenger app of the user's list: package, label, and when the app last launched it (0 for
 * never).
 */
public class AppConfig {
    private String packageName;
    private String name;
    private long lastUsed;
    private boolean selected;

    public AppConfig(String packageName, String name, long lastUsed) {
        this.packageName = packageName;
        this.name = name;
        this.lastUsed = lastUsed;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    /**
     * How long ago the app was last launched, e.g. "5 minutes ago"; empty for never.
     */
    public CharSequence getLastUsed() {
        return lastUsed > 0 ? DateUtils.getRelativeTimeSpanString(lastUsed) : "";
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
