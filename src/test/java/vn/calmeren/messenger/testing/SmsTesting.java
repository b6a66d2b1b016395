package vn.calmeren.messenger.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.provider.Telephony;
import android.telephony.SmsManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import unnamed.ContactUtils;

/**
 * What the SMS tests share: the phone's side of a received SMS (a real SMS-DELIVER PDU), Rx's io
 * work run in place so that results wait only on the main looper, and what the phone shows.
 */
public final class SmsTesting {
    private SmsTesting() {
    }

    /** Call in @Before after Host.install(); undo with {@link #stop()}. */
    public static void start() {
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
        // A click of an earlier test may have left ButterKnife's listeners waiting for the next frame.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The contacts ContactUtils read in an earlier test would stand for this test's.
        ReflectionHelpers.setStaticField(ContactUtils.class, "loaded", false);
        // A launcher that takes badge counts (ShortcutBadger's default broadcast).
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "BadgeReceiver";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
    }

    public static void stop() {
        RxJavaHooks.reset();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the type under root, root included, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the view out on a phone-sized screen, so that lists create their rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The SMS_DELIVER broadcast the phone sends for a message (UCS-2 text). */
    public static Intent deliverIntent(String address, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String digits = address.length() % 2 == 0 ? address : address + "F";
        pdu.write(0x00);                  // no service centre address
        pdu.write(0x04);                  // SMS-DELIVER
        pdu.write(address.length());
        pdu.write(0x81);                  // national number
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        }
        pdu.write(0x00);                  // protocol
        pdu.write(0x08);                  // UCS-2
        // The service centre's time stamp: now, in UTC, as swapped decimal digits.
        String now = new SimpleDateFormat("yyMMddHHmmss", Locale.US) {{
            setTimeZone(TimeZone.getTimeZone("UTC"));
        }}.format(new Date()) + "00";
        for (int i = 0; i < now.length(); i += 2) {
            pdu.write(Character.digit(now.charAt(i + 1), 10) << 4 | Character.digit(now.charAt(i), 10));
        }
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION);
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        return intent;
    }

    /** What the default SMS manager was last asked to send. */
    public static ShadowSmsManager.TextMultipartParams lastSent() {
        return shadowOf(SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId()))
                .getLastSentMultipartTextMessageParams();
    }

    /** The count last sent to the launcher's badge, or -1. */
    public static int badgeCount() {
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = broadcasts.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(broadcasts.get(i).getAction())) {
                return broadcasts.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }
}
