package jp.co.recruit_lifestyle.android.floatingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FloatingView (com.github.recruit-lifestyle:FloatingView, not served here): shows
 * views in their own overlay windows (TYPE_APPLICATION_OVERLAY) over other apps. The user drags
 * one with a touch, and on release it settles at a screen edge as its Options' moveDirection
 * says; a tap without a drag reaches the view as a click. There is no trash view.
 */
public class FloatingViewManager {
    public static final int DISPLAY_MODE_SHOW_ALWAYS = 1;
    public static final int DISPLAY_MODE_HIDE_ALWAYS = 2;
    /**
     * Hidden while the app on screen is full screen.
     */
    public static final int DISPLAY_MODE_HIDE_FULLSCREEN = 3;

    /**
     * Settles at the nearer of the left and right edges.
     */
    public static final int MOVE_DIRECTION_DEFAULT = 0;
    public static final int MOVE_DIRECTION_LEFT = 1;
    public static final int MOVE_DIRECTION_RIGHT = 2;
    /**
     * Stays where it is let go, kept on screen.
     */
    public static final int MOVE_DIRECTION_NONE = 3;

    public static final float SHAPE_CIRCLE = 1.0f;
    public static final float SHAPE_RECTANGLE = 1.4142f;

    private static final int SETTLE_DURATION = 300;

    private final Context context;
    private final WindowManager windowManager;
    private final FloatingViewListener listener;
    private final List<FloatingView> floatingViews = new ArrayList<>();
    private int displayMode = DISPLAY_MODE_SHOW_ALWAYS;
    private boolean fullscreen;

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.listener = listener;
    }

    /**
     * Where and how a view is shown.
     */
    public static class Options {
        /**
         * SHAPE_CIRCLE or SHAPE_RECTANGLE (width to height); only a trash view would use it.
         */
        public float shape = SHAPE_CIRCLE;
        /**
         * How far, in pixels, a settled view may stand past the left or right screen edge.
         */
        public int overMargin;
        public int floatingViewX;
        public int floatingViewY;
        public int moveDirection = MOVE_DIRECTION_DEFAULT;
        /**
         * Whether the first settling after the view is shown is animated.
         */
        public boolean animateInitialMove = true;
    }

    /**
     * There is no trash view to turn on here; the app only turns it off.
     */
    public void setTrashViewEnabled(boolean enabled) {
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        for (FloatingView floatingView : floatingViews) {
            applyDisplayMode(floatingView);
        }
    }

    private void applyDisplayMode(FloatingView floatingView) {
        boolean hidden = displayMode == DISPLAY_MODE_HIDE_ALWAYS
                || (displayMode == DISPLAY_MODE_HIDE_FULLSCREEN && fullscreen);
        floatingView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows view in a new overlay window at the Options' position.
     */
    public void addViewToWindow(View view, Options options) {
        FloatingView floatingView = new FloatingView(context, options);
        floatingView.addView(view);
        floatingView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                fullscreen = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
                setDisplayMode(displayMode);
            }
        });
        floatingViews.add(floatingView);
        applyDisplayMode(floatingView);
        windowManager.addView(floatingView, floatingView.params);
    }

    public void removeAllViewToWindow() {
        for (FloatingView floatingView : floatingViews) {
            windowManager.removeViewImmediate(floatingView);
        }
        floatingViews.clear();
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * The window around one shown view: it moves with the drag and settles when let go.
     */
    private class FloatingView extends FrameLayout {
        final WindowManager.LayoutParams params;
        private final Options options;
        private final int touchSlop;
        private float downRawX;
        private float downRawY;
        private int downX;
        private int downY;
        private boolean dragging;
        private boolean settledOnce;
        private ValueAnimator settleAnimator;

        FloatingView(Context context, Options options) {
            super(context);
            this.options = options;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = options.floatingViewX;
            params.y = options.floatingViewY;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // The edge to settle at depends on the view's size, known from the first layout on.
            if (!settledOnce) {
                settledOnce = true;
                settle(options.animateInitialMove);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            if (settleAnimator != null) {
                settleAnimator.cancel();
            }
            super.onDetachedFromWindow();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (settleAnimator != null) {
                        settleAnimator.cancel();
                    }
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downX = params.x;
                    downY = params.y;
                    dragging = false;
                    listener.onTouchStarted();
                    super.dispatchTouchEvent(event);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        // From here on it is a drag: the view's own press is cancelled.
                        dragging = true;
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (dragging) {
                        moveTo(downX + (int) dx, downY + (int) dy);
                    } else {
                        super.dispatchTouchEvent(event);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragging) {
                        super.dispatchTouchEvent(event);
                    }
                    int[] goal = settle(true);
                    listener.onTouchFinished(false, goal[0], goal[1]);
                    return true;
                default:
                    return super.dispatchTouchEvent(event);
            }
        }

        private void moveTo(int x, int y) {
            params.x = x;
            params.y = y;
            windowManager.updateViewLayout(this, params);
        }

        /**
         * Moves the window to where it settles and returns that position.
         */
        private int[] settle(boolean animate) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int left = -options.overMargin;
            int right = metrics.widthPixels - getWidth() + options.overMargin;
            final int goalX;
            switch (options.moveDirection) {
                case MOVE_DIRECTION_LEFT:
                    goalX = left;
                    break;
                case MOVE_DIRECTION_RIGHT:
                    goalX = right;
                    break;
                case MOVE_DIRECTION_NONE:
                    goalX = clamp(params.x, left, right);
                    break;
                default:
                    goalX = params.x + getWidth() / 2 < metrics.widthPixels / 2 ? left : right;
                    break;
            }
            final int goalY = clamp(params.y, 0, metrics.heightPixels - getHeight());
            if (!animate) {
                moveTo(goalX, goalY);
            } else {
                final int startX = params.x;
                final int startY = params.y;
                settleAnimator = ValueAnimator.ofFloat(0f, 1f);
                settleAnimator.setDuration(SETTLE_DURATION);
                settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float f = animation.getAnimatedFraction();
                        moveTo(startX + (int) ((goalX - startX) * f), startY + (int) ((goalY - startY) * f));
                    }
                });
                settleAnimator.start();
            }
            return new int[]{goalX, goalY};
        }
    }
}
