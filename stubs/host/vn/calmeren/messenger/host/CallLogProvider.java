/*
 * Keeps calls in an in-memory table and checks no permission, unlike Android's call log provider,
 * which requires READ_CALL_LOG or WRITE_CALL_LOG. URIs other than calls and calls/<id>, such as
 * the filter URI the platform serves, throw IllegalArgumentException here.
 */
package vn.calmeren.messenger.host;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.CallLog.Calls;

/**
 * Stands in for the phone's call log (android.provider.CallLog, authority "call_log"):
 * CallLog.Calls with the number, date, type, duration and cached name of each call.
 */
public class CallLogProvider extends HostProvider {
    private static final int CALLS = 1, CALL = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
        MATCHER.addURI(CallLog.AUTHORITY, "calls/#", CALL);
    }

    @Override
    String[] schema() {
        return new String[]{"CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, duration INTEGER,"
                + " type INTEGER, name TEXT, numbertype INTEGER, numberlabel TEXT, new INTEGER DEFAULT 1,"
                + " is_read INTEGER DEFAULT 0)"};
    }

    private static String[] target(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CALLS:
                return new String[]{"calls", null};
            case CALL:
                return new String[]{"calls", "_id=?", uri.getLastPathSegment()};
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(target(uri), uri, projection, selection, selectionArgs,
                sortOrder == null ? Calls.DEFAULT_SORT_ORDER : sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        target(uri);
        long id = db.insert("calls", null, values);
        changed(Calls.CONTENT_URI);
        return ContentUris.withAppendedId(Calls.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] target = target(uri);
        int count = db.update("calls", values, where(target, selection), args(target, selectionArgs));
        changed(Calls.CONTENT_URI);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] target = target(uri);
        int count = db.delete("calls", where(target, selection), args(target, selectionArgs));
        changed(Calls.CONTENT_URI);
        return count;
    }
}
