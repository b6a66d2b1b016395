package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The recently used emoji, as hex code points, the latest first.
 */
public class EmojiStore {
    private SharedPreferences preferences;

    public EmojiStore(Context context) {
        preferences = context.getSharedPreferences("emoji", Context.MODE_PRIVATE);
    }

    public List<String> getEmojis() {
        String recent = preferences.getString("recent", "");
        return recent.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(recent.split(",")));
    }

    /**
     * Moves the code to the front, so each emoji appears once.
     */
    public static void add(Context context, String hexCode) {
        EmojiStore store = new EmojiStore(context);
        List<String> emojis = store.getEmojis();
        emojis.remove(hexCode);
        emojis.add(0, hexCode);
        store.preferences.edit().putString("recent", TextUtils.join(",", emojis)).apply();
    }
}
