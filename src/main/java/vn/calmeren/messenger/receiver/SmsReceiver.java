/*
 * Handles incoming SMS delivery and the actions raised from its own notifications. On SMS_DELIVER
 * it joins the message parts, stores the message through SearchMessagesQuery, posts a notification
 * for its thread, refreshes the launcher badge and rebroadcasts the message within the app. The
 * notification's Mark read and Reply actions are handled here as MARK_READ and REPLY. Marking read
 * sends MARK_READ_COMPLETE, which in turn refreshes the badge. The thread id ties these together:
 * it is the notification id and the base of every PendingIntent request code.
 */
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

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;

import me.leolin.shortcutbadger.ShortcutBadger;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.SearchMessagesQuery;
import unnamed.RecipientCache;
import unnamed.PhoneNumberUtils;
import unnamed.SmsSender;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.model.sms.Message;
import vn.calmeren.messenger.ui.new_message.ConversationActivity;

public class SmsReceiver extends BroadcastReceiver {
    private static final String TAG = SmsReceiver.class.getSimpleName();
    /**
     * These fields carry the parsed SMS from the PDU loop in onReceive to getMessageUri, so they
     * only hold the current message after that loop has run.
     */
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
                // Reset here because the field lives on the instance; otherwise text left from an
                // earlier call on this instance would be prepended.
                messageBody = "";
                // A long SMS arrives as several PDUs. Their bodies are joined in order, while the
                // sender and timestamp end up as those of the last part.
                for (int i = 0; i < pdus.length; i++) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    messageBody += smsMessage.getMessageBody();
                    senderAddress = smsMessage.getDisplayOriginatingAddress();
                    timestamp = smsMessage.getTimestampMillis();
                }

                // Storing comes first: the Message, and so its thread id, is built from the
                // inserted row's Uri, and the notification, badge count and broadcast all depend
                // on it.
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
            // Null when the intent carries no RemoteInput results; then nothing is sent and the
            // notification stays.
            CharSequence sms = getReplyText(intent);
            if (sms != null) {
                SmsSender.sendSms(context, sms.toString(), threadId, numbers);
                // The same long-to-int cast as getNotificationId, so the notification for this
                // thread is removed once the reply is sent.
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
        // Three conditions must all hold: notifications on globally, on for this thread, and the
        // thread not open on screen.
        if (settings.isNotificationEnabled() && settings.isConversationNotificationEnabled(message.getThreadId())
                && shouldShowNotification(context, message)) {
            Conversation conversation = new Conversation(context, message.getThreadId());

            // Action contentIntent
            Intent intent = new Intent(context, ConversationActivity.class);
            intent.putExtra("conversation", conversation);

            // The content intent opens ConversationActivity with its declared parent activities on
            // the back stack, so Back moves up through the app instead of leaving it.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntentWithParentStack(intent);

            // Action Mark Read
            Intent markReadIntent = new Intent("vn.calmeren.messenger.MARK_READ");
            markReadIntent.setPackage(context.getPackageName());
            markReadIntent.putExtra("message", message);
            // Request code threadId*10+1 gives each thread its own PendingIntent, so
            // FLAG_UPDATE_CURRENT replaces only that thread's message extra; thread 7 uses 71.
            PendingIntent markReadPendingIntent = PendingIntent.getBroadcast(context, getMarkReadRequestCode(message),
                    markReadIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            String body;
            // With content hidden, the generic string is used for both the collapsed text and the
            // expanded big text.
            if (settings.isHideNotificationContent()) {
                body = context.getString(R.string.sms_message);
            } else {
                body = message.getBody();
            }

            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.setBigContentTitle(conversation.getName());
            style.bigText(body);

            String channel = context.getString(R.string.recommended_notification_channel_id);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                    .setSmallIcon(R.drawable.ic_notifications_white_24dp)
                    .setContentTitle(conversation.getName())
                    .setContentText(body)
                    .setStyle(style)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(stackBuilder.getPendingIntent(getConversationRequestCode(message), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .addAction(0, context.getString(R.string.mark_as_read), markReadPendingIntent)
                    .setGroup("new_message");

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (settings.isVibrateEnabled() && settings.isConversationVibrateEnabled(message.getThreadId())) {
                // Android vibration pattern in milliseconds: wait 0, vibrate 100, pause 1000.
                builder.setVibrate(new long[]{0, 100, 1000});
            }

            // A per-thread ringtone applies only when a global ringtone is set; with no global
            // ringtone the system default notification sound plays, whatever the thread setting.
            if (settings.getRingtone() != null) {
                String conversationRingtone = settings.getConversationRingtone(message.getThreadId());
                builder.setSound(Uri.parse(conversationRingtone == null ? settings.getRingtone() : conversationRingtone));
            } else {
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }

            // The Reply action is offered only for addresses that pass the phone-number check; the
            // older reply path builds an sms: Uri from this address.
            if (PhoneNumberUtils.isValidPhoneNumber(message.getAddress())) {
                RemoteInput remoteInput = new RemoteInput.Builder("key_text_reply")
                        .setLabel(context.getString(R.string.reply)).build();

                PendingIntent replyPendingIntent;
                // From Android N the reply is typed inline and comes back here as REPLY. Older
                // versions instead open an activity for an sms: Uri of the formatted address.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Intent replyIntent = new Intent("vn.calmeren.messenger.REPLY");
                    replyIntent.setPackage(context.getPackageName());
                    replyIntent.putExtra("conversation_id", conversation.getThreadId());
                    replyIntent.putExtra("numbers", conversation.getNumbers());
                    // Mutable, so that the reply typed in the notification can be filled in.
                    replyPendingIntent = PendingIntent.getBroadcast(context, getReplyRequestCode(message),
                            replyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                } else {
                    Intent replyIntent = new Intent();
                    replyIntent.setData(Uri.parse("sms://" + PhoneNumberUtils.formatPhoneNumber(message.getAddress())));
                    replyPendingIntent = PendingIntent.getActivity(context, getReplyRequestCode(message),
                            replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                NotificationCompat.Action action = new NotificationCompat.Action.Builder(0,
                        context.getString(R.string.reply), replyPendingIntent).addRemoteInput(remoteInput).build();

                builder.addAction(action);
            }

            if (settings.isLedEnabled() && settings.isConversationLedEnabled(message.getThreadId())) {
                // Light colour is the accent colour, on for 100 ms and off for 300 ms.
                builder.setLights(ContextCompat.getColor(context, R.color.colorAccent),
                        100, 300);
            }

            // The notification id is the thread id, so a newer message in the same thread replaces
            // the earlier notification instead of adding a second one.
            notificationManager.notify(getNotificationId(message), builder.build());
        }
    }

    private void refreshBadgeCount(final Context context) {
        // The unread count is queried on the io scheduler and delivered on the main thread, where
        // ShortcutBadger sets the launcher icon badge to it.
        SearchMessagesQuery.getUnreadCount(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer result) {
                        refreshBadge(result);
                    }

                    public void refreshBadge(Integer unreadCount) {
                        ShortcutBadger.applyCount(context.getApplicationContext(), unreadCount);
                    }
                });
    }

    /**
     * Marks the whole thread read, not just this message, then removes its notification and
     * announces MARK_READ_COMPLETE, which onReceive answers with a badge refresh.
     */
    private void markAsRead(Context context, Message message) {
        SearchMessagesQuery.markConversationRead(context, message.getThreadId());
        cancelNotification(context, getNotificationId(message));
        broadcastMessage(context, "vn.calmeren.messenger.MARK_READ_COMPLETE", message);
    }

    /**
     * setPackage limits delivery of the broadcast to receivers in this app's package.
     */
    private void broadcastMessage(Context context, String action, Message message) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
    }

    private boolean shouldShowNotification(Context context, Message message) {
        // Suppressed only when the app is in the foreground and its open thread matches; with
        // thread 7 open, a message for 7 gives no notification while one for 8 does.
        return !isAppInForeground(context) || Settings.getInstance(context).getOpenThreadId() != message.getThreadId();
    }

    /**
     * True only when a running process named exactly after the package has foreground importance;
     * a null process list counts as not in foreground.
     */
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

    /**
     * Reads the inline reply under the same key the RemoteInput was built with in
     * showNotification.
     */
    private CharSequence getReplyText(Intent intent) {
        Bundle bundle = RemoteInput.getResultsFromIntent(intent);
        if (bundle != null) {
            return bundle.getCharSequence("key_text_reply");
        }
        return null;
    }

    private void cancelNotification(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    /**
     * Narrowed from long; the REPLY branch casts the thread id the same way, so both cancel the
     * same notification.
     */
    private int getNotificationId(Message message) {
        return (int) (message.getThreadId());
    }

    private int getConversationRequestCode(Message message) {
        return (int) (message.getThreadId());
    }

    private int getMarkReadRequestCode(Message message) {
        return (int) (message.getThreadId() * 10 + 1);
    }

    /**
     * Thread 7 gives 72, beside 7 for the content intent and 71 for mark read.
     */
    private int getReplyRequestCode(Message message) {
        return (int) (message.getThreadId() * 10 + 2);
    }
}
