/*
 * Schedules an exact one-shot job for each stored message dated in the future. When a job runs, it
 * sends that message as SMS and deletes it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import vn.calmeren.messenger.model.sms.Message;

public class ScheduleMessageJob extends Job {
    public static void scheduleMessages(Context context) {
        // Every call plans all future messages again, so the earlier plans go first.
        JobManager.instance().cancelAllForTag("ScheduleMessageJob");
        for (Message message : MessageRepository.getInstance(context).getMessages()) {
            if (message.getDateSent() > System.currentTimeMillis()) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("message", message);
                // The delay is the time left until the send date; the message travels to the job
                // as a transient extra.
                new JobRequest.Builder("ScheduleMessageJob").setExact(message.getDateSent() - System.currentTimeMillis()).setTransientExtras(bundle).build().schedule();
            }
        }
    }

    @Override
    protected Job.Result onRunJob(Job.Params params) {
        Message message = params.getTransientExtras().getParcelable("message");
        // Recipients are the address split on spaces, so an address holding two numbers separated
        // by a space sends to both.
        SmsSender.sendSms(getContext(), message.getBody(), message.getThreadId(), message.getAddress().split(" "));
        message.deleteMessage(getContext());
        return Job.Result.SUCCESS;
    }
}
