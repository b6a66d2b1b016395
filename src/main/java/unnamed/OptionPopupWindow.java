/*
 * A full-screen popup that lists the given strings as radio buttons, with the initial choice
 * pre-checked. Picking another reports its index to the listener and closes the popup, as does a
 * tap on the container.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

import vn.calmeren.messenger.R;

public class OptionPopupWindow extends PopupWindow {
    private Context context;
    private OnOptionSelectedListener listener;
    private List<String> options;
    private int selectedIndex;

    public interface OnOptionSelectedListener {
        void onOptionSelected(int index);
    }

    public OptionPopupWindow(Context context, List<String> options, int selectedIndex) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        this.options = options;
        this.selectedIndex = selectedIndex;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener onOptionSelectedListener) {
        listener = onOptionSelectedListener;
    }

    public void show(View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_full_screen, null);
        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.rgOption);
        // Buttons are added to the group on every show, since the content view is inflated anew
        // each time.
        for (int i = 0; i < options.size(); i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.control_radio_button, radioGroup, false);
            radioButton.setText(options.get(i));
            // The view id is the option's index, so the checked id passed to the listener is the
            // position in options; for example, picking the third string reports 2.
            radioButton.setId(i);
            radioGroup.addView(radioButton);
        }
        // Checked before the listener is set, so the initial selection neither reports to the
        // listener nor dismisses the popup.
        radioGroup.check(selectedIndex);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Tapping the already checked button does not change the check, so it neither
                // reports nor closes.
                if (listener != null) {
                    listener.onOptionSelected(checkedId);
                }
                dismiss();
            }
        });
        contentView.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
