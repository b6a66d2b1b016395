/*
 * Reads the width in pixels of the activity's default display.
 */
package unnamed;

import android.app.Activity;

public class DisplayUtils {
    public static int getScreenWidth(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }
}
