/*
 * Translates the default shared preferences into floating-view settings, and saves and queries the
 * view's last position. loadSettings builds an Options object from the shape, margin, direction,
 * position and animation keys, and applyDisplayMode sets the manager's display mode. savePosition
 * and isOnLeftHalf share the last_position_x and last_position_y keys that loadSettings reads.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager;

public class OverlayPreferences {

    public static FloatingViewManager.Options loadSettings(Context context, DisplayMetrics displayMetrics) {
        FloatingViewManager.Options overlaySettings = new FloatingViewManager.Options();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // apply updates the in-memory preferences at once, so the check below already reads true
        // and the saved position is used.
        defaultSharedPreferences.edit().putBoolean("settings_save_last_position", true).apply();

        String shape = defaultSharedPreferences.getString("settings_shape", "");
        // Only the exact strings listed are recognised; an empty or other value leaves the Options
        // default in place, and the same holds for move direction.
        if ("Circle".equals(shape)) {
            overlaySettings.shape = FloatingViewManager.SHAPE_CIRCLE;
        } else if ("Rectangle".equals(shape)) {
            overlaySettings.shape = FloatingViewManager.SHAPE_RECTANGLE;
        }

        // The margin is stored as text; with no stored value the Options default is round-tripped
        // through a string, and non-numeric text throws NumberFormatException.
        overlaySettings.overMargin = Integer.parseInt(defaultSharedPreferences.getString("settings_margin", String.valueOf(overlaySettings.overMargin)));
        String moveDirection = defaultSharedPreferences.getString("settings_move_direction", "");
        if ("Default".equals(moveDirection)) {
            overlaySettings.moveDirection = FloatingViewManager.MOVE_DIRECTION_DEFAULT;
        } else if ("Left".equals(moveDirection)) {
            overlaySettings.moveDirection = FloatingViewManager.MOVE_DIRECTION_LEFT;
        } else if ("Right".equals(moveDirection)) {
            overlaySettings.moveDirection = FloatingViewManager.MOVE_DIRECTION_RIGHT;
        } else if ("Fix".equals(moveDirection)) {
            overlaySettings.moveDirection = FloatingViewManager.MOVE_DIRECTION_NONE;
        }

        if (defaultSharedPreferences.getBoolean("settings_save_last_position", false)) {
            int screenRealWidth = ScreenSizeUtils.getScreenRealWidth(context);
            // Until a position is saved, the view starts at the full real width and half the real
            // height; for example, x is 1080 and y is 960 on a 1080 by 1920 screen.
            int screenRealHeight = ScreenSizeUtils.getScreenRealHeight(context) / 2;
            overlaySettings.floatingViewX = defaultSharedPreferences.getInt("last_position_x", screenRealWidth);
            overlaySettings.floatingViewY = defaultSharedPreferences.getInt("last_position_y", screenRealHeight);
        } else {
            String initX = defaultSharedPreferences.getString("settings_init_x", "");
            String initY = defaultSharedPreferences.getString("settings_init_y", "");

            if (!TextUtils.isEmpty(initX) && !TextUtils.isEmpty(initY)) {
                int offset = (int) (48.0f + 8.0f * displayMetrics.density);
                overlaySettings.floatingViewX = (int) (Float.parseFloat(initX) * displayMetrics.widthPixels - offset);
                overlaySettings.floatingViewY = (int) (displayMetrics.heightPixels * Float.parseFloat(initY) - offset);
            }
        }

        // A missing animation key keeps the Options default.
        overlaySettings.animateInitialMove = defaultSharedPreferences.getBoolean("settings_animation", overlaySettings.animateInitialMove);
        return overlaySettings;
    }

    public static void applyDisplayMode(Context context, FloatingViewManager floatingViewManager) {
        // A missing key means Always; an unrecognised value leaves the manager's current mode
        // unchanged.
        String displayMode = PreferenceManager.getDefaultSharedPreferences(context).getString("settings_display_mode", "Always");
        if ("Always".equals(displayMode)) {
            floatingViewManager.setDisplayMode(FloatingViewManager.DISPLAY_MODE_SHOW_ALWAYS);
        } else if ("FullScreen".equals(displayMode)) {
            floatingViewManager.setDisplayMode(FloatingViewManager.DISPLAY_MODE_HIDE_FULLSCREEN);
        } else if ("Hide".equals(displayMode)) {
            floatingViewManager.setDisplayMode(FloatingViewManager.DISPLAY_MODE_HIDE_ALWAYS);
        }
    }

    public static void savePosition(Context context, int x, int y) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        edit.putInt("last_position_x", x);
        edit.putInt("last_position_y", y);
        // apply writes to disk in the background, while readers in this process see the new values
        // at once.
        edit.apply();
    }

    public static boolean isOnLeftHalf(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int x = defaultSharedPreferences.getInt("last_position_x", 0);
        defaultSharedPreferences.getInt("last_position_y", 0);
        // Compares with half the real width; for example, on a 1080-wide screen x 539 is on the
        // left and 540 is not, and with no saved x the default 0 counts as left.
        return x < ScreenSizeUtils.getScreenRealWidth(context) / 2;
    }
}
