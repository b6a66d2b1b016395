package vn.calmeren.messenger.widget.dialpadview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.PhoneCallHelper;

import vn.calmeren.messenger.R;

/**
 * A phone keypad: the keys add their character to the number above them, the call button calls
 * it, the delete button removes its last character.
 */
public class DialpadView extends LinearLayout implements View.OnClickListener {

    private EditText digits;

    public DialpadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.dialpad_view, this, true);
        digits = (EditText) findViewById(R.id.digits);
        digits.setShowSoftInputOnFocus(false);
        for (int i = 1; i <= 4; i++) {
            ViewGroup row = (ViewGroup) getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                row.getChildAt(j).setOnClickListener(this);
            }
        }
        findViewById(R.id.dialpad_call).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (digits.length() > 0) {
                    PhoneCallHelper.dial(getContext(), digits.getText().toString());
                }
            }
        });
        findViewById(R.id.dialpad_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int length = digits.length();
                if (length > 0) {
                    digits.getText().delete(length - 1, length);
                }
            }
        });
    }

    /**
     * The key is a DialpadTextView holding its character.
     */
    @Override
    public void onClick(View key) {
        digits.append(((DialpadTextView) key).getText());
    }

    /**
     * Fills the given height, the keys sharing what the number and the buttons leave.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }
}
