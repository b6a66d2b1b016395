package vn.calmeren.messenger.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import vn.calmeren.messenger.R;

/**
 * Image view that keeps a width:height ratio. With the one-argument constructor the ratios stay 0
 * and normal measuring applies.
 */
public class ImageViewRatio extends AppCompatImageView {
    private float ratioWidth;
    private float ratioHeight;
    private int orientation;

    public ImageViewRatio(Context context) {
        super(context);
    }

    public ImageViewRatio(Context context, AttributeSet attrs) {
        super(context, attrs);

        parseAttributes(attrs);
    }

    public ImageViewRatio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        parseAttributes(attrs);
    }

    private void parseAttributes(AttributeSet attrs) {
        // Reads the shared ImageViewRatio attributes. The R.styleable indices must match this
        // array's order.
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

        // Any ratio of 0 or less, including the default -1, leaves measuring untouched. Any
        // nonzero orientation makes the height drive; 200 high at 3:4 gives 200 / 4 * 3 = 150
        // wide.
        if(ratioWidth > 0 && ratioHeight > 0) {
            if(orientation == 0) {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) (((float)width / ratioWidth) * ratioHeight);
            }
            else {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = (int) (((float)height / ratioHeight) * ratioWidth);
            }

            // Truncated sizes are forced as EXACTLY on both sides.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
