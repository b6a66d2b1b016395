/*
 * Wraps a DialpadView at full width and hands it the container's laid-out height. It does this
 * after the first layout and again after each visibility change.
 */
package vn.calmeren.messenger.widget.dialpadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class DialpadContainer extends LinearLayout {

    /**
     * Created in the constructor, so the field is non-null for the container's whole life.
     */
    private DialpadView dialpad;

    public DialpadContainer(Context context) {
        this(context, null);
    }

    public DialpadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both constructors build and add the dialpad here.
        dialpad = new DialpadView(getContext());
        addView(dialpad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        observeLayout();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // A visibility change can alter the container's height, so the height is sent again after
        // the next layout.
        observeLayout();
    }

    // Passes the container height to the dialpad once, after the next layout pass
    private void observeLayout() {
        dialpad.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = DialpadContainer.this.getHeight();
                dialpad.setHeight(height);
                // The listener removes itself, so each registration delivers the height once.
                // Several quick setVisibility calls leave several listeners, and each one fires
                // once.
                dialpad.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

}
