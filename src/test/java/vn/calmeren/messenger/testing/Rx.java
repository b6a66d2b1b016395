package vn.calmeren.messenger.testing;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Runs the app's Rx work at once on the test's thread: the io, computation and main-thread
 * schedulers become immediate. Call it in @Before.
 */
public final class Rx {

    private Rx() {
    }

    public static void immediate() {
        Func1<Scheduler, Scheduler> immediate = new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        };
        RxJavaHooks.setOnIOScheduler(immediate);
        RxJavaHooks.setOnComputationScheduler(immediate);
        RxJavaHooks.setOnNewThreadScheduler(immediate);
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        AndroidSchedulers.reset();
    }
}
