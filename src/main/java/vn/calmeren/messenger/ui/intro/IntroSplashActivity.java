/*
 * Shows four image slides on first run and hands over to IntroActivity when the user skips or
 * finishes them. If all permissions are already granted it adds no slides and goes to
 * IntroActivity at once. Every exit path finishes this activity, so Back from IntroActivity does
 * not return to the slides.
 */
package vn.calmeren.messenger.ui.intro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.view.WindowManager;

import com.github.paolorotolo.appintro.AppIntro;

import unnamed.PermissionUtils;
import unnamed.SlideFactory;

import vn.calmeren.messenger.R;

public class IntroSplashActivity extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!PermissionUtils.hasAllPermissions(this)) {
            addSlide(SlideFactory.createSlide(R.drawable.pic_01));
            addSlide(SlideFactory.createSlide(R.drawable.pic_02));
            addSlide(SlideFactory.createSlide(R.drawable.pic_03));
            addSlide(SlideFactory.createSlide(R.drawable.pic_04));

            try {
                // A status bar colour needs API 21, plus the system bar background flag with
                // translucency cleared for the colour to show.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // parseColor reads a #RRGGBB string, so the status bar gets this fixed colour.
                    window.setStatusBarColor(Color.parseColor("#39c0c5"));
                }
            } catch (Exception e) {

            }
        } else {
            // No slides are added on this path, so the activity leaves before showing any.
            launchMainActivity();
        }
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // The base handler runs first, then the same hand-off as Done.
        super.onSkipPressed(currentFragment);
        // Do something when users tap on Skip button.
        launchMainActivity();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Do something when users tap on Done button.
        launchMainActivity();
    }

    private void launchMainActivity() {
        Intent i = new Intent(this, IntroActivity.class);
        startActivity(i);
        finish();
    }
}
