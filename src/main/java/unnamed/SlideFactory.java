package unnamed;

import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntroFragment;

/**
 * Builds the intro's slides: each is a full picture on the intro's colour.
 */
public class SlideFactory {

    public static Fragment createSlide(@DrawableRes int image) {
        return AppIntroFragment.newInstance("", "", image, Color.parseColor("#39c0c5"));
    }
}
