package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;

import java.util.ArrayList;

/**
 * Stand-in for Facebook's sign-in (the login page the SDK's FacebookActivity shows; the served
 * SDK reaches only Facebook's servers). It signs in a local test account as the login page
 * would: it sets the mobile site's session cookies in the web view's cookie store, grants the
 * permissions asked for and returns the account's access token to the activity that started it.
 */
public class FacebookActivity extends Activity {
    static final String TEST_USER_ID = "100000000000001";
    static final String TEST_USER_NAME = "Test User";
    static final String TEST_USER_EMAIL = "test.user@example.com";
    static final String TEST_USER_TOKEN = "test-user-access-token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie("https://m.facebook.com", "c_user=" + TEST_USER_ID);
        cookieManager.setCookie("https://m.facebook.com", "xs=" + Long.toHexString(System.nanoTime()));
        cookieManager.flush();

        ArrayList<String> permissions = getIntent().getStringArrayListExtra("permissions");
        Intent data = new Intent();
        data.putExtra("access_token", TEST_USER_TOKEN);
        data.putStringArrayListExtra("granted_scopes", permissions);
        setResult(RESULT_OK, data);
        finish();
    }
}
