/*
 * Stores the chosen CallFlashItem as Gson JSON and the flash on/off flag as boolean text, both
 * through GlobalPreferences under fixed keys. Reads swallow their exceptions: a failed item load
 * returns null and a failed flag read returns false.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import vn.calmeren.messenger.call.model.CallFlashItem;

public class FlashStorage {

    public static void saveFlashItem(Context context, CallFlashItem flashItem) {
        Gson gson = new Gson();
        String itemJson = gson.toJson(flashItem);
        GlobalPreferences.setGlobalPreference(context, "item_call_flash", itemJson);
    }

    public static CallFlashItem loadFlashItem(Context context) {
        CallFlashItem item = null;
        try {
            Gson gson = new Gson();
            String itemJson = GlobalPreferences.getGlobalPreference(context, "item_call_flash");
            // If no JSON is stored and the read returns null, Gson's fromJson returns null, so
            // callers must handle a null item.
            item = gson.fromJson(itemJson, CallFlashItem.class);
        } catch (Exception ex) {
        }
        return item;
    }

    public static boolean isFlashEnabled(Context context) {
        boolean isEnabled = false;
        try {
            // parseBoolean is true only for "true" in any letter case. Null or any other text
            // gives false.
            isEnabled = Boolean.parseBoolean(GlobalPreferences.getGlobalPreference(context, "enable_call_flash"));
        } catch (Exception ex) {
        }
        return isEnabled;
    }

    public static void setFlashEnabled(Context context, boolean isEnabled) {
        String value = String.valueOf(isEnabled);
        GlobalPreferences.setGlobalPreference(context, "enable_call_flash", value);
    }

}
