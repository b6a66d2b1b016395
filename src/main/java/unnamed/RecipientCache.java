package unnamed;

import android.content.Context;

import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

import vn.calmeren.messenger.model.sms.Conversation;

/**
 * The conversations with their recipients that the lists show first (ConversationLoader).
 */
public class RecipientCache {

    /**
     * Reads the conversations again in the background, after a message came in or went out.
     */
    public static void refresh(final Context context) {
        SearchMessagesQuery.getConversations(context)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<Conversation>>() {
                    @Override
                    public void call(List<Conversation> conversations) {
                        ConversationUtils.cacheConversations(context, conversations);
                    }
                });
    }
}
