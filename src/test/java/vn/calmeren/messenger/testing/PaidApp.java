package vn.calmeren.messenger.testing;

import com.huyanh.base.activity.UpgradePremiumActivity;

import java.lang.reflect.Field;

import vn.calmeren.messenger.App;

/**
 * For tests of the premium path only: the App with the billing stand-in answering paid. Use it
 * as {@code @Config(application = PaidApp.class)}; after the test the stand-in answers unpaid
 * again.
 */
public class PaidApp extends App {

    @Override
    public void onCreate() {
        setPurchased(true);
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        setPurchased(false);
        super.onTerminate();
    }

    private static void setPurchased(boolean purchased) {
        try {
            Field field = UpgradePremiumActivity.class.getDeclaredField("purchased");
            field.setAccessible(true);
            field.setBoolean(null, purchased);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
