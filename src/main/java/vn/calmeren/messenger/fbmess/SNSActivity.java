package vn.calmeren.messenger.fbmess;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import unnamed.FacebookManager;

import vn.calmeren.messenger.R;

/**
 * Base of the screens that sign in to a social network. It keeps the Facebook login of the
 * screen and hands it the screen's activity results.
 */
public class SNSActivity extends AppCompatActivity {
    private FacebookManager facebookManager;

    public FacebookManager getFacebookManager() {
        if (facebookManager == null) {
            facebookManager = new FacebookManager();
        }
        return facebookManager;
    }

    /**
     * Shows the screen's progress while the sign-in runs.
     */
    public void initActivity(Activity activity) {
        activity.setContentView(R.layout.activity_sns);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getFacebookManager().onActivityResult(requestCode, resultCode, data);
    }
}
