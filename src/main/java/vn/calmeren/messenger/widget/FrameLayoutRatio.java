package vn.calmeren.messenger.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import vn.calmeren.messenger.R;

/**
 * Sizes itself to the ratio attributes. The one-argument constructor leaves both ratios at 0, so
 * no ratio is enforced.
 */
public class FrameLayoutRatio extends FrameLayout {
    private float ratioWidth;
    private float ratioHeight;
    private int orientation;

    public FrameLayoutRatio(Context context) {
        super(context);
    }

    public FrameLayoutRatio(Context context, AttributeSet attrs) {
        super(context, attrs);

        parseAttributes(attrs);
    }

    private void parseAttributes(AttributeSet attrs) {
        // The R.styleable indices below must match the attribute order of this array.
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

        // The default of -1 for either ratio turns the ratio off. Orientation 0 keeps the given
        // width and derives the height; 300 wide at 16:9 gives 300 / 16 * 9 = 168.75, truncated to
        // 168.
        if(ratioWidth > 0 && ratioHeight > 0) {
            if(orientation == 0) {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) (((float)width / ratioWidth) * ratioHeight);
            }
            else {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = (int) (((float)height / ratioHeight) * ratioWidth);
            }

            // Both sides are forced to EXACTLY, so the parent's mode for the derived side is
            // ignored.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
