package vn.calmeren.messenger.testing;

import com.evernote.android.job.JobManager;

import org.robolectric.util.ReflectionHelpers;

import vn.calmeren.messenger.App;

/**
 * For tests that run android-job: the App with the library's JobManager made anew. The library
 * keeps it in a static field, which would otherwise still belong to an earlier test's application.
 * Use it as {@code @Config(application = FreshJobsApp.class)}.
 */
public class FreshJobsApp extends App {

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(JobManager.class, "instance", null);
        super.onCreate();
    }
}
