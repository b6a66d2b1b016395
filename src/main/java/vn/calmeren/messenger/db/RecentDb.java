/*
 * Records phone numbers with the time each was last added, one row per number. Both static methods
 * open their own helper and close it when done, so callers never hold an instance. Because number
 * is the primary key, re-adding a number replaces its row with a fresh time, which moves it to the
 * front of the time-descending query.
 */
package vn.calmeren.messenger.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The numbers the user last called or wrote to, newest first.
 */
public class RecentDb extends SQLiteOpenHelper {

    private RecentDb(Context context) {
        super(context, "recent.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key on number limits each number to one row, which the replace in addRecent
        // relies on.
        db.execSQL("CREATE TABLE recent (number TEXT PRIMARY KEY, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A number already in the list moves to the top.
     */
    public static void addRecent(Context context, String number) {
        RecentDb recentDb = new RecentDb(context);
        ContentValues values = new ContentValues();
        values.put("number", number);
        // The wall-clock time in milliseconds is the only sort key.
        values.put("time", System.currentTimeMillis());
        recentDb.getWritableDatabase().insertWithOnConflict("recent", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        recentDb.close();
    }

    public static List<String> getRecentNumbers(Context context) {
        RecentDb recentDb = new RecentDb(context);
        List<String> numbers = new ArrayList<>();
        // For example, A added at time 100, B at 200 and A again at 300 gives [A, B]; an empty
        // table gives an empty list.
        Cursor cursor = recentDb.getReadableDatabase().query("recent", new String[]{"number"}, null, null, null, null, "time DESC");
        while (cursor.moveToNext()) {
            numbers.add(cursor.getString(0));
        }
        cursor.close();
        recentDb.close();
        return numbers;
    }
}
