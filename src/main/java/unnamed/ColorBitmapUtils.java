/*
 * Small static helpers that build a one-colour bitmap, darken a colour and tint a drawable
 * resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class ColorBitmapUtils {
    public static Bitmap createSolidBitmap(int color, int width, int height) {
        // Fills one int per pixel, so a 10 by 10 bitmap needs 100 entries.
        int[] colors = new int[width * height];
        for (int i = 0, size = width * height; i < size; i++) {
            colors[i] = color;
        }
        // RGB_565 stores no alpha, so any transparency in the colour is lost.
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.RGB_565);
    }

    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the brightness is scaled. A value of 1.0 becomes 0.8 and 0.5 becomes 0.4, while hue
        // and saturation stay the same.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }

    public static Drawable tintDrawable(Context context, int drawableRes, int color) {
        Drawable drawable = ResourceUtils.getDrawable(context, drawableRes);
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        return drawable;
    }
}
