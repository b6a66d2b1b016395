/*
 * Wraps the SMS content provider. insert and markConversationRead write at once on the caller's
 * thread, while the three readers return Observables that run a fresh query on each subscription.
 * getMessages also stores its result in ConversationLoader.messages. RecipientCache.refresh
 * subscribes to getConversations on the io scheduler to refill the cached conversations.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.model.sms.Message;

/**
 * Reads and writes the phone's SMS provider. The queries run when the returned Observable is
 * subscribed to, on the subscriber's scheduler.
 */
public class SearchMessagesQuery {

    /**
     * Stores a received message in the inbox, unread; the provider files it in its sender's thread.
     */
    public static Uri insert(Context context, String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.DATE, date);
        // With READ and SEEN at 0, the message is counted by getUnreadCount and shows as new; the
        // provider picks its thread from the address.
        values.put(Telephony.Sms.READ, 0);
        values.put(Telephony.Sms.SEEN, 0);
        // Returns the Uri of the new row as given by the content resolver.
        return context.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
    }

    /**
     * The number of unread messages in the inbox.
     */
    public static Observable<Integer> getUnreadCount(final Context context) {
        // fromCallable defers the query until subscription, so a thrown exception reaches the
        // subscriber's onError rather than the caller.
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = context.getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI,
                        new String[]{Telephony.Sms._ID}, Telephony.Sms.READ + " = 0", null, null);
                try {
                    return cursor.getCount();
                } finally {
                    cursor.close();
                }
            }
        });
    }

    public static void markConversationRead(Context context, long threadId) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.READ, 1);
        values.put(Telephony.Sms.SEEN, 1);
        // The READ = 0 condition limits the update to unread rows, so messages already read in the
        // thread are not rewritten; the count of changed rows is discarded.
        context.getContentResolver().update(Telephony.Sms.CONTENT_URI, values,
                Telephony.Sms.THREAD_ID + " = ? AND " + Telephony.Sms.READ + " = 0",
                new String[]{String.valueOf(threadId)});
    }

    /**
     * The thread's messages, the latest first.
     */
    public static Observable<List<Message>> getMessages(final Context context, final long threadId) {
        return Observable.fromCallable(new Callable<List<Message>>() {
            @Override
            public List<Message> call() {
                List<Message> messages = new ArrayList<>();
                Cursor cursor = context.getContentResolver().query(Telephony.Sms.CONTENT_URI,
                        new String[]{Telephony.Sms._ID, Telephony.Sms.ADDRESS, Telephony.Sms.BODY, Telephony.Sms.DATE,
                                Telephony.Sms.DATE_SENT, Telephony.Sms.TYPE, Telephony.Sms.STATUS},
                        Telephony.Sms.THREAD_ID + " = ?", new String[]{String.valueOf(threadId)},
                        Telephony.Sms.DATE + " DESC");
                while (cursor.moveToNext()) {
                    // The column indices follow the projection above, and the threadId argument is
                    // used directly instead of being read back from the cursor.
                    messages.add(new Message(cursor.getLong(0), threadId, cursor.getString(1), cursor.getString(2),
                            cursor.getLong(3), cursor.getLong(4), cursor.getInt(5), cursor.getInt(6)));
                }
                cursor.close();
                // Each subscription replaces this thread's entry in the loader with the fresh
                // list, so the cache holds the same list object that is returned.
                ConversationLoader.messages.put(threadId, messages);
                return messages;
            }
        });
    }

    /**
     * Every thread with its recipients, the latest first.
     */
    public static Observable<List<Conversation>> getConversations(final Context context) {
        return Observable.fromCallable(new Callable<List<Conversation>>() {
            @Override
            public List<Conversation> call() {
                List<Conversation> conversations = new ArrayList<>();
                // Only the thread id is read, and each Conversation is built from the context and
                // that id, latest thread first.
                Cursor cursor = context.getContentResolver().query(Telephony.Threads.CONTENT_URI,
                        new String[]{Telephony.Sms.Conversations.THREAD_ID}, null, null, Telephony.Threads.DATE + " DESC");
                while (cursor.moveToNext()) {
                    conversations.add(new Conversation(context, cursor.getLong(0)));
                }
                cursor.close();
                return conversations;
            }
        });
    }
}
