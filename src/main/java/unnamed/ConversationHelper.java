/*
 * Sets the launcher badge through ShortcutBadger from a list of conversations.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import vn.calmeren.messenger.model.sms.Conversation;

public class ConversationHelper {

    /**
     * Shows the number of conversations with unread messages on the launcher icon.
     */
    public static void updateBadge(Context context, List<Conversation> conversations) {
        // Two conversations flagged unread out of five give a badge of 2; an empty list gives 0,
        // which is still applied.
        int unread = 0;
        for (Conversation conversation : conversations) {
            if (conversation.isHasUnreadMessage()) {
                unread++;
            }
        }
        ShortcutBadger.applyCount(context.getApplicationContext(), unread);
    }
}
