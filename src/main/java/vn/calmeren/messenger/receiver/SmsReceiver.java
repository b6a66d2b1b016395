package vn.calmeren.messenger.receiver;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.Iterator;
import java.util.List;

import unnamed.dm;
import unnamed.dq;
import unnamed.dqm;
import unnamed.dt;
import unnamed.du;
import unnamed.dyb;
import unnamed.dyf;
import unnamed.ebt;
import unnamed.SearchMessagesQuery;
import unnamed.RecipientCache;
import unnamed.PhoneNumberHelper;
import unnamed.SmsSender;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.model.sms.Message;
import vn.calmeren.messenger.ui.new_message.ConversationActivity;

public class SmsReceiver extends BroadcastReceiver {
    private static final String TAG = SmsReceiver.class.getSimpleName();
    private String messageBody = "";
    private long timestamp;
    private String senderAddress;

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Telephony.Sms.Intents.SMS_DELIVER_ACTION)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object[] pdus = (Object[]) bundle.get("pdus");
                for (int i = 0; i < pdus.length; i++) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    messageBody += smsMessage.getMessageBody();
                    senderAddress = smsMessage.getDisplayOriginatingAddress();
                    timestamp = smsMessage.getTimestampMillis();
                }

                Uri sms = getMessageUri(context);
                Message message = new Message(context, sms);
                showNotification(context, message);
                refreshBadgeCount(context);
                broadcastMessage(context, "vn.calmeren.messenger.RECEIVE_SMS", message);
            }
        } else if (action.equals("vn.calmeren.messenger.MARK_READ")) {
            Message message = intent.getParcelableExtra("message");
            markAsRead(context, message);
        } else if (action.equals("vn.calmeren.messenger.REPLY")) {
            long threadId = intent.getLongExtra("conversation_id", -1);
            String[] numbers = intent.getStringArrayExtra("numbers");
            CharSequence sms = getReplyText(intent);
            if (sms != null) {
                SmsSender.sendSms(context, sms.toString(), threadId, numbers);
                cancelNotification(context, (int) threadId);
            }
        } else if (action.equals("vn.calmeren.messenger.MARK_READ_COMPLETE")) {
            refreshBadgeCount(context);
        }
    }

    private Uri getMessageUri(Context context) {
        return SearchMessagesQuery.insert(context, senderAddress, messageBody, timestamp);
    }

    private void showNotification(Context context, Message message) {
        final Settings settings = Settings.getInstance(context);
        RecipientCache.refresh(context);
        if (settings.isNotificationEnabled() && settings.isConversationNotificationEnabled(message.getThreadId())
                && shouldShowNotification(context, message)) {
            Conversation conversation = new Conversation(context, message.getThreadId());

            // Action contentIntent
            Intent intent = new Intent(context, ConversationActivity.class);
            intent.putExtra("conversation", conversation);

            dt stackBuilder = dt.a(context);
            stackBuilder.b(intent);

            // Action Mark Read
            Intent markReadIntent = new Intent("vn.calmeren.messenger.MARK_READ");
            markReadIntent.putExtra("message", message);
            PendingIntent markReadPendingIntent = PendingIntent.getBroadcast(context, getMarkReadRequestCode(message),
                    markReadIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            String body;
            if (settings.isHideNotificationContent()) {
                body = context.getString(R.string.sms_message);
            } else {
                body = message.getBody();
            }

            dm.b style = new dm.b();
            style.a(conversation.getName());
            style.b(body);

            String channel = context.getString(R.string.recommended_notification_channel_id);
            // the cast selects the title setter rather than the String overload used for the group
            dm.c builder = new dm.c(context, channel)
                    .a(R.drawable.ic_notifications_white_24dp)
                    .a((CharSequence) conversation.getName())
                    .b(body)
                    .a(style)
                    .b(2)
                    .a(true)
                    .c(du.c(context, R.color.colorAccent))
                    .a(System.currentTimeMillis())
                    .a(stackBuilder.a(getConversationRequestCode(message), PendingIntent.FLAG_UPDATE_CURRENT))
                    .a(0, context.getString(R.string.mark_as_read), markReadPendingIntent)
                    .a("new_message");

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (settings.isVibrateEnabled() && settings.isConversationVibrateEnabled(message.getThreadId())) {
                builder.a(new long[]{0, 100, 1000});
            }

            if (settings.getRingtone() != null) {
                String conversationRingtone = settings.getConversationRingtone(message.getThreadId());
                builder.a(Uri.parse(conversationRingtone == null ? settings.getRingtone() : conversationRingtone));
            } else {
                builder.a(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }

            if (PhoneNumberHelper.isValidPhoneNumber(message.getAddress())) {
                dq remoteInput = new dq.a("key_text_reply")
                        .a(context.getString(R.string.reply)).a();

                PendingIntent replyPendingIntent;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Intent replyIntent = new Intent("vn.calmeren.messenger.REPLY");
                    replyIntent.putExtra("conversation_id", conversation.getThreadId());
                    replyIntent.putExtra("numbers", conversation.getNumbers());
                    replyPendingIntent = PendingIntent.getBroadcast(context, getReplyRequestCode(message),
                            replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    Intent replyIntent = new Intent();
                    replyIntent.setData(Uri.parse("sms://" + PhoneNumberHelper.formatPhoneNumber(message.getAddress())));
                    replyPendingIntent = PendingIntent.getActivity(context, getReplyRequestCode(message),
                            replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                dm.a action = new dm.a.a_2(0,
                        context.getString(R.string.reply), replyPendingIntent).a(remoteInput).a();

                builder.a(action);
            }

            if (settings.isLedEnabled() && settings.isConversationLedEnabled(message.getThreadId())) {
                builder.a(du.c(context, R.color.colorAccent),
                        100, 300);
            }

            notificationManager.notify(getNotificationId(message), builder.a());
        }
    }

    private void refreshBadgeCount(final Context context) {
        SearchMessagesQuery.getUnreadCount(context)
                .b(ebt.a())
                .a(dyb.a())
                .a(new dyf() {
                    @Override
                    public void call(Object result) {
                        refreshBadge((Integer) result);
                    }

                    public void refreshBadge(Integer integer) {
                        dqm.a(context.getApplicationContext(), integer);
                    }
                });
    }

    private void markAsRead(Context context, Message message) {
        SearchMessagesQuery.markConversationRead(context, message.getThreadId());
        cancelNotification(context, getNotificationId(message));
        broadcastMessage(context, "vn.calmeren.messenger.MARK_READ_COMPLETE", message);
    }

    private void broadcastMessage(Context context, String action, Message message) {
        Intent intent = new Intent(action);
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
    }

    private boolean shouldShowNotification(Context context, Message message) {
        return !isAppInForeground(context) || Settings.getInstance(context).getOpenThreadId() != message.getThreadId();
    }

    private boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos != null) {
            String packageName = context.getPackageName();
            Iterator iterator = processInfos.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    return false;
                }
                ActivityManager.RunningAppProcessInfo process = (ActivityManager.RunningAppProcessInfo) iterator.next();
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(packageName)) {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    private CharSequence getReplyText(Intent intent) {
        Bundle bundle = dq.a(intent);
        if (bundle != null) {
            return bundle.getCharSequence("key_text_reply");
        }
        return null;
    }

    private void cancelNotification(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    private int getNotificationId(Message message) {
        return (int) (message.getThreadId());
    }

    private int getConversationRequestCode(Message message) {
        return (int) (message.getThreadId());
    }

    private int getMarkReadRequestCode(Message message) {
        return (int) (message.getThreadId() * 10 + 1);
    }

    private int getReplyRequestCode(Message message) {
        return (int) (message.getThreadId() * 10 + 2);
    }
}
