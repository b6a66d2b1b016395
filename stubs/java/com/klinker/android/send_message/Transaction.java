package com.klinker.android.send_message;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.SmsManager;

import java.util.ArrayList;

/**
 * Stand-in for the klinker android-smsmms library (com.klinker.android.send_message, not served
 * here): sends an SMS through android.telephony.SmsManager as its Settings say, records each
 * message in the SMS provider as sent, and broadcasts REFRESH so that lists reload. A requested
 * delivery report comes back as a NOTIFY_DELIVERY broadcast carrying the message's uri.
 */
public class Transaction {
    public static final String REFRESH = "com.klinker.android.send_message.REFRESH";
    public static final String NOTIFY_DELIVERY = "com.klinker.android.send_message.NOTIFY_DELIVERY";

    private final Context context;
    private final Settings settings;

    public Transaction(Context context, Settings settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Sends message to each of its addresses and records it in the thread threadId.
     */
    public void sendNewMessage(Message message, long threadId) {
        String body = message.text;
        if (settings.signature != null && !settings.signature.equals("")) {
            body += "\n" + settings.signature;
        }
        // Without a chosen subscription, the default SMS subscription's manager sends.
        SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(settings.subscriptionId != null
                ? settings.subscriptionId : SmsManager.getDefaultSmsSubscriptionId());
        ArrayList<String> parts = smsManager.divideMessage(body);
        for (String address : message.addresses) {
            Uri uri = recordSent(address, body, threadId);
            // The report is asked for the last part, which completes the message.
            PendingIntent delivered = settings.deliveryReports ? deliveryIntent(uri) : null;
            if (settings.split) {
                for (int i = 0; i < parts.size(); i++) {
                    smsManager.sendTextMessage(address, null, parts.get(i), null,
                            i == parts.size() - 1 ? delivered : null);
                }
            } else {
                ArrayList<PendingIntent> deliveryIntents = null;
                if (delivered != null) {
                    deliveryIntents = new ArrayList<>();
                    for (int i = 0; i < parts.size(); i++) {
                        deliveryIntents.add(i == parts.size() - 1 ? delivered : null);
                    }
                }
                smsManager.sendMultipartTextMessage(address, null, parts, null, deliveryIntents);
            }
        }
        context.sendBroadcast(new Intent(REFRESH));
    }

    private Uri recordSent(String address, String body, long threadId) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.THREAD_ID, threadId);
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.DATE, System.currentTimeMillis());
        values.put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_SENT);
        values.put(Telephony.Sms.READ, 1);
        return context.getContentResolver().insert(Telephony.Sms.Sent.CONTENT_URI, values);
    }

    private PendingIntent deliveryIntent(Uri uri) {
        Intent intent = new Intent(NOTIFY_DELIVERY, uri);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
