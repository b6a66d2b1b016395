/*
 * Circular image view measured square, with both sides taken from the width spec.
 */
package vn.calmeren.messenger.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

public class SquareCircleImageView extends CircleImageView {

    public SquareCircleImageView(Context context) {
        super(context);
    }

    public SquareCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as both arguments makes the height follow the width, so a
        // 120px-wide slot gives 120x120.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
