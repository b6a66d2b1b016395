/*
 * Draws a resource icon centred on a filled rectangle of the requested size and returns the result
 * as a new mutable ARGB_8888 bitmap.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColoredIconFactory {
    public static Bitmap createColoredIcon(Context context, int iconRes, int bgColor, int width, int height) {
        Resources resources = context.getResources();

        Bitmap src = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Bitmap.Config config = src.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        // Drawing needs a mutable bitmap, and the canvas below draws on this copy.
        Bitmap dest = src.copy(config, true);

        Canvas canvas = new Canvas(dest);
        canvas.drawColor(bgColor);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // decodeResource returns null if the resource is not a decodable bitmap image, and the
        // next line needs a bitmap.
        Bitmap ic = BitmapFactory.decodeResource(resources, iconRes);
        int iconWidth = ic.getWidth();
        int iconHeight = ic.getHeight();

        //center icon
        canvas.drawBitmap(ic, (width - iconWidth) / 2, (height - iconHeight) / 2, paint);
        return dest;
    }
}
