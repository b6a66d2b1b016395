package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import vn.calmeren.security.TypeLock;

/**
 * The lock state of one session. The password, the lock type and the timeout are kept in the
 * preferences under the session id, so they survive a restart; a new session reads them back,
 * with pass as the password until one has been saved. Enabled is held in memory only.
 */
public class LockSession {
    private final SharedPreferences preferences;
    private final String sessionId;
    private final String pass;

    private boolean enabled;
    private long unlockTime;

    public LockSession(Context context, String sessionId, String pass) {
        this.preferences = context.getSharedPreferences("lock_sessions", Context.MODE_PRIVATE);
        this.sessionId = sessionId;
        this.pass = pass;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            unlockTime = System.currentTimeMillis();
        }
    }

    public TypeLock getTypeLock() {
        return TypeLock.values()[preferences.getInt(sessionId + "_type", 0)];
    }

    public void setTypeLock(TypeLock typeLock) {
        preferences.edit().putInt(sessionId + "_type", typeLock.ordinal()).apply();
    }

    public String getPassword() {
        return preferences.getString(sessionId + "_password", pass);
    }

    public void setPassword(String password) {
        preferences.edit().putString(sessionId + "_password", password).apply();
    }

    public long getTimeout() {
        return preferences.getLong(sessionId + "_timeout", 0);
    }

    public void setTimeout(long timeout) {
        preferences.edit().putLong(sessionId + "_timeout", timeout).apply();
    }

    /**
     * Locked while enabled, and again once the timeout has passed since the last unlock.
     */
    public boolean isLocked() {
        return enabled || System.currentTimeMillis() - unlockTime >= getTimeout();
    }
}
