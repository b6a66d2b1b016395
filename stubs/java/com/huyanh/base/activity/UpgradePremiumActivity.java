package com.huyanh.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the maker's library purchase screen (com.huyanh.base, not served). There is no
 * billing service here: the screen only says so, and the premium state always answers unpaid.
 * Nothing in the app can set it paid; only code among the tests may, by reflection on
 * {@code purchased}.
 */
public class UpgradePremiumActivity extends Activity {
    private static boolean purchased;

    public static boolean isPremium() {
        return purchased;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Purchases are not available: this build has no billing service.");
        setContentView(text);
    }
}
