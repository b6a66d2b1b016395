package vn.calmeren.security;

/**
 * Sent in extras and bundles by ordinal. UNLOCK must stay first: the callers that unlock send no
 * "action" and rely on the default 0.
 */
public enum Action {
    UNLOCK,
    CREATE_PASSWORD
}
