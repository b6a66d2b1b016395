package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import vn.calmeren.messenger.model.sms.Message;

public class ScheduleMessageJob extends Job {
    public static void scheduleMessages(Context context) {
        for (Message message : MessageRepository.getInstance(context).getMessages()) {
            if (message.getDateSent() > System.currentTimeMillis()) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("message", message);
                new JobRequest.Builder("ScheduleMessageJob").a(message.getDateSent() - System.currentTimeMillis()).setTransientExtras(bundle).a().B();
            }
        }
    }

    @Override
    protected Job.Result onRunJob(Job.Params params) {
        Message message = params.d().getParcelable("message");
        SmsSender.sendSms(f(), message.getBody(), message.getThreadId(), message.getAddress().split(" "));
        message.deleteMessage(f());
        return Job.Result.SUCCESS;
    }
}
