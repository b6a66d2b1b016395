package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class ScreenSizeUtils {
    @SuppressWarnings("deprecation")
    public static int getScreenRealWidth(Context context) {
        int realWidth;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //new pleasant way to get real size
            Point realSize = new Point();
            display.getRealSize(realSize);
            realWidth = realSize.x;

        } else {
            //is real screen but not so accurate
            realWidth = display.getWidth();

        }

        return realWidth;
    }

    @SuppressWarnings("deprecation")
    public static int getScreenRealHeight(Context context) {
        int realHeight;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //new pleasant way to get real size
            Point realSize = new Point();
            display.getRealSize(realSize);
            realHeight = realSize.y;

        } else {
            //is real screen but not so accurate
            realHeight = display.getHeight();
        }
        return realHeight;
    }
}
