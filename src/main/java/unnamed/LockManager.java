/*
 * Keeps LockSession objects in one static map keyed by session id, shared by the whole process.
 * initLock must run for an id before the other methods use it. isLockEnabled, setLockEnabled and
 * setLockTimeout throw IllegalStateException for an unknown id. getLockType, getLockTimeout and
 * isLocked call straight into the session, so for an unknown id they throw NullPointerException.
 * isFingerprintAvailable is separate and only checks the device.
 */
package unnamed;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;

import vn.calmeren.security.TypeLock;

public class LockManager {
    private static final String TAG = LockManager.class.getSimpleName();

    /**
     * Holds one session per id, and calling initLock again with the same id replaces the earlier
     * session.
     */
    private static HashMap<String, LockSession> sessions = new HashMap<>();

    public static void initLock(Context context, String sessionId, String pass) {
        // Both values must be non-null, which also means a null key is never stored in the map.
        if (pass != null && sessionId != null) {
            LockSession session = new LockSession(context, sessionId, pass);
            sessions.put(sessionId, session);
            // Each new session is stored and then enabled, so a freshly initialised lock is on.
            session.setEnabled(true);
        } else {
            throw new IllegalStateException("password, sessionId should be not null");
        }
    }

    public static boolean isLockEnabled(String sessionId) {
        Log.wtf(TAG, sessionId);
        if (getSession(sessionId) == null) {
           throw new IllegalStateException("need init before use");
        }
        return getSession(sessionId).isEnabled();
    }

    public static void setLockEnabled(boolean enabled, String sessionId) {
        if (getSession(sessionId) == null) {
            throw new IllegalStateException("need init before use");
        }
        getSession(sessionId).setEnabled(enabled);
    }

    public static TypeLock getLockType(String sessionId) {
        // No existence check here: an unknown id gives a null session and a NullPointerException.
        return getSession(sessionId).getTypeLock();
    }

    public static void setLockTimeout(String sessionId, long timeout) {
        if (getSession(sessionId) == null) {
            throw new IllegalStateException("need init before use");
        }
        getSession(sessionId).setTimeout(timeout);
    }

    public static long getLockTimeout(String sessionId) {
        return getSession(sessionId).getTimeout();
    }

    public static boolean isLocked(String sessionId) {
        return getSession(sessionId).isLocked();
    }

    /**
     * Returns null for an id that initLock never stored, including a null id.
     */
    public static LockSession getSession(String sessionId) {
        Log.wtf(TAG, sessions.size() + " " + sessions.keySet().toString() + " " + sessionId);
        return sessions.get(sessionId);
    }

    /**
     * Returns false below API 23, where FingerprintManager does not exist, and where the phone has
     * no fingerprint service. Reports hardware presence only, not enrolled fingerprints.
     */
    public static boolean isFingerprintAvailable(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }
}
