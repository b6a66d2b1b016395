package unnamed;

/**
 * Receives the call and message requests of ContactAdapter's rows in place of its own handling.
 */
public interface RequestListener {
    void onRequest(DialRequest request);
}
