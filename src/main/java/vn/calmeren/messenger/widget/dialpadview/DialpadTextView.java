/*
 * Text view that measures and draws only its text's tight pixel bounds, without font padding.
 * onMeasure records the text and its bounds; draw then paints it at the origin using those bounds.
 */
package vn.calmeren.messenger.widget.dialpadview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class DialpadTextView extends TextView {

    private String text;

    /**
     * Reused on every measure so no new Rect is allocated per pass.
     */
    private Rect textBounds = new Rect();

    public DialpadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws only the text, tight at the view's origin: the TextView's own drawing would draw it a
     * second time, offset.
     */
    @Override
    public void draw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // Bounds are relative to the baseline, so top is negative. For example, with top -30 the
        // baseline lands at y=30 and the glyph tops touch y=0.
        canvas.drawText(text, -textBounds.left, -textBounds.top, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The text is captured here and read by draw, so draw shows the text as of the last
        // measure.
        text = getText().toString();
        Paint paint = getPaint();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        // resolveSize keeps the tight bounds unless the parent's spec forces or caps the size.
        setMeasuredDimension(resolveSize(textBounds.width(), widthMeasureSpec),
                resolveSize(textBounds.height(), heightMeasureSpec));
    }


}
