/*
 * Frame layout whose height is always half the width it is offered, with both dimensions passed to
 * its children as exact sizes.
 */
package vn.calmeren.security.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HalfWidthLayout extends FrameLayout{


    public HalfWidthLayout(Context context) {
        super(context);
    }

    public HalfWidthLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division rounds down: a width of 1080 gives 540, and a width of 1081 also gives
        // 540.
        int height = width/2;
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
