package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException (facebook-core 4.x): a failed login.
 */
public class FacebookException extends RuntimeException {
}
