/*
 * Every insert, update and delete recomputes each thread's count, date, snippet and read flag from
 * the sms table and notifies both the sms and mms-sms URIs; a delete also drops the threads left
 * without messages.
 */
package vn.calmeren.messenger.host;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.Telephony.MmsSms;
import android.provider.Telephony.Sms;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Patterns;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * Stands in for the phone's SMS store (android.provider.Telephony, authorities "sms" and
 * "mms-sms"; SMS only, no MMS): content://sms with its boxes and rows, the threads, which are
 * keyed by their recipients' canonical addresses and kept in step with their messages, what
 * Telephony.Threads.getOrCreateThreadId reads, the conversations (one row per thread with its
 * latest message; ?simple=true gives the threads table) and the canonical addresses.
 */
public class SmsProvider extends HostProvider {
    private static final int SMS = 1, SMS_ID = 2, CONVERSATIONS = 3, CONVERSATION = 4, THREAD_ID = 5,
            ADDRESSES = 6, ADDRESS = 7, BOX = 10;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("sms", null, SMS);
        MATCHER.addURI("sms", "#", SMS_ID);
        String[] boxes = {"inbox", "sent", "draft", "outbox", "failed", "queued"};
        for (int i = 0; i < boxes.length; i++) MATCHER.addURI("sms", boxes[i], BOX + Sms.MESSAGE_TYPE_INBOX + i);
        MATCHER.addURI("sms", "conversations", CONVERSATIONS);
        MATCHER.addURI("sms", "conversations/#", CONVERSATION);
        MATCHER.addURI("mms-sms", "conversations", CONVERSATIONS);
        MATCHER.addURI("mms-sms", "conversations/#", CONVERSATION);
        MATCHER.addURI("mms-sms", "threadID", THREAD_ID);
        MATCHER.addURI("mms-sms", "canonical-addresses", ADDRESSES);
        MATCHER.addURI("mms-sms", "canonical-address/#", ADDRESS);
    }

    @Override
    String[] schema() {
        return new String[]{
                "CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, person INTEGER,"
                        + " date INTEGER, date_sent INTEGER DEFAULT 0, protocol INTEGER, read INTEGER DEFAULT 0,"
                        + " status INTEGER DEFAULT -1, type INTEGER, reply_path_present INTEGER, subject TEXT,"
                        + " body TEXT, service_center TEXT, locked INTEGER DEFAULT 0, sub_id INTEGER DEFAULT -1,"
                        + " error_code INTEGER DEFAULT 0, creator TEXT, seen INTEGER DEFAULT 0)",
                "CREATE TABLE threads (_id INTEGER PRIMARY KEY, date INTEGER DEFAULT 0, message_count INTEGER DEFAULT 0,"
                        + " recipient_ids TEXT, snippet TEXT, snippet_cs INTEGER DEFAULT 0, read INTEGER DEFAULT 1,"
                        + " archived INTEGER DEFAULT 0, type INTEGER DEFAULT 0, error INTEGER DEFAULT 0,"
                        + " has_attachment INTEGER DEFAULT 0)",
                "CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY, address TEXT)",
                "CREATE VIEW conversations AS SELECT sms.*, threads.message_count AS msg_count,"
                        + " threads.snippet AS snippet, threads.recipient_ids AS recipient_ids"
                        + " FROM sms JOIN threads ON threads._id = sms.thread_id WHERE sms._id = (SELECT latest._id"
                        + " FROM sms latest WHERE latest.thread_id = sms.thread_id ORDER BY latest.date DESC,"
                        + " latest._id DESC LIMIT 1)"};
    }

    /** The table a URI reads, with the URI's own condition and its argument. */
    private static String[] target(Uri uri) {
        int match = MATCHER.match(uri);
        String last = uri.getLastPathSegment();
        switch (match) {
            case SMS:
                return new String[]{"sms", null};
            case SMS_ID:
                return new String[]{"sms", "_id=?", last};
            case CONVERSATIONS:
                return new String[]{"true".equals(uri.getQueryParameter("simple")) ? "threads" : "conversations", null};
            case CONVERSATION:
                return new String[]{"sms", "thread_id=?", last};
            case ADDRESSES:
                return new String[]{"canonical_addresses", null};
            case ADDRESS:
                return new String[]{"canonical_addresses", "_id=?", last};
            case UriMatcher.NO_MATCH:
            case THREAD_ID:
                throw new IllegalArgumentException("Unknown URI " + uri);
            default:
                return new String[]{"sms", "type=?", String.valueOf(match - BOX)};
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (MATCHER.match(uri) == THREAD_ID) {
            MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID});
            cursor.addRow(new Object[]{threadId(uri.getQueryParameters("recipient"))});
            return cursor;
        }
        String[] target = target(uri);
        if (sortOrder == null && !target[0].equals("canonical_addresses")) sortOrder = "date DESC";
        return query(target, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        int match = MATCHER.match(uri);
        if (match != SMS && match <= BOX) throw new IllegalArgumentException("Cannot insert into " + uri);
        int box = match == SMS ? Sms.MESSAGE_TYPE_ALL : match - BOX;
        ContentValues values = new ContentValues(initialValues);
        if (!values.containsKey(Sms.DATE)) values.put(Sms.DATE, System.currentTimeMillis());
        if (!values.containsKey(Sms.TYPE) && box != Sms.MESSAGE_TYPE_ALL) values.put(Sms.TYPE, box);
        Long threadId = values.getAsLong(Sms.THREAD_ID);
        String address = values.getAsString(Sms.ADDRESS);
        if ((threadId == null || threadId == 0) && !TextUtils.isEmpty(address)) {
            values.put(Sms.THREAD_ID, threadId(Collections.singletonList(address)));
        }
        // As on the phone, only what goes into the inbox can be unread.
        if (box != Sms.MESSAGE_TYPE_INBOX) values.put(Sms.READ, 1);
        long id = db.insert("sms", null, values);
        updateThreads();
        changed();
        return ContentUris.withAppendedId(Sms.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] target = writable(uri);
        int count = db.update("sms", values, where(target, selection), args(target, selectionArgs));
        updateThreads();
        changed();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] target = writable(uri);
        int count = db.delete("sms", where(target, selection), args(target, selectionArgs));
        updateThreads();
        db.execSQL("DELETE FROM threads WHERE _id NOT IN (SELECT thread_id FROM sms WHERE thread_id IS NOT NULL)");
        changed();
        return count;
    }

    /** Writes go to the messages; the threads follow them. */
    private static String[] writable(Uri uri) {
        String[] target = target(uri);
        if (target[0].equals("canonical_addresses")) throw new IllegalArgumentException("Cannot write " + uri);
        return target;
    }

    private void updateThreads() {
        db.execSQL("UPDATE threads SET message_count = (SELECT COUNT(*) FROM sms WHERE thread_id = threads._id),"
                + " date = COALESCE((SELECT MAX(date) FROM sms WHERE thread_id = threads._id), date),"
                + " snippet = (SELECT body FROM sms WHERE thread_id = threads._id ORDER BY date DESC, _id DESC LIMIT 1),"
                + " read = NOT EXISTS (SELECT 1 FROM sms WHERE thread_id = threads._id AND read = 0)");
    }

    private void changed() {
        changed(Sms.CONTENT_URI);
        changed(MmsSms.CONTENT_URI);
    }

    /** The thread of these recipients, created when they have none yet. */
    private long threadId(List<String> recipients) {
        TreeSet<Long> ids = new TreeSet<>();
        for (String recipient : recipients) ids.add(addressId(recipient));
        String recipientIds = TextUtils.join(" ", ids);
        try (Cursor cursor = db.rawQuery("SELECT _id FROM threads WHERE recipient_ids = ?", new String[]{recipientIds})) {
            if (cursor.moveToFirst()) return cursor.getLong(0);
        }
        ContentValues values = new ContentValues();
        values.put("recipient_ids", recipientIds);
        values.put("date", System.currentTimeMillis());
        values.put("type", ids.size() > 1 ? 1 : 0);
        return db.insert("threads", null, values);
    }

    /** The canonical address of a recipient: phone numbers match as the phone compares them. */
    private long addressId(String address) {
        boolean email = Patterns.EMAIL_ADDRESS.matcher(address).matches();
        try (Cursor cursor = db.rawQuery("SELECT _id, address FROM canonical_addresses", null)) {
            while (cursor.moveToNext()) {
                String known = cursor.getString(1);
                if (email ? address.equalsIgnoreCase(known) : PhoneNumberUtils.compare(address, known)) {
                    return cursor.getLong(0);
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put("address", address);
        return db.insert("canonical_addresses", null, values);
    }
}
