/*
 * onCreate sets up the toolbar and menu, then takes the conversation from the extra or builds one
 * from the intent's uri. With neither, it starts NewConversationActivity for a result, and
 * onActivityResult builds the conversation from the picked contacts or closes the screen.
 * showConversation then titles the toolbar and hands the conversation, and any keyword extra, to
 * ConversationDetailView. onResume and onPause publish the open thread id in Settings, where -1
 * means none.
 */
package vn.calmeren.messenger.ui.new_message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.ui.BaseActivity;
import vn.calmeren.messenger.ui.NewConversationActivity;
import vn.calmeren.messenger.ui.PeopleAndOptionOfConversationActivity;
import vn.calmeren.messenger.widget.ConversationDetailView;

/**
 * One conversation: its messages and the compose bar. It opens with the "conversation" extra, or
 * with the numbers of an sms:, smsto:, mms: or mmsto: uri; without either it is a new message,
 * whose recipients are picked in NewConversationActivity first.
 */
public class ConversationActivity extends BaseActivity {
    /**
     * Request code for the contact picker; onActivityResult ignores every other code.
     */
    private static final int REQUEST_PICK_CONTACTS = 1;

    private Toolbar toolbar;
    private ConversationDetailView conversationView;
    private Conversation conversation;

    public static void startConversation(Context context, Conversation conversation) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("conversation", conversation);
        // On Android, starting an activity from a context that is not an activity, such as a
        // service or receiver, needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A keyword, when given, is highlighted in the messages.
     */
    public static void startConversationForResult(Activity activity, Conversation conversation, int requestCode, String keyword) {
        Intent intent = new Intent(activity, ConversationActivity.class);
        intent.putExtra("conversation", conversation);
        // A null keyword is still put; getStringExtra then returns null and showConversation skips
        // the highlight.
        intent.putExtra("keyword", keyword);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        conversationView = (ConversationDetailView) findViewById(R.id.conversation_detail);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.menu_conversation);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The item is not checked, so every menu item opens the same screen.
                PeopleAndOptionOfConversationActivity.start(ConversationActivity.this, conversation);
                return true;
            }
        });

        conversation = getIntent().getParcelableExtra("conversation");
        Uri data = getIntent().getData();
        // An empty scheme part, as in a bare "sms:", falls through to the new-message path.
        if (conversation == null && data != null && !data.getSchemeSpecificPart().isEmpty()) {
            // sms:0901234567,0907654321 (a "?body=" part is not a number)
            conversation = new Conversation(this, data.getSchemeSpecificPart().split("\\?")[0].split("[,;]"));
        }
        if (conversation != null) {
            showConversation();
        } else {
            startActivityForResult(new Intent(this, NewConversationActivity.class), REQUEST_PICK_CONTACTS);
        }
    }

    /**
     * The picked contacts' first numbers make the conversation; going back from the picker leaves
     * the new message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_CONTACTS) {
            if (resultCode == RESULT_OK) {
                List<String> numbers = new ArrayList<>();
                // The picker returns the chosen contacts in the "contacts" list. Each contact must
                // have at least one number, because the first is read.
                for (Contact contact : data.<Contact>getParcelableArrayListExtra("contacts")) {
                    numbers.add(contact.getNumbers().get(0).getNumber());
                }
                // For example, two picked contacts give a conversation with their two first
                // numbers.
                conversation = new Conversation(this, numbers.toArray(new String[numbers.size()]));
                showConversation();
            } else {
                finish();
            }
        }
    }

    private void showConversation() {
        // Needs conversation to be set; both callers set it just before calling.
        toolbar.setTitle(conversation.getName());
        conversationView.setConversation(conversation);
        String keyword = getIntent().getStringExtra("keyword");
        if (keyword != null) {
            conversationView.setHighlight(keyword);
        }
    }

    /**
     * While the conversation is in front, its new messages bring no notification (SmsReceiver).
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so after contacts are picked this
        // already sees the new conversation's thread; until then it stays -1.
        Settings.getInstance(this).setOpenThreadId(conversation != null ? conversation.getThreadId() : -1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause, so a conversation hidden behind another screen gets notifications
        // again.
        Settings.getInstance(this).setOpenThreadId(-1);
    }
}
