/*
 * Reacts to call-state changes. When the phone rings and flash is enabled in FlashStorage, it
 * starts ServiceCallRing with the incoming number; on every other state it stops that service.
 * Ring events that arrive close together are collapsed into one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import vn.calmeren.messenger.call.service.ServiceCallRing;

public class CallStateListener extends PhoneStateListener {

    private Context context;
    /**
     * Static, so the 2000 ms window is shared by every listener instance in the process.
     */
    private static long lastCallTime = 0;

    public CallStateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                // A ring within 2000 ms of the last accepted one is ignored. For example, after a
                // ring accepted at t=10000, a repeat at t=11500 is dropped and one at t=12001 is
                // accepted. The time is recorded even when flash is disabled.
                if (System.currentTimeMillis() - lastCallTime > 2000) {
                    lastCallTime = System.currentTimeMillis();
                    if (FlashStorage.isFlashEnabled(context)) {
                        Intent serviceCallRing = new Intent(context, ServiceCallRing.class);
                        serviceCallRing.putExtra("incoming_number", incomingNumber);
                        context.startService(serviceCallRing);
                    }
                }
                break;
            default:
                // Every state other than ringing stops the service.
                ServiceCallRing.stop(context);
                break;
        }
    }

}
