/*
 * Keeps the app list in two SQLite tables keyed by package name. addApp writes to both tables,
 * setOrder and markAppLaunched change only the list table, setAppEnabled writes only the config
 * table, and removeApp clears the package from both. getAppConfigs reads the list table alone, so
 * the enabled flag never reaches the AppConfig objects it returns.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import vn.calmeren.messenger.model.AppConfig;

/**
 * The user's messenger apps, kept in a small database. "apps_installed" is the list the user
 * sees, in its saved order with the time each app was last launched from it. "apps_in_config"
 * remembers the apps the user put in the list, so an app that is uninstalled and installed again
 * comes back to it.
 */
public class PreferenceStore extends SQLiteOpenHelper {
    private static final String DB_NAME = "messenger_apps.db";
    private static final String TABLE_APPS = "apps_installed";
    private static final String TABLE_CONFIG = "apps_in_config";

    public PreferenceStore(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // sort_order and last_used default to 0, so a new app sorts with the unordered ones, and a
        // last_used of 0 means never launched.
        db.execSQL("CREATE TABLE " + TABLE_APPS + " (package_name TEXT PRIMARY KEY, name TEXT,"
                + " sort_order INTEGER NOT NULL DEFAULT 0, last_used INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE " + TABLE_CONFIG + " (package_name TEXT PRIMARY KEY,"
                + " enabled INTEGER NOT NULL DEFAULT 1)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The user's apps, highest order first.
     */
    public List<AppConfig> getAppConfigs() {
        List<AppConfig> apps = new ArrayList<>();
        // Ties in sort_order fall back to rowid. With orders 2, 0 and 0, the app at 2 comes first,
        // then the two zeros in rowid order.
        Cursor cursor = getReadableDatabase().query(TABLE_APPS,
                new String[]{"package_name", "name", "last_used"},
                null, null, null, null, "sort_order DESC, rowid");
        try {
            while (cursor.moveToNext()) {
                apps.add(new AppConfig(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        } finally {
            cursor.close();
        }
        return apps;
    }

    /**
     * table goes into the query as given, so it must be one of the two table names; the package
     * name is bound as an argument.
     */
    public boolean containsApp(String packageName, String table) {
        Cursor cursor = getReadableDatabase().query(table, new String[]{"package_name"},
                "package_name = ?", new String[]{packageName}, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public void addApp(String packageName, String name) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("name", name);
        // An app already in the list keeps its name, order and last launch time, and only its
        // config row is rewritten by the call below.
        getWritableDatabase().insertWithOnConflict(TABLE_APPS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        setAppEnabled(packageName, true);
    }

    public void removeApp(String packageName) {
        String[] args = {packageName};
        getWritableDatabase().delete(TABLE_APPS, "package_name = ?", args);
        getWritableDatabase().delete(TABLE_CONFIG, "package_name = ?", args);
    }

    public void setAppEnabled(String packageName, boolean enabled) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("enabled", enabled ? 1 : 0);
        // REPLACE either inserts the package or overwrites its flag, so repeated calls still leave
        // one row per package.
        getWritableDatabase().insertWithOnConflict(TABLE_CONFIG, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void setOrder(String packageName, int order) {
        ContentValues values = new ContentValues();
        values.put("sort_order", order);
        // This updates only an existing row, so for a package not in the list it changes nothing.
        getWritableDatabase().update(TABLE_APPS, values, "package_name = ?", new String[]{packageName});
    }

    public void markAppLaunched(String packageName) {
        ContentValues values = new ContentValues();
        // The same rule applies here: a launch of an app outside the list is not recorded.
        values.put("last_used", System.currentTimeMillis());
        getWritableDatabase().update(TABLE_APPS, values, "package_name = ?", new String[]{packageName});
    }
}
