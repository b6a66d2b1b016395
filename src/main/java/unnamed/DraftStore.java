/*
 * A one-table SQLite database keyed by thread id: saveDraft inserts or replaces, getDraft reads
 * the body, hasDraft tests getDraft against null and deleteDraft removes the row. Each call gets
 * the database from the helper on the calling thread, which opens or creates the file on first
 * use.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The unsent text of each conversation, one draft per thread id.
 */
public class DraftStore extends SQLiteOpenHelper {

    public DraftStore(Context context) {
        super(context, "drafts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // thread_id as primary key allows one row per thread, which is what lets saveDraft replace
        // instead of add.
        db.execSQL("CREATE TABLE drafts (thread_id INTEGER PRIMARY KEY, body TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean hasDraft(long threadId) {
        // A draft saved with a null body also reads as no draft here.
        return getDraft(threadId) != null;
    }

    /**
     * Returns null when the thread has no draft.
     */
    public String getDraft(long threadId) {
        Cursor cursor = getReadableDatabase().query("drafts", new String[]{"body"}, "thread_id = ?",
                new String[]{String.valueOf(threadId)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void saveDraft(long threadId, String body) {
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        values.put("body", body);
        // CONFLICT_REPLACE swaps out an existing row for the thread, so saving twice keeps only
        // the second body.
        getWritableDatabase().insertWithOnConflict("drafts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteDraft(long threadId) {
        // Deleting for a thread with no draft removes nothing and is not an error.
        getWritableDatabase().delete("drafts", "thread_id = ?", new String[]{String.valueOf(threadId)});
    }
}
