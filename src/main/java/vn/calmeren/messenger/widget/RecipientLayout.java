/*
 * Holds recipient views in a FlowLayout, which wraps them into rows, inside a height-capped scroll
 * view, so a long recipient list scrolls instead of growing past the maximum height.
 */
package vn.calmeren.messenger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.apmem.tools.layouts.FlowLayout;

import vn.calmeren.messenger.R;

public class RecipientLayout extends MaxHeightScrollView {
    private static final String TAG = RecipientLayout.class.getSimpleName();

    private FlowLayout flowLayout;

    public RecipientLayout(Context context) {
        // Passes null attributes, so maxHeight stays at its default of 200 pixels.
        this(context, null);
    }

    public RecipientLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlowLayout();
    }

    private void initFlowLayout() {
        flowLayout = (FlowLayout) LayoutInflater.from(getContext()).inflate(R.layout.recipient_layout, this, false);
        // Full width and wrap-content height replace the inflated params, so the layout grows with
        // its rows and the scroll view caps it.
        flowLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(flowLayout);
    }

    public void addRecipientView(View v) {
        // ScrollView takes a single child, so recipients go into the FlowLayout rather than into
        // this view.
        flowLayout.addView(v);
    }

    public void clearRecipients() {
        flowLayout.removeAllViews();
    }
}
