/*
 * Shows a title and a list of PhoneNumbers in a dialog and hands the chosen number's text to a
 * listener. newInstance stores the title and numbers in the fragment's arguments. initViews reads
 * them back and fills the list with ChooseNumberPopupWindow's PhoneNumberAdapter.
 */
package vn.calmeren.messenger.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseDialogFragment;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.model.contact.PhoneNumber;

/**
 * The number chooser of ChooseNumberPopupWindow as a dialog: lists the numbers under a title and
 * hands the tapped one to its listener, then closes.
 */
public class ChooseNumberDialogFragment extends BaseDialogFragment {
    TextView mTitleView;
    ListView mListNumberView;

    /**
     * Not kept in the arguments, so a recreated fragment has no listener until
     * setOnNumberSelectedListener is called again.
     */
    private OnNumberSelectedListener onNumberSelectedListener;

    public static ChooseNumberDialogFragment newInstance(String title, List<PhoneNumber> numbers) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        // The list is copied into an ArrayList because putParcelableArrayList takes only that
        // type.
        arguments.putParcelableArrayList("numbers", new ArrayList<>(numbers));
        ChooseNumberDialogFragment fragment = new ChooseNumberDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setOnNumberSelectedListener(OnNumberSelectedListener listener) {
        onNumberSelectedListener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.popup_choose_number;
    }

    @Override
    public void initViews(Bundle bundle) {
        final List<PhoneNumber> numbers = getArguments().getParcelableArrayList("numbers");
        mTitleView.setText(getArguments().getString("title"));
        mListNumberView.setDivider(null);
        mListNumberView.setAdapter(new ChooseNumberPopupWindow.PhoneNumberAdapter(getContext(), numbers));
        mListNumberView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap with no listener set still closes the dialog, and the number is dropped.
                if (onNumberSelectedListener != null) {
                    // The position indexes the same list that was given to the adapter, so it
                    // picks the row that was tapped.
                    onNumberSelectedListener.onNumberSelected(numbers.get(position).getNumber());
                }
                dismiss();
            }
        });
    }

    public interface OnNumberSelectedListener {
        void onNumberSelected(String number);
    }
}
