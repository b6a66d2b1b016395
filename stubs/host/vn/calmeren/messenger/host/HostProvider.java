package vn.calmeren.messenger.host;

import android.content.ContentProvider;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in plumbing shared by the phone's providers in this folder (SMS, contacts, call log):
 * each instance keeps its rows in its own in-memory SQLite database, so a provider registered
 * anew starts empty.
 */
abstract class HostProvider extends ContentProvider {
    /** The database of each kind of provider registered last, closed when it is registered anew. */
    private static final Map<Class<?>, SQLiteDatabase> OPEN = new HashMap<>();

    SQLiteDatabase db;

    /** The statements that create the provider's tables and views. */
    abstract String[] schema();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String statement : schema()) db.execSQL(statement);
        SQLiteDatabase previous = OPEN.put(getClass(), db);
        if (previous != null) previous.close();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * What a URI reads is given as {table, the URI's own condition, its arguments...}; the
     * caller's selection is narrowed by that condition, whose arguments come first.
     */
    static String where(String[] target, String selection) {
        return DatabaseUtils.concatenateWhere(target[1], selection);
    }

    static String[] args(String[] target, String[] selectionArgs) {
        String[] own = Arrays.copyOfRange(target, 2, target.length);
        return selectionArgs == null ? own : DatabaseUtils.appendSelectionArgs(own, selectionArgs);
    }

    Cursor query(String[] target, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = db.query(target[0], projection, where(target, selection), args(target, selectionArgs),
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    void changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
