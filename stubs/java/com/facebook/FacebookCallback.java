package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookCallback (facebook-core 4.x; the served SDK signs in
 * only against Facebook's servers): what a login reports back.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
