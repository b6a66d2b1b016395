package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;

import com.evernote.android.job.JobConfig;
import com.evernote.android.job.v14.PlatformAlarmServiceExact;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import vn.calmeren.messenger.App;
import vn.calmeren.messenger.host.Host;
import vn.calmeren.messenger.testing.FreshJobsApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreshJobsApp.class)
public class ScheduleMessageJobTest {
    private App app;

    @Before
    public void setUp() {
        Host.install();
        app = (App) RuntimeEnvironment.getApplication();
        // android-job runs its jobs on this executor: here on the calling thread.
        JobConfig.setExecutorService(new AbstractExecutorService() {
            public void execute(Runnable command) { command.run(); }
            public void shutdown() { }
            public List<Runnable> shutdownNow() { return Collections.emptyList(); }
            public boolean isShutdown() { return false; }
            public boolean isTerminated() { return false; }
            public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
        });
    }

    @After
    public void tearDown() {
        JobConfig.reset();
    }

    /** android-job's alarm fires at the message's time: it goes out once and leaves the store. */
    @Test
    public void scheduledMessageIsSentByItsJobAndLeavesTheStore() throws Exception {
        long threadId = Telephony.Threads.getOrCreateThreadId(app, "0901234567");
        MessageRepository.getInstance(app).addScheduledMessage(threadId, "0901234567", "See you at 8",
                System.currentTimeMillis() + 60000);
        app.onScheduledMessageAdded();
        app.onScheduledMessageAdded();

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PlatformAlarmServiceExact.class, started).create().startCommand(0, 1);

        SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId());
        assertEquals("0901234567", shadowOf(smsManager).getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertEquals("See you at 8", SearchMessagesQuery.getMessages(app, threadId).toBlocking().first().get(0).getBody());
        assertTrue(MessageRepository.getInstance(app).getMessages().isEmpty());
    }
}
