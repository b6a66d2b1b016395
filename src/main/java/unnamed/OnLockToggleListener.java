package unnamed;

/**
 * notifyLockChanged calls exactly one of these per call, chosen by enabled.
 */
public interface OnLockToggleListener {
    void onLockEnabled();

    void onLockDisabled();
}
