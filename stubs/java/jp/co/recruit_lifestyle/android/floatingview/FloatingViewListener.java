package jp.co.recruit_lifestyle.android.floatingview;

/**
 * Stand-in for FloatingView (com.github.recruit-lifestyle:FloatingView, not served here), in the
 * form this app uses, which also hears when a touch starts: told about the touches on the views
 * a FloatingViewManager shows.
 */
public interface FloatingViewListener {
    /**
     * The floating views were thrown away; this stand-in has no trash view, so it never is.
     */
    void onFinishFloatingView();

    /**
     * A touch ended; x and y are the view's window position once it has settled.
     */
    void onTouchFinished(boolean isFinishing, int x, int y);

    void onTouchStarted();
}
