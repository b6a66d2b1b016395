package vn.calmeren.messenger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * Consumes every Back key event, so Back never reaches the default handling through this layout.
 */
public class LinearLayoutKeyEvent extends LinearLayout {
    private static final String TAG = LinearLayoutKeyEvent.class.getSimpleName();

    public interface BackPressListener {
        void onBackPressed();
    }

    private BackPressListener backPressListener;

    public LinearLayoutKeyEvent(Context context) {
        super(context);
    }

    public LinearLayoutKeyEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            // Only ACTION_DOWN notifies, so one press calls the listener once. The matching
            // ACTION_UP is still swallowed.
            if (backPressListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                backPressListener.onBackPressed();
            }

            return true;
        }

        return super.dispatchKeyEvent(event);
    }
}
