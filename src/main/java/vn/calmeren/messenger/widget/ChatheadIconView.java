/*
 * Builds an icon view with two hidden badge views stacked over it. The constructor adds the icon
 * before the badges, so the badges draw on top. updateSize styles the icon from the preferences
 * and can run again after they change. At most one badge shows at a time, because showBadge clears
 * both before filling one and updateBadge moves the text from one side to the other.
 */
package vn.calmeren.messenger.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import vn.calmeren.messenger.R;

/**
 * The chat-head: the app icon in a circle or a rounded square (the "settings_shape" preference),
 * with an unread-count badge on its left or right top corner.
 */
public class ChatheadIconView extends FrameLayout {

    public enum BadgeSide {
        LEFT, RIGHT
    }

    private ImageView icon;
    private TextView leftBadge;
    private TextView rightBadge;

    public ChatheadIconView(Context context) {
        super(context);
        icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_launcher);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(icon);
        // Both badges exist from the start, so showing one only sets its text and its visibility.
        leftBadge = createBadge(Gravity.TOP | Gravity.LEFT);
        rightBadge = createBadge(Gravity.TOP | Gravity.RIGHT);
        updateSize();
    }

    private TextView createBadge(int gravity) {
        TextView badge = new TextView(getContext());
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.RED);
        badge.setBackground(background);
        badge.setVisibility(GONE);
        // Each badge gets a square size and is pinned by gravity to one top corner; the oval
        // background makes it round.
        int size = getResources().getDimensionPixelSize(R.dimen.chathead_badge_size);
        addView(badge, new LayoutParams(size, size, gravity));
        return badge;
    }

    /**
     * Applies the size and the shape the chat-head settings hold.
     */
    public void updateSize() {
        int size = getResources().getDimensionPixelSize(R.dimen.chathead_size);
        // Any value other than exactly "Rectangle", including a missing preference, gives the
        // circle.
        boolean rectangle = "Rectangle".equals(PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString("settings_shape", ""));
        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(R.color.colorPrimary));
        if (rectangle) {
            // The corner radius is a sixth of the side: a 60 px icon gets 10 px corners.
            background.setCornerRadius(size / 6f);
        } else {
            background.setShape(GradientDrawable.OVAL);
        }
        icon.setBackground(background);
        // New layout params are set on each call, so a changed size also applies when updateSize
        // runs again.
        icon.setLayoutParams(new LayoutParams(size, size, Gravity.CENTER));
    }

    public void showBadge(BadgeSide side, int count) {
        resetBadges();
        TextView badge = side == BadgeSide.LEFT ? leftBadge : rightBadge;
        // Counts above 99 are capped: 150 shows "99+", 7 shows "7", and zero or negative counts
        // show as they are.
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(VISIBLE);
    }

    /**
     * Moves a shown badge to the given side.
     */
    public void updateBadge(BadgeSide side) {
        // from is the side opposite the one asked for; if its badge is hidden nothing changes, so
        // asking for the side already shown does nothing.
        TextView from = side == BadgeSide.LEFT ? rightBadge : leftBadge;
        TextView to = side == BadgeSide.LEFT ? leftBadge : rightBadge;
        if (from.getVisibility() == VISIBLE) {
            to.setText(from.getText());
            to.setVisibility(VISIBLE);
            from.setVisibility(GONE);
        }
    }

    public void resetBadges() {
        leftBadge.setText("");
        rightBadge.setText("");
        leftBadge.setVisibility(GONE);
        rightBadge.setVisibility(GONE);
    }

    /**
     * The chat-head opens no popup of its own, so there is none to close when it is touched.
     */
    public void dismissPopup() {
    }
}
