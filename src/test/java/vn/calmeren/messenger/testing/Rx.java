package vn.calmeren.messenger.testing;

import org.junit.rules.ExternalResource;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Runs the app's Rx work at once on the test's thread while a test runs: the io, computation,
 * new-thread and main-thread schedulers become immediate. Use it as {@code @Rule public Rx rx = new Rx();}.
 */
public class Rx extends ExternalResource {

    @Override
    protected void before() {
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

    @Override
    protected void after() {
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }
}
