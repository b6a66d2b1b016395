/*
 * Starts a Facebook login as soon as the activity opens, then fetches the user's name and email
 * with a Graph "me" request. The login callback drives the whole flow. An empty token, a cancel or
 * an SDK error goes to showLoginError, which logs out and offers retry or close. When the Graph
 * request completes, the activity finishes and broadcasts "show_fb_mess_tab" 800 ms later. That
 * happens every time if user_friends was not granted, but only when the m.facebook.com web cookie
 * holds c_user= if it was. Retry reuses the same callback, so the flow repeats identically.
 */
package vn.calmeren.messenger.fbmess;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.DialogHelper;
import unnamed.FacebookManager;
import unnamed.Friend;
import unnamed.LoadingDialog;
import unnamed.ResourceUtils;

import vn.calmeren.messenger.App;
import vn.calmeren.messenger.R;

public class LoginFBActivity extends SNSActivity {

    /**
     * Holds this activity so the anonymous callbacks and dialog listener can use it as their
     * context.
     */
    private LoginFBActivity activity;

    private String accessToken;
    /**
     * Filled from the Graph response; left unchanged when the field is missing.
     */
    private String userName;
    private String userEmail;
    private FacebookManager loginManager;
    private ArrayList<Friend> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar is coloured only on API 21 and up, and any failure is swallowed so
        // styling can never stop the login.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ResourceUtils.getColor(this, R.color.colorPrimaryDark));
            }
        } catch (Exception e) { }

        // Must be assigned before login starts, because every callback path dereferences activity.
        this.activity = this;
        items = new ArrayList<>();
        loginManager = getFacebookManager();
        // Login begins immediately, and all results arrive through loginCallback.
        loginManager.login(activity, loginCallback);
        initActivity(this);
    }

    private FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            try {
                final AccessToken token = loginResult.getAccessToken();
                accessToken = token.getToken();
                // A null or empty token string is treated the same as a failed login.
                if (accessToken == null || accessToken.equals("")) {
                    showLoginError(null);
                    return;
                }

                try {
                    // The loading dialog stays up until the Graph request completes, and each
                    // branch of onCompleted dismisses it.
                    LoadingDialog.show(activity, activity.getString(R.string.loading));
                } catch (Exception e) { }

                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {
                                // If object is null or lacks a field, the exception is swallowed
                                // and the field keeps its earlier value.
                                try {
                                    userName = object.getString("name");
                                } catch (Exception e) { }
                                try {
                                    userEmail = object.getString("email");
                                } catch (Exception e) { }

                                // Checks the permissions on the token captured from loginResult,
                                // not on a fresh token.
                                if (!token.getPermissions().contains("user_friends")) {
                                    try {
                                        LoadingDialog.dismiss();
                                    } catch (Exception e) { }

                                    try {
                                        activity.finish();
                                    } catch (Exception e) { }

                                    // The broadcast goes through the App instance rather than the
                                    // finishing activity and fires 800 ms after finish is called.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Intent i = new Intent();
                                                i.setAction("show_fb_mess_tab");
                                                App.getInstance().sendBroadcast(i);
                                            } catch (Exception e) { }
                                        }
                                    }, 800);
                                } else {
                                    try {
                                        LoadingDialog.dismiss();
                                    } catch (Exception e) { }

                                    // With user_friends granted, the tab is shown only if the
                                    // WebView cookie store already holds c_user for
                                    // m.facebook.com. Otherwise the dialog is dismissed and the
                                    // activity simply stays open.
                                    CookieManager cookieManager = CookieManager.getInstance();
                                    cookieManager.setAcceptCookie(true);
                                    String cookie = cookieManager.getCookie("https://m.facebook.com");
                                    try {
                                        if (!TextUtils.isEmpty(cookie) && cookie.contains("c_user=")) {
                                            try {
                                                activity.finish();
                                            } catch (Exception e) { }

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Intent i = new Intent();
                                                        i.setAction("show_fb_mess_tab");
                                                        App.getInstance().sendBroadcast(i);
                                                    } catch (Exception e) { }
                                                }
                                            }, 800);
                                        }
                                    } catch (Exception e) { }
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Requests only name and email, the two fields onCompleted reads.
                parameters.putString("fields", "name,email");
                request.setParameters(parameters);
                // Runs asynchronously, so onSuccess returns before onCompleted runs.
                request.executeAsync();
            } catch (Exception ex) {
                // Any exception while building the request is reported as a generic login failure.
                ex.printStackTrace();
                showLoginError(null);
            }
        }

        @Override
        public void onCancel() {
            showLoginError(null);
        }

        @Override
        public void onError(FacebookException e) {
            try {
                // getMessage may return null, which showLoginError replaces with default text; the
                // catch covers e itself being null.
                showLoginError(e.getMessage());
            }catch (Exception ex){
                showLoginError(null);
            }
        }
    };

    /**
     * Logs out of the Facebook SDK first so a retry starts from a clean session, and replaces a
     * null or empty message with "Login Facebook failed!". It also dismisses the loading dialog,
     * which may not be showing.
     */
    private void showLoginError(final String message) {
        LoginManager.getInstance().logOut();
        final String error = message == null || message.length() == 0 ? "Login Facebook failed!" : message;
        LoadingDialog.dismiss();

        DialogHelper.showDialog(activity, error, activity.getString(R.string.close), activity.getString(R.string.retry), new DialogHelper.DialogListener() {
            @Override
            public void onPositive() {
                // Retry calls login again with the same callback, so the full success or failure
                // handling runs again.
                loginManager.login(activity, loginCallback);
			}

            @Override
            public void onNegative() {
			    // Closing the dialog ends the activity without sending the tab broadcast.
			    activity.finish();
			}
        });
    }
}
