/*
 * Checks, through the PackageManager's view of the manifest, that the app declares each component
 * the default SMS app role expects. These are a receiver for SMS_DELIVER guarded by BROADCAST_SMS
 * and a receiver for MMS WAP push guarded by BROADCAST_WAP_PUSH. They also include a
 * respond-via-message service guarded by SEND_RESPOND_VIA_MESSAGE and an activity for SENDTO with
 * an smsto URI.
 */
package vn.calmeren.messenger.receiver;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.calmeren.messenger.service.HeadlessSmsSendService;
import vn.calmeren.messenger.ui.new_message.ConversationActivity;

@RunWith(RobolectricTestRunner.class)
public class DefaultSmsAppTest {

    /** The four parts the default SMS app role asks for answer their intents, guarded as the role needs. */
    @Test
    public void componentsOfTheDefaultSmsAppAreRegistered() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo sms = only(pm.queryBroadcastReceivers(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION), 0));
        assertEquals(SmsReceiver.class.getName(), sms.activityInfo.name);
        assertEquals(Manifest.permission.BROADCAST_SMS, sms.activityInfo.permission);

        // The MIME type is part of the query, so only a filter declaring the MMS type matches.
        ResolveInfo mms = only(pm.queryBroadcastReceivers(new Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION)
                .setType("application/vnd.wap.mms-message"), 0));
        assertEquals(MmsReceiver.class.getName(), mms.activityInfo.name);
        assertEquals(Manifest.permission.BROADCAST_WAP_PUSH, mms.activityInfo.permission);

        ResolveInfo respond = only(pm.queryIntentServices(new Intent(TelephonyManager.ACTION_RESPOND_VIA_MESSAGE,
                Uri.parse("smsto:0901234567")), 0));
        assertEquals(HeadlessSmsSendService.class.getName(), respond.serviceInfo.name);
        assertEquals(Manifest.permission.SEND_RESPOND_VIA_MESSAGE, respond.serviceInfo.permission);

        // For the compose activity only the component name is asserted, not a permission.
        ResolveInfo compose = only(pm.queryIntentActivities(new Intent(Intent.ACTION_SENDTO,
                Uri.parse("smsto:0901234567")), 0));
        assertEquals(ConversationActivity.class.getName(), compose.activityInfo.name);
    }

    /**
     * Fails unless exactly one component answers, so a missing declaration and a duplicate one
     * both fail.
     */
    private static ResolveInfo only(List<ResolveInfo> found) {
        assertEquals(1, found.size());
        return found.get(0);
    }
}
