package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Stand-in for PagerSlidingTabStrip (com.astuetz) in the form this app uses: its pages give
 * Drawable icons for the unselected and the selected tab, which the served
 * com.astuetz:pagerslidingtabstrip:1.0.1 (int icon resources only) cannot, so this class replaces
 * it and that dependency is dropped from pom.xml. One icon tab per page of a ViewPager whose
 * adapter is an IconTabProvider; the selected page's tab shows its selected icon, a tap shows the
 * tab's page, and an indicator line under the tabs follows the pager's scrolling.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    public interface IconTabProvider {
        Drawable getPageIcon(int position);

        Drawable getPageSelectedIcon(int position);
    }

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final ViewPager.OnPageChangeListener pageListener = new PageListener();
    private ViewPager pager;
    private int currentPosition;
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        indicatorPaint.setColor(0xFF666666);
    }

    /**
     * Shows pager's pages as tabs; its adapter must be an IconTabProvider.
     */
    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter, asking it again for every icon.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        IconTabProvider icons = (IconTabProvider) adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            StateListDrawable icon = new StateListDrawable();
            icon.addState(new int[]{android.R.attr.state_selected}, icons.getPageSelectedIcon(i));
            icon.addState(new int[0], icons.getPageIcon(i));
            ImageButton tab = new ImageButton(getContext());
            tab.setImageDrawable(icon);
            tab.setBackground(null);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        showSelected(currentPosition);
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    private void showSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0 || currentPosition >= getChildCount()) {
            return;
        }
        // Between two pages the line slides from one tab to the next.
        View tab = getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (currentPositionOffset > 0f && currentPosition < getChildCount() - 1) {
            View next = getChildAt(currentPosition + 1);
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            showSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
