package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphRequest (facebook-core 4.x), for the one request the app
 * makes: the signed-in user's profile (/me) with the fields asked for. The test account that
 * the stand-in login page signs in answers it; any other token gets no profile. The answer comes
 * on the main thread, as the SDK delivers it.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (accessToken == null || !FacebookActivity.TEST_USER_TOKEN.equals(accessToken.getToken())) {
                    callback.onCompleted(null, new GraphResponse());
                    return;
                }
                JSONObject me = new JSONObject();
                try {
                    me.put("id", FacebookActivity.TEST_USER_ID);
                    for (String field : parameters.getString("fields", "id,name").split(",")) {
                        if (field.equals("name")) {
                            me.put("name", FacebookActivity.TEST_USER_NAME);
                        } else if (field.equals("email") && accessToken.getPermissions().contains("email")) {
                            me.put("email", FacebookActivity.TEST_USER_EMAIL);
                        }
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }
}
