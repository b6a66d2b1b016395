package unnamed;

/**
 * Answers of ConfirmDialog: its cancel and its confirm button.
 */
public interface DialogCallback {
    void onCancel();

    void onConfirm();
}
