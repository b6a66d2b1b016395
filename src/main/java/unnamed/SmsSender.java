package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import vn.calmeren.messenger.db.Settings;

public class SmsSender {
    /**
     * Delivery reports are always requested in options. When the user setting is off, a
     * "disable_delivery_report" broadcast is sent before the message goes out.
     */
    public static void sendSms(Context context, String text, long threadId, String[] addresses) {
        Settings settings = Settings.getInstance(context);
        SmsSendOptions options = new SmsSendOptions();
        options.setDeliveryReport(true);
        options.setReadReport(false);
        options.setSplitMessage(false);
        options.setAutoRetry(true);
        options.setSignature(settings.getSignature());

        // Only with more than one active SIM is a subscription chosen for the thread. Otherwise
        // the dispatcher gets none.
        if (isMultiSim(context)) {
            options.setSubscriptionId(getSubscriptionId2(context, threadId));
        }

        SmsDispatcher dispatcher = new SmsDispatcher(context, options);

        if (!settings.isDeliveryReportEnabled()) {
            dispatcher.sendBroadcast(new Intent("disable_delivery_report"));
        }

        dispatcher.send(new SmsMessage2(text, addresses), threadId);
    }

    /**
     * SubscriptionManager exists from API 22, so older devices always count as single SIM.
     */
    @TargetApi(22)
    public static boolean isMultiSim(Context context) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) && (SubscriptionManager.from(context).getActiveSubscriptionInfoCount() > 1);
    }

    @TargetApi(22)
    private static int getSubscriptionId2(Context context, long threadId) {
        SubscriptionManager subscriptionManager = SubscriptionManager.from(context);

        SimCardLookup simCardLookup = new SimCardLookup(context);
        String iccId = simCardLookup.findIccId(threadId);

        try {
            if (iccId != null || isMultiSim(context)) {
                for (SubscriptionInfo subInfo : subscriptionManager.getActiveSubscriptionInfoList()) {
                    if (subInfo.getIccId().equals(iccId)) {
                        return subInfo.getSubscriptionId();
                    }
                }
            }
            return subscriptionManager.getActiveSubscriptionInfoList().get(0).getSubscriptionId();
        } finally {
            simCardLookup.close();
        }

    }
}
