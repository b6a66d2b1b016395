/*
 * Stores scheduled outgoing SMS in a local SQLite table and returns them as Message objects marked
 * queued, pending and scheduled. Every caller goes through the single instance from getInstance.
 * Each read runs a fresh query sorted by send time, and each write goes straight to the writable
 * database.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.Telephony;

import java.util.ArrayList;
import java.util.List;

import vn.calmeren.messenger.model.sms.Message;

/**
 * Messages scheduled to be sent later. ScheduleMessageJob sends each at its time and then
 * removes it.
 */
public class MessageRepository extends SQLiteOpenHelper {
    /**
     * This instance is shared by all callers and is replaced only when a different application
     * context is passed in.
     */
    private static MessageRepository instance;
    private Context context;

    /**
     * One repository for each application object.
     */
    public static synchronized MessageRepository getInstance(Context context) {
        // Comparing against the application context lets the activities and services of one app
        // share one instance. A new application object closes the old helper before a new one is
        // built.
        if (instance == null || instance.context != context.getApplicationContext()) {
            if (instance != null) {
                instance.close();
            }
            instance = new MessageRepository(context.getApplicationContext());
        }
        return instance;
    }

    private MessageRepository(Context context) {
        super(context, "scheduled_messages.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the key that deleteMessage takes, and date_sent holds the scheduled send time
        // that both the ordering and the Message times use.
        db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, "
                + "address TEXT, body TEXT, date_sent INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every scheduled message, the latest send time first.
     */
    public List<Message> getMessages() {
        return query(null, null);
    }

    public List<Message> getScheduledMessages(long threadId) {
        return query("thread_id = ?", new String[]{String.valueOf(threadId)});
    }

    /**
     * address holds the recipients' numbers separated by spaces.
     */
    public void addScheduledMessage(long threadId, String address, String body, long dateSent) {
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        values.put("address", address);
        values.put("body", body);
        values.put("date_sent", dateSent);
        // The new _id is not returned, so callers find the row again through getMessages or
        // getScheduledMessages.
        getWritableDatabase().insert("messages", null, values);
    }

    public void deleteMessage(long id) {
        getWritableDatabase().delete("messages", "_id = ?", new String[]{String.valueOf(id)});
    }

    private List<Message> query(String selection, String[] args) {
        List<Message> messages = new ArrayList<>();
        // selection and args are either both null, which returns every row, or a thread filter
        // with its one bound argument.
        Cursor cursor = getReadableDatabase().query("messages",
                new String[]{"_id", "thread_id", "address", "body", "date_sent"}, selection, args, null, null, "date_sent DESC");
        while (cursor.moveToNext()) {
            // The column indices follow the projection above. date_sent fills both the date and
            // the sent time, because a scheduled message carries only one time.
            Message message = new Message(cursor.getLong(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3),
                    cursor.getLong(4), cursor.getLong(4), Telephony.Sms.MESSAGE_TYPE_QUEUED, Telephony.Sms.STATUS_PENDING);
            // Marks each row as coming from this table rather than from the SMS provider.
            message.setScheduleMessage(true);
            messages.add(message);
        }
        cursor.close();
        return messages;
    }
}
