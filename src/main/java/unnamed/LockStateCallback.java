package unnamed;

/**
 * Single method; implementers react when the lock flow is cancelled.
 */
public interface LockStateCallback {
    void onCancel();
}
