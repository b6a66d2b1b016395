package unnamed;

/**
 * Hooks for logging custom events; currently no-ops.
 */
public class EventLogger {
    /**
     * Callers may call these freely; nothing is recorded anywhere.
     */
    public static void logEvent(String event) {
    }

    public static void logEventWithParam(String event, String param) {
    }

    public static void logUserProperty(String key, String val) {
    }
}
