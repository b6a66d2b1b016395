/*
 * Frame layout measured square, with both sides taken from the height spec.
 */
package vn.calmeren.messenger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareHeightFrameLayout extends FrameLayout {

    public SquareHeightFrameLayout(Context context) {
        super(context);
    }

    public SquareHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the height spec twice makes the width follow the height, so an 80px-tall slot
        // gives 80x80.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }

}
