/*
 * Stores a copy of the given list as ConversationLoader's cached conversations, so later changes
 * to the caller's list leave the cache as it was.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import vn.calmeren.messenger.model.sms.Conversation;

public class ConversationUtils {

    /**
     * Keeps the list for ConversationLoader's quick first pass.
     */
    public static void cacheConversations(Context context, List<Conversation> conversations) {
        ConversationLoader.conversations = new ArrayList<>(conversations);
    }
}
