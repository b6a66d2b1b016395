package unnamed;

/**
 * Single method; implementers react when a new password has been created.
 */
public interface LockStateCallback {
    void onCreatePasswordSuccess();
}
