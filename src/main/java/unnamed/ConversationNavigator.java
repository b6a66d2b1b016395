/*
 * Opens the conversation screen for a Conversation, either from the context held at construction
 * or, when a result is wanted, from a given Activity that also receives a keyword.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.ui.new_message.ConversationActivity;

public class ConversationNavigator {

    private Context context;

    public ConversationNavigator(Context context) {
        this.context = context;
    }

    public void openConversation(Conversation conversation) {
        ConversationActivity.startConversation(context, conversation);
    }

    public void openConversationForResult(Activity context, Conversation conversation, int requestCode, String keyword) {
        ConversationActivity.startConversationForResult(context, conversation, requestCode, keyword);
    }
}
