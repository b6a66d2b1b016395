/*
 * Sends a text message through the klinker Transaction library. It builds the send options from
 * the app's Settings: delivery reports, signature and no splitting. On devices with more than one
 * active SIM, it also sets the subscription id, choosing the SIM that the thread's stored ICCID
 * matches, or the first active SIM when there is no match.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.klinker.android.send_message.Message;
import com.klinker.android.send_message.Transaction;

import vn.calmeren.messenger.db.Settings;

public class SmsSender {
    /**
     * Delivery reports are requested as the user setting says.
     */
    public static void sendSms(Context context, String text, long threadId, String[] addresses) {
        Settings settings = Settings.getInstance(context);
        com.klinker.android.send_message.Settings options = new com.klinker.android.send_message.Settings();
        options.setDeliveryReports(settings.isDeliveryReportEnabled());
        options.setSplit(false);
        options.setSignature(settings.getSignature());

        // A subscription is chosen only on multi-SIM devices, and otherwise the library's default
        // is used.
        if (isMultiSim(context)) {
            options.setSubscriptionId(getSubscriptionId(context, threadId));
        }

        Transaction dispatcher = new Transaction(context, options);

        dispatcher.sendNewMessage(new Message(text, addresses), threadId);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public static boolean isMultiSim(Context context) {
        // Below API 22 this returns false without touching SubscriptionManager. Above that, it
        // needs at least two active subscriptions.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) && (SubscriptionManager.from(context).getActiveSubscriptionInfoCount() > 1);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private static int getSubscriptionId(Context context, long threadId) {
        SubscriptionManager subscriptionManager = SubscriptionManager.from(context);

        // Gets the ICCID stored for this thread, and the lookup is closed in the finally block.
        SimCardLookup simCardLookup = new SimCardLookup(context);
        String iccId = simCardLookup.getIccId(threadId);

        try {
            if (iccId != null || isMultiSim(context)) {
                for (SubscriptionInfo subInfo : subscriptionManager.getActiveSubscriptionInfoList()) {
                    // A null iccId never matches, because equals(null) is false, so a thread with
                    // no stored SIM falls through to the first subscription.
                    if (subInfo.getIccId().equals(iccId)) {
                        return subInfo.getSubscriptionId();
                    }
                }
            }
            // Fallback: for a thread stored with ICCID B on a device with SIMs A and B, the loop
            // returns B's id, and with no match the first active subscription is used.
            return subscriptionManager.getActiveSubscriptionInfoList().get(0).getSubscriptionId();
        } finally {
            // Runs on every exit path, including the early return from inside the loop.
            simCardLookup.close();
        }

    }
}
