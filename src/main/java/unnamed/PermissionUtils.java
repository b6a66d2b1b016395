/*
 * Checks the same six runtime permissions in two ways: SEND_SMS, WRITE_CALL_LOG, WRITE_CONTACTS,
 * READ_CONTACTS, READ_PHONE_STATE and CALL_PHONE. getMissingPermissions collects the ones not
 * granted, in that fixed order, so the result can be passed directly to a permission request.
 * hasAllPermissions is true only when all six are granted, which is the case where
 * getMissingPermissions returns an empty array. Both methods must list the same permissions, or
 * the two answers will disagree.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * Return missing permissions to be request
     *
     * @param context current context
     * @return permissions requested
     */
    public static String[] getMissingPermissions(Context context) {
        // Only permissions that fail the check are added. For example, if only READ_CONTACTS and
        // CALL_PHONE are denied, the result is [READ_CONTACTS, CALL_PHONE].
        List<String> pers = new ArrayList<>();

        if (ResourceUtils.checkPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            pers.add(Manifest.permission.SEND_SMS);
        }
        if (ResourceUtils.checkPermission(context, Manifest.permission.WRITE_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            pers.add(Manifest.permission.WRITE_CALL_LOG);
        }
        if (ResourceUtils.checkPermission(context, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            pers.add(Manifest.permission.WRITE_CONTACTS);
        }
        if (ResourceUtils.checkPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            pers.add(Manifest.permission.READ_CONTACTS);
        }
        if (ResourceUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            pers.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ResourceUtils.checkPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            pers.add(Manifest.permission.CALL_PHONE);
        }
        // Gives an empty array, never null, when everything is already granted.
        return pers.toArray(new String[pers.size()]);
    }

    public static boolean hasAllPermissions(Context context) {
        // The && chain stops at the first permission that is not granted.
        return ResourceUtils.checkPermission(context, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED
                && ResourceUtils.checkPermission(context, Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED
                && ResourceUtils.checkPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ResourceUtils.checkPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ResourceUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ResourceUtils.checkPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }
}
