/*
 * Keeps contacts in in-memory SQLite tables and checks no READ_CONTACTS or WRITE_CONTACTS
 * permission, unlike Android's contacts provider. Filter URIs such as Contacts.CONTENT_FILTER_URI
 * and Phone.CONTENT_FILTER_URI are not matched here and throw IllegalArgumentException, though the
 * platform serves them.
 */
package vn.calmeren.messenger.host;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the phone's contacts provider (android.provider.ContactsContract, authority
 * "com.android.contacts"): raw contacts with their data rows (names, phone numbers, photos),
 * read as Contacts, Data, CommonDataKinds.Phone and PhoneLookup. Each raw contact is its own
 * contact (no aggregation), so a raw contact's id is also its contact's id. Its display name
 * comes from its structured name, else from its first phone number.
 */
public class ContactsProvider extends HostProvider {
    private static final int CONTACTS = 1, CONTACT = 2, PHOTO = 3, RAW = 4, DATA = 5, PHONES = 6, PHONE_LOOKUP = 7;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = ContactsContract.AUTHORITY;
        MATCHER.addURI(authority, "contacts", CONTACTS);
        MATCHER.addURI(authority, "contacts/#", CONTACT);
        MATCHER.addURI(authority, "contacts/#/photo", PHOTO);
        MATCHER.addURI(authority, "raw_contacts", RAW);
        MATCHER.addURI(authority, "data", DATA);
        MATCHER.addURI(authority, "data/phones", PHONES);
        MATCHER.addURI(authority, "phone_lookup/*", PHONE_LOOKUP);
    }

    @Override
    String[] schema() {
        return new String[]{
                "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT,"
                        + " photo_uri TEXT, photo_thumb_uri TEXT, starred INTEGER NOT NULL DEFAULT 0, lookup TEXT,"
                        + " account_type TEXT, account_name TEXT)",
                "CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL,"
                        + " is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0, data1 TEXT, data2 TEXT,"
                        + " data3 TEXT, data4 TEXT, data5 TEXT, data15 BLOB)",
                "CREATE VIEW contacts AS SELECT _id, display_name, photo_uri, photo_thumb_uri, starred, lookup,"
                        + " EXISTS (SELECT 1 FROM data WHERE raw_contact_id = raw_contacts._id"
                        + " AND mimetype = '" + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number FROM raw_contacts",
                "CREATE VIEW view_data AS SELECT data.*, raw_contact_id AS contact_id, display_name, photo_uri,"
                        + " photo_thumb_uri, starred, lookup, has_phone_number"
                        + " FROM data JOIN contacts ON contacts._id = data.raw_contact_id",
                "CREATE VIEW phone_lookup AS SELECT contact_id AS _id, contact_id, _id AS data_id, data1 AS number,"
                        + " data2 AS type, data3 AS label, display_name, photo_uri, photo_thumb_uri, starred, lookup,"
                        + " has_phone_number FROM view_data"};
    }

    /** The table or view a URI reads, with the URI's own condition and its arguments. */
    private String[] target(Uri uri) {
        List<String> path = uri.getPathSegments();
        String last = uri.getLastPathSegment();
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return new String[]{"contacts", null};
            case CONTACT:
                return new String[]{"contacts", "_id=?", last};
            case PHOTO:
                return new String[]{"view_data", "raw_contact_id=? AND mimetype=?", path.get(1), Photo.CONTENT_ITEM_TYPE};
            case RAW:
                return new String[]{"raw_contacts", null};
            case DATA:
                return new String[]{"view_data", null};
            case PHONES:
                return new String[]{"view_data", "mimetype=?", Phone.CONTENT_ITEM_TYPE};
            case PHONE_LOOKUP:
                return phoneLookup(last);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** The phone numbers that match the number as the phone compares them, whatever their formatting. */
    private String[] phoneLookup(String number) {
        List<String> target = new ArrayList<>();
        Collections.addAll(target, "phone_lookup", null);
        try (Cursor cursor = db.rawQuery("SELECT _id, data1 FROM data WHERE mimetype = ?",
                new String[]{Phone.CONTENT_ITEM_TYPE})) {
            while (cursor.moveToNext()) {
                if (PhoneNumberUtils.compare(number, cursor.getString(1))) target.add(cursor.getString(0));
            }
        }
        target.set(1, "data_id IN (" + TextUtils.join(",", Collections.nCopies(target.size() - 2, "?")) + ")");
        return target.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(target(uri), uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        if (match == RAW) {
            long id = db.insert("raw_contacts", null, values);
            ContentValues ids = new ContentValues();
            ids.put(RawContacts.CONTACT_ID, id);
            // The lookup key here is just the row id, whereas the platform builds its own lookup
            // key.
            ids.put(ContactsContract.Contacts.LOOKUP_KEY, String.valueOf(id));
            db.update("raw_contacts", ids, "_id=?", new String[]{String.valueOf(id)});
            changed(ContactsContract.AUTHORITY_URI);
            return ContentUris.withAppendedId(RawContacts.CONTENT_URI, id);
        }
        if (match != DATA) throw new UnsupportedOperationException("Cannot insert into " + uri);
        long id = db.insert("data", null, values);
        updateNames();
        changed(ContactsContract.AUTHORITY_URI);
        return ContentUris.withAppendedId(Data.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Every writable URI, the data URIs included, is written to raw_contacts here, whereas the
        // platform's data URIs write data rows.
        String[] target = writable(uri);
        int count = db.update(target[0], values, where(target, selection), args(target, selectionArgs));
        updateNames();
        changed(ContactsContract.AUTHORITY_URI);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] target = writable(uri);
        // Matching raw contacts are removed at once, and their data rows are removed next. The
        // platform instead marks a raw contact as deleted unless the caller is a sync adapter.
        int count = db.delete(target[0], where(target, selection), args(target, selectionArgs));
        db.execSQL("DELETE FROM data WHERE raw_contact_id NOT IN (SELECT _id FROM raw_contacts)");
        updateNames();
        changed(ContactsContract.AUTHORITY_URI);
        return count;
    }

    /** Contacts are written through their raw contacts. */
    private String[] writable(Uri uri) {
        String[] target = target(uri);
        if (target[0].equals("phone_lookup")) throw new UnsupportedOperationException("Cannot write " + uri);
        target[0] = "raw_contacts";
        return target;
    }

    private void updateNames() {
        db.execSQL("UPDATE raw_contacts SET display_name = COALESCE((SELECT COALESCE(data1,"
                + " NULLIF(TRIM(COALESCE(data2, '') || ' ' || COALESCE(data3, '')), '')) FROM data"
                + " WHERE raw_contact_id = raw_contacts._id AND mimetype = ?), (SELECT data1 FROM data"
                + " WHERE raw_contact_id = raw_contacts._id AND mimetype = ? ORDER BY _id LIMIT 1), display_name)",
                new String[]{StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE});
    }
}
