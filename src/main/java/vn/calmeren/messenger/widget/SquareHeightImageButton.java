/*
 * Image button measured square, with both sides taken from the height spec.
 */
package vn.calmeren.messenger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class SquareHeightImageButton extends ImageButton {

    public SquareHeightImageButton(Context context) {
        super(context);
    }

    public SquareHeightImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the height spec twice makes the width follow the height, so a 48px-tall row
        // gives a 48x48 button.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }

}
