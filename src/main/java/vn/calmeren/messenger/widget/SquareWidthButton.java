/*
 * Button measured square, with both sides taken from the width spec.
 */
package vn.calmeren.messenger.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class SquareWidthButton extends AppCompatButton {

    public SquareWidthButton(Context context) {
        super(context);
    }

    public SquareWidthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice makes the height follow the width, so a 100px-wide cell
        // gives a 100x100 button.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
