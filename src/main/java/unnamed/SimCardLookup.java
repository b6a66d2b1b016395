/*
 * Stores one SIM ICC id per message thread in a small SQLite table keyed by thread id.
 * SQLiteOpenHelper creates the file and table on first open. setIccId writes with
 * replace-on-conflict, so a later choice for the same thread overwrites the earlier one, and
 * getIccId reads it back.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SIM chosen for each conversation, kept by the SIM's ICC id.
 */
public class SimCardLookup extends SQLiteOpenHelper {

    public SimCardLookup(Context context) {
        super(context, "sim_cards.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // thread_id as primary key is what lets CONFLICT_REPLACE in setIccId overwrite a row
        // instead of adding one.
        db.execSQL("CREATE TABLE sim_cards (thread_id INTEGER PRIMARY KEY, icc_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns null when no SIM was chosen for the thread.
     */
    public String getIccId(long threadId) {
        Cursor cursor = getReadableDatabase().query("sim_cards", new String[]{"icc_id"}, "thread_id = ?",
                new String[]{String.valueOf(threadId)}, null, null, null);
        try {
            // moveToFirst is false when the thread has no row; the finally closes the cursor on
            // both paths.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void setIccId(long threadId, String iccId) {
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        values.put("icc_id", iccId);
        // For example, setIccId(7, "A") then setIccId(7, "B") leaves a single row, so getIccId(7)
        // returns "B".
        getWritableDatabase().insertWithOnConflict("sim_cards", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
