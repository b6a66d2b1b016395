package vn.calmeren.messenger.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import vn.calmeren.messenger.R;

/**
 * Ratio-sized layout using the ImageViewRatio attributes. Without attributes the ratios stay 0 and
 * nothing is enforced.
 */
public class LinearLayoutRatio extends LinearLayout {
    private float ratioWidth, ratioHeight;

    private int orientation;

    public LinearLayoutRatio(Context context) {
        super(context);
    }

    public LinearLayoutRatio(Context context, AttributeSet attrs) {
        super(context, attrs);

        parseAttributes(attrs);
    }

    private void parseAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ImageViewRatio);

        try {
            ratioWidth = array.getFloat(R.styleable.ImageViewRatio_iv_ratio_width, -1);
            ratioHeight = array.getFloat(R.styleable.ImageViewRatio_iv_ratio_height, -1);
            orientation = array.getInt(R.styleable.ImageViewRatio_iv_orientation, 0);
        } finally {
            array.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width, height;

        // Orientation 0 derives the height from the width, anything else the width from the
        // height. 400 wide at 4:3 gives 400 / 4 * 3 = 300.
        if(ratioWidth > 0 && ratioHeight > 0) {
            if(orientation == 0) {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) (((float)width / ratioWidth) * ratioHeight);
            }
            else {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = (int) (((float)height / ratioHeight) * ratioWidth);
            }

            // Both derived sizes become EXACTLY specs, whatever mode the parent passed.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
