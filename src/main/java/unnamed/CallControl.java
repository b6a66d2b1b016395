/*
 * Ends or answers the current phone call by trying several routes in turn, each in its own try
 * block so that a failure falls through to the next. endCall makes four attempts on the internal
 * ITelephony binder, reached either through TelephonyManager's hidden getITelephony method or
 * through ServiceManager's "phone" service, and then notifies NotificationServiceCustom.
 * answerCall tries answerRingingCall on the same two routes, then simulates a headset-hook key
 * press by shell command and by media-button broadcasts, both on a background thread and inline.
 * Neither method reports whether any route worked, and each notification call runs either way.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import java.io.IOException;
import java.lang.reflect.Method;

import com.android.internal.telephony.ITelephony;

import vn.calmeren.messenger.call.util.NotificationServiceCustom;

public class CallControl {

    /**
     * The attempts are independent: an exception in one is printed or swallowed and the next still
     * runs, so on a device where several routes work, endCall can be invoked more than once.
     * NotificationServiceCustom.onCallEnded is reached whether or not any attempt succeeded.
     */
    public static void endCall(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getITelephony is looked up as a declared method on the runtime TelephonyManager
            // class, which finds it even though it is not public. setAccessible then lifts the
            // access check before invoke.
            Method telephonyService = Class.forName(telephonyManager.getClass().getName()).getDeclaredMethod("getITelephony");
            telephonyService.setAccessible(true);
            ITelephony telephony = (ITelephony) telephonyService.invoke(telephonyManager);
            // SDK 35's ITelephony no longer declares endCall, so it is looked up on the interface
            // at run time.
            ITelephony.class.getMethod("endCall").invoke(telephony);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The second route resolves endCall on the concrete class of the returned binder object,
        // using getDeclaredMethod and setAccessible, rather than on the ITelephony interface.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method telephonyService = Class.forName(telephonyManager.getClass().getName()).getDeclaredMethod("getITelephony");
            telephonyService.setAccessible(true);
            Object telephony = telephonyService.invoke(telephonyManager);
            Method endCall = Class.forName(telephony.getClass().getName()).getDeclaredMethod("endCall", new Class[0]);
            endCall.setAccessible(true);
            endCall.invoke(telephony, new Object[0]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The third route bypasses TelephonyManager. It takes the first nested class of ITelephony
        // as the stub, fetches the "phone" binder from ServiceManager, and turns it into an
        // ITelephony object with the stub's asInterface.
        try {
            Class telephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
            // getClasses()[0] takes the first public member class. If ITelephony has none, the
            // index throws and the catch below swallows it.
            Class stubClass = telephonyClass.getClasses()[0];
            Class serviceManagerClass = Class.forName("android.os.ServiceManager");
            Class serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");
            Method getService = serviceManagerClass.getMethod("getService", String.class);
            Method asInterface = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);
            Binder binder = new Binder();
            binder.attachInterface(null, "fake");
            // Any exception along this chain, including ClassNotFoundException or
            // NoSuchMethodException where these hidden classes or methods are absent, is dropped
            // without a trace.
            IBinder serviceBinder = (IBinder) getService.invoke(asInterface.invoke(null, binder), "phone");
            Method stubAsInterface = stubClass.getMethod("asInterface", IBinder.class);
            Object telephony = stubAsInterface.invoke(null, serviceBinder);
            Method endCall = telephonyClass.getMethod("endCall");
            endCall.invoke(telephony);
        } catch (Exception ignored) {
        }

        // The fourth route repeats the third. The only differences are the order of the method
        // lookups and passing the stub's asInterface result straight into invoke.
        try {
            Class telephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
            Class stubClass = telephonyClass.getClasses()[0];
            Class serviceManagerClass = Class.forName("android.os.ServiceManager");
            Class serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");
            Method getService = serviceManagerClass.getMethod("getService", String.class);
            Method asInterface = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);
            Binder binder = new Binder();
            binder.attachInterface(null, "fake");
            IBinder serviceBinder = (IBinder) getService.invoke(asInterface.invoke(null, binder), "phone");
            Method endCall = telephonyClass.getMethod("endCall");
            Method stubAsInterface = stubClass.getMethod("asInterface", IBinder.class);
            endCall.invoke(stubAsInterface.invoke(null, serviceBinder));
        } catch (Exception ignored) {
        }

        // Runs after all four attempts, whatever their outcome.
        NotificationServiceCustom.onCallEnded();
    }

    /**
     * Answers in three stages: answerRingingCall on the ITelephony from getITelephony, then on the
     * ServiceManager "phone" binder, then a simulated headset-hook press. Every stage runs even if
     * an earlier one already answered, and exceptions in the first two are swallowed.
     */
    public static void answerCall(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method telephonyService = Class.forName(telephonyManager.getClass().getName()).getDeclaredMethod("getITelephony");
            telephonyService.setAccessible(true);
            ITelephony telephony = (ITelephony) telephonyService.invoke(telephonyManager);
            ITelephony.class.getMethod("answerRingingCall").invoke(telephony);
        } catch (Exception ignored) {
        }

        try {
            Class telephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
            Class stubClass = telephonyClass.getClasses()[0];
            Class serviceManagerClass = Class.forName("android.os.ServiceManager");
            Class serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");
            Method getService = serviceManagerClass.getMethod("getService", String.class);
            Method asInterface = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);
            Binder binder = new Binder();
            binder.attachInterface(null, "fake");
            IBinder serviceBinder = (IBinder) getService.invoke(asInterface.invoke(null, binder), "phone");
            Method answerRingingCall = telephonyClass.getMethod("answerRingingCall");
            Method stubAsInterface = stubClass.getMethod("asInterface", IBinder.class);
            answerRingingCall.invoke(stubAsInterface.invoke(null, serviceBinder));
        } catch (Exception ignored) {
        }

        // headset becomes true only when the manufacturer is HTC (case ignored) and AudioManager
        // reports no wired headset. On every other device it stays false.
        boolean headset = false;
        final Context actualContext = context.getApplicationContext();
        final AudioManager localAudioManager = (AudioManager) actualContext.getSystemService(Context.AUDIO_SERVICE);

        // Simulates a press of the headset hook button to pick up the call
        final Thread answerPhoneHeadsetHook = new Thread() {
            @Override
            public void run() {
                // Runs "input keyevent" with the HEADSETHOOK key code as a separate process. Only
                // if exec throws IOException does it fall back to broadcasting a down and an up
                // ACTION_MEDIA_BUTTON event.
                try {
                    String keyCommand = "input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK);
                    Runtime.getRuntime().exec(keyCommand);
                } catch (IOException e1) {
                    Intent headSetUnPluggedintent1 = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                            new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                    Intent headSetUnPluggedintent2 = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                            new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                    // A permission string on sendOrderedBroadcast limits delivery to receivers
                    // that hold CALL_PRIVILEGED. The down event goes out before the up, so
                    // receivers see one complete press.
                    actualContext.getApplicationContext().sendOrderedBroadcast(headSetUnPluggedintent1, "android.permission.CALL_PRIVILEGED");
                    actualContext.getApplicationContext().sendOrderedBroadcast(headSetUnPluggedintent2, "android.permission.CALL_PRIVILEGED");
                }
            }
        };
        // The thread is never joined, so the inline sequence below runs at the same time and the
        // key press can be injected more than once.
        answerPhoneHeadsetHook.start();

        if ("HTC".equalsIgnoreCase(Build.MANUFACTURER)) {
            if (!localAudioManager.isWiredHeadsetOn()) {
                headset = true;
            }
        }

        final boolean isHeadset = headset;

        try {
            // In the HTC case, an ACTION_HEADSET_PLUG broadcast with state 0 is sent first, and
            // the finally block sends the same state again after the key events.
            if (isHeadset) {
                sendHeadsetPlug(context.getApplicationContext(), false);
            }

            // The inline path both execs the shell command and sends the two broadcasts. The catch
            // resends the broadcasts if any step in the try throws.
            String keyCommand = "input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK);
            Runtime.getRuntime().exec(keyCommand);
            Intent headSetUnPluggedintent1 = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            Intent headSetUnPluggedintent2 = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            context.getApplicationContext().sendOrderedBroadcast(headSetUnPluggedintent1, "android.permission.CALL_PRIVILEGED");
            context.getApplicationContext().sendOrderedBroadcast(headSetUnPluggedintent2, "android.permission.CALL_PRIVILEGED");
        } catch (Exception e1) {
            // If these broadcasts throw in turn, the exception leaves answerCall after the finally
            // block runs, and onCallAnswered is skipped.
            Intent headSetUnPluggedintent1 = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            Intent headSetUnPluggedintent2 = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            context.getApplicationContext().sendOrderedBroadcast(headSetUnPluggedintent1, "android.permission.CALL_PRIVILEGED");
            context.getApplicationContext().sendOrderedBroadcast(headSetUnPluggedintent2, "android.permission.CALL_PRIVILEGED");
        } finally {
            if (isHeadset) {
                sendHeadsetPlug(context.getApplicationContext(), false);
            }
        }

        // Reached after the headset-hook stage unless its catch block throws.
        NotificationServiceCustom.onCallAnswered();
    }

    /**
     * Broadcasts ACTION_HEADSET_PLUG with "state" set to 1 when connected and 0 otherwise, plus a
     * "name" extra. FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at run
     * time, and any send failure is ignored.
     */
    private static void sendHeadsetPlug(Context context, boolean connected) {
        Intent i = new Intent(Intent.ACTION_HEADSET_PLUG);
        i.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        i.putExtra("state", connected ? 1 : 0);
        i.putExtra("name", "mysms");
        try {
            context.sendOrderedBroadcast(i, null);
        } catch (Exception e) {
        }
    }

}
