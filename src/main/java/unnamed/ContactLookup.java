/*
 * Two provider queries build the contact list: first every phone row, grouped by contact id, then
 * the named contacts in name order, each given its group of numbers. The result also replaces the
 * ContactUtils copy, with the starred contacts as favorites. getContacts only defers loadContacts
 * to subscription time. getRecentContacts matches contacts against the numbers RecentDb returns,
 * getContactInfo looks up one number through PhoneLookup, and toSections turns a contact list into
 * rows under letter headers.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

import vn.calmeren.messenger.db.RecentDb;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.contact.PhoneNumber;
import vn.calmeren.messenger.ui.main.ContactSectionEntity;

/**
 * Reads the phone's contacts provider: the contacts with their numbers, the contact of a number,
 * and the contacts whose numbers were called last.
 */
public class ContactLookup {

    /**
     * Emits the contacts that have a name, with their numbers, once per subscription. Each read
     * also becomes the copy ContactUtils answers from.
     */
    public static Observable<List<Contact>> getContacts(final Context context) {
        // fromCallable defers both provider queries until subscription, so the caller picks the
        // thread with subscribeOn.
        return Observable.fromCallable(new Callable<List<Contact>>() {
            @Override
            public List<Contact> call() {
                return loadContacts(context);
            }
        });
    }

    /**
     * ContactUtils also calls this directly; it runs both queries on the calling thread and stores
     * the result in ContactUtils before returning it.
     */
    static List<Contact> loadContacts(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Numbers keyed by contact id as text, filled from the first query so the second can
        // attach them without a query per contact.
        Map<String, List<PhoneNumber>> numbers = new HashMap<>();
        // Columns are read by position below: 0 contact id, 1 number, 2 type, 3 label.
        Cursor phones = resolver.query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.NUMBER, Phone.TYPE, Phone.LABEL}, null, null, null);
        if (phones != null) {
            try {
                while (phones.moveToNext()) {
                    String contactId = phones.getString(0);
                    // A contact's first row starts its list and later rows append, so a contact
                    // with two numbers gets a list of two in cursor order.
                    if (!numbers.containsKey(contactId)) {
                        numbers.put(contactId, new ArrayList<PhoneNumber>());
                    }
                    // getTypeLabel gives the localized name of the type, or the given label when
                    // the type is the custom one.
                    String type = Phone.getTypeLabel(context.getResources(), phones.getInt(2), phones.getString(3)).toString();
                    numbers.get(contactId).add(new PhoneNumber(phones.getString(1), type));
                }
            } finally {
                phones.close();
            }
        }

        List<Contact> contacts = new ArrayList<>();
        List<Contact> favorites = new ArrayList<>();
        // Ordered by display name ignoring case; columns by position: 0 id, 1 name, 2 photo uri, 3
        // starred flag.
        Cursor cursor = resolver.query(Contacts.CONTENT_URI,
                new String[]{Contacts._ID, Contacts.DISPLAY_NAME, Contacts.PHOTO_URI, Contacts.STARRED}, null, null,
                Contacts.DISPLAY_NAME + " COLLATE NOCASE");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // The lists need a name to sort and head each contact.
                    if (TextUtils.isEmpty(cursor.getString(1))) {
                        continue;
                    }
                    Contact contact = new Contact(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                    // A contact with no phone rows is still added, keeping whatever numbers
                    // Contact starts with.
                    if (numbers.containsKey(contact.getId())) {
                        contact.setNumbers(numbers.get(contact.getId()));
                    }
                    contacts.add(contact);
                    // A starred contact is the same object in both lists.
                    if (cursor.getInt(3) == 1) {
                        favorites.add(contact);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // Each call replaces the ContactUtils copy, also when a cursor came back null and the
        // lists are empty.
        ContactUtils.setContacts(contacts, favorites);
        return contacts;
    }

    /**
     * The contacts among the given ones whose numbers were called, last called first.
     */
    public static List<Contact> getRecentContacts(Context context, List<Contact> contacts) {
        // The outer loop runs over the recent numbers in the order RecentDb gives them: with
        // recent numbers A then B, a contact holding A comes before one holding B. The contains
        // check keeps a contact once even when several of its numbers are recent.
        List<Contact> recentContacts = new ArrayList<>();
        for (String recentNumber : RecentDb.getRecentNumbers(context)) {
            for (Contact contact : contacts) {
                if (!recentContacts.contains(contact) && hasNumber(contact, recentNumber)) {
                    recentContacts.add(contact);
                }
            }
        }
        return recentContacts;
    }

    private static boolean hasNumber(Contact contact, String number) {
        for (PhoneNumber phoneNumber : contact.getNumbers()) {
            // PhoneNumberUtils.compare matches numbers that differ in formatting, such as spaces
            // or dashes, so the stored and recent numbers need not be written alike.
            if (PhoneNumberUtils.compare(phoneNumber.getNumber(), number)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The id, photo and name of the contact that has the number, each null when no contact has
     * it.
     */
    public static String[] getContactInfo(Context context, String number) {
        // All three slots start null: 0 id, 1 photo uri, 2 display name.
        String[] info = new String[3];
        // A null or empty number returns the three nulls without a query.
        if (TextUtils.isEmpty(number)) {
            return info;
        }
        Cursor cursor = context.getContentResolver().query(
                Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{PhoneLookup._ID, PhoneLookup.PHOTO_URI, PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                // When several contacts share the number, only the first row is used.
                if (cursor.moveToFirst()) {
                    info[0] = cursor.getString(0);
                    info[1] = cursor.getString(1);
                    info[2] = cursor.getString(2);
                }
            } finally {
                cursor.close();
            }
        }
        return info;
    }

    /**
     * The contacts in name order, each run of one first letter under a header of that letter
     * ("#" for anything outside A-Z).
     */
    public static List<ContactSectionEntity> toSections(List<Contact> contacts) {
        // Sorting a copy leaves the caller's list in its own order.
        List<Contact> sorted = new ArrayList<>(contacts);
        Collections.sort(sorted, new Comparator<Contact>() {
            @Override
            public int compare(Contact lhs, Contact rhs) {
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            }
        });
        List<ContactSectionEntity> sections = new ArrayList<>();
        String lastLetter = null;
        for (Contact contact : sorted) {
            // The first character upper-cased gives the letter: "alice" falls under A, while
            // "7eleven" or "Étienne" fall outside A-Z and go under "#".
            String letter = contact.getName().substring(0, 1).toUpperCase();
            if (letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
                letter = "#";
            }
            // A header is added only when the letter changes, so sorted names Amy, Ann, Bob give
            // the rows A, Amy, Ann, B, Bob.
            if (!letter.equals(lastLetter)) {
                sections.add(new ContactSectionEntity(true, letter));
                lastLetter = letter;
            }
            sections.add(new ContactSectionEntity(contact));
        }
        return sections;
    }
}
