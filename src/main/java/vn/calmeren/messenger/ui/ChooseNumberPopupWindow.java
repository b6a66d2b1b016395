/*
 * Full-screen popup that lets the user pick one of a contact's phone numbers and then either dials
 * it or opens a conversation with it, depending on the Action given at construction. show inflates
 * a fresh layout on every call, fills a ListView through PhoneNumberAdapter and then displays the
 * popup centered over the parent. The adapter and the click handler read the same
 * contact.getNumbers() list, so a tapped position maps to the number shown in that row. Choosing a
 * number, or tapping the root view, dismisses the popup.
 */
package vn.calmeren.messenger.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import unnamed.ConversationNavigator;
import unnamed.PhoneCallHelper;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.contact.PhoneNumber;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.ui.new_message.ConversationActivity;

public class ChooseNumberPopupWindow extends PopupWindow {
    private Context context;
    private Contact contact;
    private Action action;

    public ChooseNumberPopupWindow(Context context, Contact contact, Action action) {
        // Both dimensions match the parent, so the popup covers the screen and a tap on its root
        // view acts like a tap outside the list.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        this.contact = contact;
        this.action = action;
    }

    public void show(View parent, ConversationNavigator navigator){
        View layout = LayoutInflater.from(context).inflate(R.layout.popup_choose_number, null);
        TextView titleView = (TextView) layout.findViewById(R.id.title);
        ListView listNumberView = (ListView) layout.findViewById(R.id.list_number);
        // For Action.CALL the title is the call string, then " - ", then the contact's name; any
        // other action uses the message string.
        titleView.setText(context.getString(action == Action.CALL ? R.string.call : R.string.message) + " - " + contact.getName());
        listNumberView.setDividerHeight(0);
        listNumberView.setDivider(null);
        PhoneNumberAdapter adapter = new PhoneNumberAdapter(context,contact.getNumbers());
        listNumberView.setAdapter(adapter);
        listNumberView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String number = contact.getNumbers().get(position).getNumber();
                if(action == Action.CALL) {
                    PhoneCallHelper.dial(context, number);
                }
                else {
                    Conversation conversation = new Conversation(context, new String[]{number});
                    // A navigator is used only when the context is not an Activity and a navigator
                    // was passed; in every other case, including a null navigator,
                    // ConversationActivity.startConversation opens the conversation.
                    if(!(context instanceof Activity) && navigator != null)
                        navigator.openConversation(conversation);
                    else
                        ConversationActivity.startConversation(context, conversation);
                }
                // Runs after either the dial or the conversation branch.
                dismiss();
            }
        });

        // Taps that land on the root view rather than on a list row close the popup.
        layout.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(layout);
        // On older Android versions a PopupWindow needs a non-null background for outside touches
        // and the back key to dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // Focus lets the popup take touch input and the back key away from the window underneath.
        setFocusable(true);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows each PhoneNumber as its number and type text, reusing recycled rows.
     */
    static class PhoneNumberAdapter extends ArrayAdapter<PhoneNumber> {

        public PhoneNumberAdapter(Context context, List<PhoneNumber> numbers) {
            super(context, R.layout.item_phone_number, numbers);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            PhoneNumberViewHolder viewHolder;
            // A new row is inflated only when there is no recycled view; its holder is stored in
            // the tag so reused rows skip the lookups.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.item_phone_number, parent, false);
                viewHolder = new PhoneNumberViewHolder(view);
                view.setTag(viewHolder);
            }
            else {
                viewHolder = (PhoneNumberViewHolder) view.getTag();
            }

            PhoneNumber number = getItem(position);

            viewHolder.number.setText(number.getNumber());
            viewHolder.typeNumber.setText(number.getType());

            return view;
        }

        static class PhoneNumberViewHolder {
            @BindView(R.id.number) TextView number;
            @BindView(R.id.type_number) TextView typeNumber;
            @BindView(R.id.sms) View sms;

            public PhoneNumberViewHolder(View view) {
                ButterKnife.bind(this, view);
                // The row layout's sms view is hidden for every row.
                sms.setVisibility(View.GONE);
            }
        }
    }

    public enum Action {
        SEND_SMS,
        CALL
    }
}
