package vn.calmeren.messenger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

/**
 * Treats all RadioButtons anywhere beneath it as one exclusive set.
 */
public class LinearRadioGroup extends LinearLayout {
    private ArrayList<RadioButton> radioButtons;

    private RadioGroup.OnCheckedChangeListener checkedChangeListener;

    public LinearRadioGroup(Context context) {
        super(context);

        // Must exist before any addView; inflated children are added only after construction.
        radioButtons = new ArrayList<>();
    }

    public LinearRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        radioButtons = new ArrayList<>();
    }

    /**
     * The other ViewGroup addView overloads route here, so every direct child gets registered.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        //Register it
        registerView(child);
    }

    public void registerView(View v) {
        // Nested groups are scanned only as they are at the moment they are added. Buttons added
        // to them later are not registered.
        if(v instanceof RadioButton) {
            final RadioButton in = (RadioButton)v;
            radioButtons.add(in);

            // Replaces any click listener the button already had.
            in.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (RadioButton rb : radioButtons) {
                        if(view == rb)
                            rb.setChecked(true);
                        else
                            rb.setChecked(false);
                    }
                    if(checkedChangeListener != null)
                        checkedChangeListener.onCheckedChanged(null, view.getId());
                }
            });
        }
        else if(v instanceof ViewGroup) {
            //Register this group as well
            registerGroup((ViewGroup)v);
        }
    }

    public void registerGroup(ViewGroup vg) {
        for(int i = 0; i < vg.getChildCount(); i++)
            registerView(vg.getChildAt(i));
    }

    public int getCheckedId() {
        for (RadioButton rb : radioButtons) {
            if(rb.isChecked())
                return rb.getId();
        }

        // -1 when no button is checked; otherwise the id of the first checked button.
        return -1;
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }
}
