/*
 * ScrollView whose height never exceeds a maximum, read from the maxHeight styleable attribute or
 * falling back to 200 pixels. Content taller than that scrolls inside it.
 */
package vn.calmeren.messenger.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import vn.calmeren.messenger.R;

public class MaxHeightScrollView extends ScrollView {
    /**
     * Used both as the starting value and as getDimensionPixelSize's fallback, which returns it
     * unchanged, so it means 200 pixels, not dp.
     */
    private final int defaultMaxHeight = 200;
    private int maxHeight = defaultMaxHeight;

    /**
     * No attributes are given here, so maxHeight stays at the default.
     */
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In edit mode attributes are not read and maxHeight stays the default.
        if (!this.isInEditMode()) {
            this.readAttributes(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!this.isInEditMode()) {
            this.readAttributes(context, attrs);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!this.isInEditMode()) {
            this.readAttributes(context, attrs);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            this.maxHeight = attributeArray.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, defaultMaxHeight);
            // Recycling after reading is required, since TypedArray instances are pooled.
            attributeArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST caps the height whatever the parent allows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST));
    }
}
