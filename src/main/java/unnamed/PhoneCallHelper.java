/*
 * Places a call at once with ACTION_CALL and records the number in RecentDb, but only when
 * CALL_PHONE is granted. Without that permission, neither happens and the caller is not told.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import vn.calmeren.messenger.db.RecentDb;

public class PhoneCallHelper {
    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, toTelUri(phone));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(intent);
            // The number is recorded only after startActivity returns without throwing.
            RecentDb.addRecent(context, phone);
        }
    }

    private static Uri toTelUri(String number) {
        StringBuilder uriBuilder = new StringBuilder("tel:");
        for (char c : number.toCharArray()) {
            if (c == '#') {
                // In a URI, '#' starts a fragment and would cut the number short, so it is
                // percent-encoded. For example, "*101#" becomes "tel:*101%23".
                uriBuilder.append(Uri.encode("#"));
            } else {
                uriBuilder.append(c);
            }
        }
        return Uri.parse(uriBuilder.toString());
    }
}
