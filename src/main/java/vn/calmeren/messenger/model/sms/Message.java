/*
 * Carries one SMS as plain fields. It can be built empty and filled through setters, built from
 * explicit values, or read from a single SMS provider row at a URI. The Parcelable code sends all
 * nine fields. scheduleMessage is not part of the value constructor, so CREATOR sets it after
 * construction. deleteMessage hands this message's id to MessageRepository.
 */
package vn.calmeren.messenger.model.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Telephony;

import unnamed.MessageRepository;

/**
 * One SMS, as a row of the SMS provider (type and status are Telephony.Sms values), or a
 * message scheduled for later, which has its send time in dateSent.
 */
public class Message implements Parcelable {
    /**
     * A boxed Long, so it can stay null for a message built with the empty constructor or read
     * from a URI that has no row.
     */
    private Long id;
    private long threadId;
    private String address;
    private String body;
    private long date;
    private long dateSent;
    private int type;
    private int status;
    private boolean scheduleMessage;

    public Message() {
    }

    public Message(Long id, long threadId, String address, String body, long date, long dateSent, int type, int status) {
        this.id = id;
        this.threadId = threadId;
        this.address = address;
        this.body = body;
        this.date = date;
        this.dateSent = dateSent;
        this.type = type;
        this.status = status;
    }

    /**
     * Reads the provider row at uri, e.g. content://sms/inbox/12.
     */
    public Message(Context context, Uri uri) {
        // No selection is given, so the URI alone picks the row, and only the first row returned
        // is read.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{Telephony.Sms._ID,
                Telephony.Sms.THREAD_ID, Telephony.Sms.ADDRESS, Telephony.Sms.BODY, Telephony.Sms.DATE,
                Telephony.Sms.DATE_SENT, Telephony.Sms.TYPE, Telephony.Sms.STATUS}, null, null, null);
        // With no row, every field keeps its default: a null id, zero numbers and null strings.
        if (cursor.moveToFirst()) {
            id = cursor.getLong(0);
            threadId = cursor.getLong(1);
            address = cursor.getString(2);
            body = cursor.getString(3);
            date = cursor.getLong(4);
            dateSent = cursor.getLong(5);
            type = cursor.getInt(6);
            status = cursor.getInt(7);
        }
        cursor.close();
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    /**
     * The other party's number; for a scheduled message, its numbers separated by spaces.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getDate() {
        return date;
    }

    public long getDateSent() {
        return dateSent;
    }

    public void setDateSent(long dateSent) {
        this.dateSent = dateSent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isScheduleMessage() {
        return scheduleMessage;
    }

    public void setScheduleMessage(boolean scheduleMessage) {
        this.scheduleMessage = scheduleMessage;
    }

    /**
     * Removes a scheduled message from MessageRepository once it is sent.
     */
    public void deleteMessage(Context context) {
        // Passes id as it is; for a message built with the empty constructor and never given an
        // id, that is null.
        MessageRepository.getInstance(context).deleteMessage(id);
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        public Message createFromParcel(Parcel in) {
            // Java evaluates the arguments from left to right, so the reads run in the order
            // writeToParcel writes: id, threadId, address, body, date, dateSent, type, status.
            Message message = new Message((Long) in.readValue(Long.class.getClassLoader()), in.readLong(),
                    in.readString(), in.readString(), in.readLong(), in.readLong(), in.readInt(), in.readInt());
            // Read last because writeToParcel writes it last, after status.
            message.scheduleMessage = in.readInt() == 1;
            return message;
        }

        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue instead of writeLong, so a null id can be written; it pairs with readValue in
        // CREATOR.
        dest.writeValue(id);
        dest.writeLong(threadId);
        dest.writeString(address);
        dest.writeString(body);
        dest.writeLong(date);
        dest.writeLong(dateSent);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(scheduleMessage ? 1 : 0);
    }
}
