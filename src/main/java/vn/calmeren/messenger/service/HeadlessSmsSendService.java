/*
 * Declares a service that does nothing: onBind returns null, so no client can bind to it.
 */
package vn.calmeren.messenger.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HeadlessSmsSendService extends Service {
    public HeadlessSmsSendService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
