package vn.calmeren.messenger.testing;

import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.util.ReflectionHelpers;

import vn.calmeren.messenger.App;

/**
 * For tests that run android-job: the App with the library's JobManager made anew (the library
 * keeps it in a static field, which would otherwise still belong to an earlier test's application)
 * and its jobs run on the calling thread. Use it as {@code @Config(application = FreshJobsApp.class)}.
 */
public class FreshJobsApp extends App {

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(JobManager.class, "instance", null);
        JobConfig.setExecutorService(new AbstractExecutorService() {
            public void execute(Runnable command) { command.run(); }
            public void shutdown() { }
            public List<Runnable> shutdownNow() { return Collections.emptyList(); }
            public boolean isShutdown() { return false; }
            public boolean isTerminated() { return false; }
            public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
        });
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        JobConfig.reset();
        super.onTerminate();
    }
}
