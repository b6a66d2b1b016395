/*
 * Lock kinds. They are passed by ordinal, so their order matters.
 */
package vn.calmeren.security;

public enum TypeLock {
    PASSCODE,
    PATTERN,
    FINGERPRINT
}
