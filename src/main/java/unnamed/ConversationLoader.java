/*
 * Two static stores back the quick first pass: conversations, which ConversationUtils replaces
 * whole, and messages per thread id. load() and getThreadMessages emit copies of them at once.
 * load(keyword) instead queries the SMS provider and the full conversation list when subscribed.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

import vn.calmeren.messenger.App;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.model.sms.Message;

/**
 * The quick first pass of the lists: the conversations and messages last read from the SMS
 * provider, kept in memory until the next full query replaces them.
 */
public class ConversationLoader {
    /**
     * Replaced whole by ConversationUtils rather than changed in place; readers copy it, so a list
     * already emitted is not changed by a later replacement.
     */
    static List<Conversation> conversations = new ArrayList<>();
    /**
     * A concurrent map, so threads can read and write it without a lock; keyed by thread id.
     */
    static Map<Long, List<Message>> messages = new ConcurrentHashMap<>();

    public static Observable<List<Conversation>> load() {
        // Emits a copy at once: an empty list until the cache is first filled.
        return Observable.just(new ArrayList<>(conversations));
    }

    /**
     * The conversations whose messages contain the keyword or whose name does, ignoring case.
     */
    public static Observable<List<Conversation>> load(final String keyword) {
        return Observable.fromCallable(new Callable<List<Conversation>>() {
            @Override
            public List<Conversation> call() {
                Context context = App.getInstance();
                // A set, so a thread with many matching messages counts once.
                Set<Long> threadIds = new HashSet<>();
                // Finds every SMS whose body contains the keyword with SQL LIKE; the keyword goes
                // in as a bound argument wrapped in % on both sides.
                Cursor cursor = context.getContentResolver().query(Telephony.Sms.CONTENT_URI,
                        new String[]{Telephony.Sms.THREAD_ID}, Telephony.Sms.BODY + " LIKE ?",
                        new String[]{"%" + keyword + "%"}, null);
                while (cursor.moveToNext()) {
                    threadIds.add(cursor.getLong(0));
                }
                cursor.close();

                List<Conversation> found = new ArrayList<>();
                // Blocks this thread until the full conversation list arrives, so this callable
                // belongs on a background scheduler.
                for (Conversation conversation : SearchMessagesQuery.getConversations(context).toBlocking().first()) {
                    // Either test is enough: the keyword "an" finds a thread named "Dan" even when
                    // none of its messages contains "an".
                    if (threadIds.contains(conversation.getThreadId())
                            || conversation.getName().toLowerCase().contains(keyword.toLowerCase())) {
                        found.add(conversation);
                    }
                }
                return found;
            }
        });
    }

    public static Observable<List<Message>> getThreadMessages(long threadId) {
        // A thread with nothing cached emits an empty list.
        List<Message> cached = messages.get(threadId);
        return Observable.just(new ArrayList<>(cached != null ? cached : new ArrayList<Message>()));
    }
}
