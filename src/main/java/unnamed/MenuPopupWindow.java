/*
 * A full-screen popup that inflates its content fresh on every show, centres it over the given
 * view's window, and closes when its container is tapped.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import vn.calmeren.messenger.R;

public class MenuPopupWindow extends PopupWindow {
    private Context context;

    public MenuPopupWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
    }

    public void show(View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_full_screen, null);
        contentView.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, together with focusable and outside-touchable, lets the back key
        // and touches outside the content dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
