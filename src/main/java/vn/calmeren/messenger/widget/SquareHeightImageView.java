/*
 * Image view measured square, with both sides taken from the height spec.
 */
package vn.calmeren.messenger.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareHeightImageView extends AppCompatImageView {

    public SquareHeightImageView(Context context) {
        super(context);
    }

    public SquareHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the height spec twice makes the width follow the height, so a 64px-tall slot
        // gives 64x64, whatever width was offered.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }

}
