/*
 * Sizes a RelativeLayout to a fixed width-to-height ratio set in XML. onMeasure takes one side
 * from the parent's measure spec and derives the other from the ratio. It then forces both sides
 * as exact sizes before the normal RelativeLayout measuring runs.
 */
package vn.calmeren.messenger.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import vn.calmeren.messenger.R;

public class RelativeLayoutRatio extends RelativeLayout {

    /**
     * These are the ratio parts. They are -1 when the attribute is absent, and 0 with the
     * one-argument constructor; either case turns the ratio off.
     */
    private float ratioWidth;
    private float ratioHeight;

    // 0: height follows width, otherwise width follows height
    private int orientation;

    public RelativeLayoutRatio(Context context) {
        super(context);
    }

    public RelativeLayoutRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        // The attributes come from the ImageViewRatio styleable; the recycle in finally releases
        // the TypedArray even if a read throws.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageViewRatio);
        try {
            ratioWidth = a.getFloat(R.styleable.ImageViewRatio_iv_ratio_width, -1.0F);
            ratioHeight = a.getFloat(R.styleable.ImageViewRatio_iv_ratio_height, -1.0F);
            orientation = a.getInt(R.styleable.ImageViewRatio_iv_orientation, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth > 0 && ratioHeight > 0) {
            int width, height;
            if (orientation == 0) {
                width = MeasureSpec.getSize(widthMeasureSpec);
                // For example, width 300 with ratio 4:3 gives (300 / 4) * 3 = 225; the int cast
                // truncates any fraction.
                height = (int) ((width / ratioWidth) * ratioHeight);
            } else {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = (int) ((height / ratioHeight) * ratioWidth);
            }
            // Both sides become EXACTLY, so the parent's AT_MOST or UNSPECIFIED mode no longer
            // reaches RelativeLayout's measuring of children.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
