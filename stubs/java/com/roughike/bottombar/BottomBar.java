package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import vn.calmeren.messenger.R;

/**
 * Stand-in for BottomBar 2.x (com.roughike:bottom-bar, not served here): a row of tabs read from
 * the XML resource that the attribute bb_tabXmlResource names, a {@code <tabs>} element with one
 * {@code <tab id="@+id/.." icon="@drawable/.." title=".."/>} per tab. Each tab view carries its
 * tab id. A tap selects a tab; the OnTabSelectListener hears each newly selected tab, and the
 * current one as soon as it is set. The attribute is declared in res/values/stubs_attrs.xml, so
 * it is read through the app's R.
 */
public class BottomBar extends LinearLayout {
    private static final float INACTIVE_TAB_ALPHA = 0.6f;
    private static final int ANIMATION_DURATION = 150;

    private final List<Integer> tabIds = new ArrayList<>();
    private int currentTabPosition;
    private OnTabSelectListener onTabSelectListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
        int tabXmlResource = ta.getResourceId(R.styleable.BottomBar_bb_tabXmlResource, 0);
        ta.recycle();
        if (tabXmlResource != 0) {
            addTabs(tabXmlResource);
        }
    }

    private void addTabs(int tabXmlResource) {
        XmlResourceParser parser = getResources().getXml(tabXmlResource);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    addTab(parser);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Cannot read the BottomBar tabs XML", e);
        } finally {
            parser.close();
        }
        for (int i = 0; i < getChildCount(); i++) {
            showSelected(getChildAt(i), i == currentTabPosition, false);
        }
    }

    private void addTab(XmlResourceParser parser) {
        final int position = tabIds.size();
        int id = parser.getAttributeResourceValue(null, "id", View.NO_ID);
        tabIds.add(id);
        int titleRes = parser.getAttributeResourceValue(null, "title", 0);
        int iconRes = parser.getAttributeResourceValue(null, "icon", 0);

        TextView tab = new TextView(getContext());
        tab.setId(id);
        tab.setGravity(Gravity.CENTER);
        tab.setText(titleRes != 0 ? getResources().getText(titleRes) : parser.getAttributeValue(null, "title"));
        tab.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTabAtPosition(position, true);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * Tells the listener at once about the current tab, then about each newly selected one.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && !tabIds.isEmpty()) {
            listener.onTabSelected(tabIds.get(currentTabPosition));
        }
    }

    /**
     * Selects the tab at position (0 is the first tab in the XML); the listener hears it when it
     * was not already selected. With animate, the tabs fade to their new look.
     */
    public void selectTabAtPosition(int position, boolean animate) {
        if (position < 0 || position >= tabIds.size()) {
            throw new IndexOutOfBoundsException("Can't select tab at position " + position
                    + ": this BottomBar has " + tabIds.size() + " tabs");
        }
        int oldPosition = currentTabPosition;
        currentTabPosition = position;
        showSelected(getChildAt(oldPosition), false, animate);
        showSelected(getChildAt(position), true, animate);
        if (position != oldPosition && onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabIds.get(position));
        }
    }

    private static void showSelected(View tab, boolean selected, boolean animate) {
        tab.setSelected(selected);
        float alpha = selected ? 1f : INACTIVE_TAB_ALPHA;
        if (animate) {
            tab.animate().alpha(alpha).setDuration(ANIMATION_DURATION);
        } else {
            tab.setAlpha(alpha);
        }
    }
}
