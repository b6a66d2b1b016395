package vn.calmeren.messenger.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list that slides a floating button out of sight while the user scrolls down the list, and
 * back in when the user scrolls up.
 */
public class FabBottomRecyclerView extends RecyclerView {

    public FabBottomRecyclerView(Context context) {
        super(context);
    }

    public FabBottomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithView(final View fab) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    int distance = fab.getHeight();
                    if (fab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        distance += ((ViewGroup.MarginLayoutParams) fab.getLayoutParams()).bottomMargin;
                    }
                    fab.animate().translationY(distance);
                } else if (dy < 0) {
                    fab.animate().translationY(0);
                }
            }
        });
    }
}
