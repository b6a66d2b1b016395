/*
 * Publishes one dynamic launcher shortcut that opens ConversationActivity to start a new message.
 * It does nothing below API 25, where ShortcutManager is absent.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import java.util.Arrays;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.ui.new_message.ConversationActivity;

public class ConversationShortcut {

    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static void addShortcut(Context context) {
        // Below API 25 the method returns without doing anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {//check if api is supported
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);

            Intent intent = new Intent(context, ConversationActivity.class);
            // ShortcutInfo rejects an intent that has no action, so the action must be set.
            intent.setAction(Intent.ACTION_VIEW);

            // The fixed id "new_conversation" means repeated calls replace the same shortcut
            // instead of adding new ones.
            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, "new_conversation")
                    .setShortLabel(context.getString(R.string.new_sms))
                    .setLongLabel(context.getString(R.string.new_sms))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_message))
                    .setIntent(intent)
                    .build();
            // setDynamicShortcuts replaces the app's entire set of dynamic shortcuts with this one
            // shortcut.
            shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut));
        }
    }
}
