/*
 * Lets the user pick one of a contact's numbers and then either dials it or opens a conversation
 * with it, depending on the action passed in. The "action" extra is an Action ordinal and
 * "contact" a parcelable Contact. The activity sets a transparent status bar, shows
 * ChooseNumberDialogFragment and finishes once a number is picked or the dialog is dismissed.
 */
package vn.calmeren.messenger.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import unnamed.PhoneCallHelper;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.ui.new_message.ConversationActivity;

public class TransparentActivityChooseNumber extends AppCompatActivity {
    /**
     * Sent as an ordinal, so the order of constants is part of the intent contract: 0 is SEND_SMS
     * and 1 is CALL.
     */
    public enum Action {
        SEND_SMS,
        CALL,
    }

    protected int getLayoutId() {
        return R.layout.transparent_activity_choose_number;
    }

    private Action action;
    private Contact contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        Intent intent = getIntent();
        // A missing extra defaults to 0, i.e. SEND_SMS; an ordinal of 2 or more throws
        // ArrayIndexOutOfBoundsException.
        action = Action.values()[intent.getIntExtra("action", 0)];
        contact = intent.getParcelableExtra("contact");

        setStatusBarColor(Color.TRANSPARENT);


        // The title joins the call or message string, " - " and the contact name; a CALL for a
        // contact named Ann gives the call label followed by " - Ann".
        final ChooseNumberDialogFragment chooseNumberDialog = ChooseNumberDialogFragment.newInstance(
                getString((action == Action.CALL) ? R.string.call : R.string.message) + " - " + contact.getName(),
                contact.getNumbers()
        );

        chooseNumberDialog.setOnNumberSelectedListener(new ChooseNumberDialogFragment.OnNumberSelectedListener() {
            @Override
            public void onNumberSelected(String number) {
                if (action == Action.CALL) {
                    PhoneCallHelper.dial(TransparentActivityChooseNumber.this, number);
                } else {
                    // A new single-recipient conversation is built from just the chosen number.
                    Conversation conversation = new Conversation(TransparentActivityChooseNumber.this, new String[]{number});
                    ConversationActivity.startConversation(TransparentActivityChooseNumber.this, conversation);
                }
                // Finishing here keeps the host from staying on the back stack behind the dialer
                // or conversation.
                finish();
            }
        });

        chooseNumberDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Dismissing the dialog also ends the activity, so it never lingers without its
                // dialog.
                finish();
            }
        });

        chooseNumberDialog.show(getSupportFragmentManager(), "choose_number");
    }

    public void setStatusBarColor(int color) {
        // Before API 21 there is no status bar colour call, so the method does nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zero animations make the host's exit unnoticeable.
        overridePendingTransition(0, 0);
    }
}
