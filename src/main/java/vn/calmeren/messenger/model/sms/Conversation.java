/*
 * Builds a view of one thread in the SMS provider, starting either from a known thread id or from
 * a set of numbers that the provider turns into a thread id. loadThread reads the thread's
 * recipient ids, snippet, date and read flag, and getAddresses resolves those ids into numbers
 * through canonical-addresses. loadContacts then looks up each number in the contacts provider and
 * builds the display name. Both constructors call loadThread before loadContacts, because
 * loadContacts walks the numbers that loadThread fills in. The private Parcel constructor reads
 * the fields back in the exact order writeToParcel writes them.
 */
package vn.calmeren.messenger.model.sms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.contact.PhoneNumber;

/**
 * A message thread of the SMS provider with its recipients. Each number gets a Contact: the
 * address book's contact when one has the number, else a contact holding the number alone.
 */
public class Conversation implements Parcelable {
    private long threadId;
    /**
     * Starts as an empty array, so getNumber and isGroupMessage still work when no provider row is
     * found for the thread.
     */
    private String[] numbers = new String[0];
    private List<Contact> contacts = new ArrayList<>();
    private String name;
    private String lastMessage;
    private long date;
    private boolean hasUnreadMessage;

    /**
     * Loads the thread and its recipients' contacts.
     */
    public Conversation(Context context, long threadId) {
        this.threadId = threadId;
        loadThread(context);
        loadContacts(context);
    }

    /**
     * The thread with exactly these numbers; the provider creates it when there is none yet.
     */
    public Conversation(Context context, String[] numbers) {
        this.numbers = numbers;
        // The set drops duplicate numbers, so {"0901", "0901"} gives the thread for a single
        // recipient.
        this.threadId = Telephony.Threads.getOrCreateThreadId(context, new HashSet<>(Arrays.asList(numbers)));
        loadThread(context);
        loadContacts(context);
    }

    private void loadThread(Context context) {
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://mms-sms/conversations?simple=true"),
                new String[]{"recipient_ids", "snippet", "date", "read"},
                "_id=?", new String[]{String.valueOf(threadId)}, null);
        // When no row matches, every field keeps its prior value. For the numbers constructor,
        // that means the numbers passed in, a null snippet, a date of 0 and no unread flag.
        if (cursor.moveToFirst()) {
            // This replaces the numbers given to the constructor with the addresses stored in the
            // provider, in recipient_ids order.
            numbers = getAddresses(context, cursor.getString(0));
            lastMessage = cursor.getString(1);
            date = cursor.getLong(2);
            // A read value of 0 marks the thread as unread, so the flag is the inverse of that
            // column.
            hasUnreadMessage = cursor.getInt(3) == 0;
        }
        cursor.close();
    }

    /**
     * recipient_ids holds canonical address ids separated by spaces, e.g. "3 7".
     */
    private static String[] getAddresses(Context context, String recipientIds) {
        List<String> addresses = new ArrayList<>();
        // trim and split on " +" tolerate extra spaces, so " 3  7" gives the ids "3" and "7".
        for (String recipientId : recipientIds.trim().split(" +")) {
            Cursor cursor = context.getContentResolver().query(
                    Uri.parse("content://mms-sms/canonical-addresses"), new String[]{"address"},
                    "_id=?", new String[]{recipientId}, null);
            // An id that has no canonical address row is skipped, so the result can be shorter
            // than the id list.
            if (cursor.moveToFirst()) {
                addresses.add(cursor.getString(0));
            }
            cursor.close();
        }
        return addresses.toArray(new String[addresses.size()]);
    }

    private void loadContacts(Context context) {
        List<String> names = new ArrayList<>();
        for (String number : numbers) {
            Contact contact = null;
            // Uri.encode keeps the number as one path segment, even when it holds characters such
            // as '#' or spaces.
            Cursor cursor = context.getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                    new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME,
                            ContactsContract.PhoneLookup.PHOTO_URI}, null, null, null);
            if (cursor.moveToFirst()) {
                // Only the first matching contact is used. The looked-up number is added to it
                // with a null type, so the contact carries the number it was found by.
                contact = new Contact(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                contact.getNumbers().add(new PhoneNumber(number, null));
            }
            cursor.close();
            if (contact == null) {
                contact = new Contact(number);
            }
            contacts.add(contact);
            // Falls back to the bare number when there is no contact name. For example, "0901"
            // known as An plus an unknown "0902" gives the name "An, 0902".
            names.add(contact.getName() != null ? contact.getName() : number);
        }
        name = TextUtils.join(", ", names);
    }

    public long getThreadId() {
        return threadId;
    }

    /**
     * The recipients' names (or numbers, for those without a contact), joined by ", ".
     */
    public String getName() {
        return name;
    }

    public String[] getNumbers() {
        return numbers;
    }

    /**
     * The first recipient's number.
     */
    public String getNumber() {
        // Returns null for a thread with no numbers, for example one that was loaded by id and had
        // no provider row.
        return numbers.length > 0 ? numbers[0] : null;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public boolean isGroupMessage() {
        // Two or more recipients count as a group; one or zero does not.
        return numbers.length > 1;
    }

    /**
     * The thread's last message text.
     */
    public String getLastMessage() {
        return lastMessage;
    }

    public long getDate() {
        return date;
    }

    public boolean isHasUnreadMessage() {
        return hasUnreadMessage;
    }

    public void setHasUnreadMessage(boolean hasUnreadMessage) {
        this.hasUnreadMessage = hasUnreadMessage;
    }

    /**
     * Marks every message of the thread read and seen in the SMS provider.
     */
    public void markSeenAll(Context context) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.READ, 1);
        values.put(Telephony.Sms.SEEN, 1);
        // Only this thread's rows that are still unread or unseen are updated, so rows already
        // marked are not rewritten.
        context.getContentResolver().update(Telephony.Sms.CONTENT_URI, values,
                Telephony.Sms.THREAD_ID + "=? AND (" + Telephony.Sms.READ + "=0 OR " + Telephony.Sms.SEEN + "=0)",
                new String[]{String.valueOf(threadId)});
        // The local flag is cleared whatever number of rows the update changed.
        hasUnreadMessage = false;
    }

    public static final Parcelable.Creator<Conversation> CREATOR = new Parcelable.Creator<Conversation>() {
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    /**
     * The reads must follow writeToParcel field for field; a mismatch would shift every later
     * value.
     */
    private Conversation(Parcel in) {
        threadId = in.readLong();
        numbers = in.createStringArray();
        // Fills the contacts list that was already created at the field, instead of replacing it.
        in.readTypedList(contacts, Contact.CREATOR);
        name = in.readString();
        lastMessage = in.readString();
        date = in.readLong();
        // The boolean travels as an int, 1 for true and 0 for false.
        hasUnreadMessage = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(threadId);
        dest.writeStringArray(numbers);
        dest.writeTypedList(contacts);
        dest.writeString(name);
        dest.writeString(lastMessage);
        dest.writeLong(date);
        dest.writeInt(hasUnreadMessage ? 1 : 0);
    }
}
