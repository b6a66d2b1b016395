package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Stand-in for the Facebook SDK's LoginManager (facebook-login 4.x). A login starts the sign-in
 * page (the stand-in FacebookActivity) for a result; the activity hands that result to the
 * CallbackManager, which passes the token on to the registered callback, or reports a cancel.
 */
public class LoginManager {
    /** The request code the SDK uses for its login. */
    private static final int LOGIN_REQUEST_CODE = 0xface;
    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    callback.onCancel();
                    return;
                }
                AccessToken token = new AccessToken(data.getStringExtra("access_token"),
                        new HashSet<>(data.getStringArrayListExtra("granted_scopes")));
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /** The stand-in keeps no signed-in session, so there is nothing to end. */
    public void logOut() {
    }
}
