package unnamed;

/**
 * notifyLockChanged calls exactly one of these per call, chosen by unlocked.
 */
public interface OnLockToggleListener {
    void onUnlockSuccess();

    void onUnlockFail();
}
