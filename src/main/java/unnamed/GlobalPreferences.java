/*
 * Stores string values in a private SharedPreferences file named "preferences_global". Passing a
 * null value removes the key, so a later read returns null, the same as for a key that was never
 * set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class GlobalPreferences {
    public static String getGlobalPreference(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferences_global", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, null);
    }

    public static void setGlobalPreference(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferences_global", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (value != null) {
            edit.putString(key, value);
        } else {
            edit.remove(key);
        }
        // commit writes synchronously on the calling thread before it returns.
        edit.commit();
    }
}
