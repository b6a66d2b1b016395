/*
 * Maps the job library's tag to a new ScheduleMessageJob; any other tag yields null.
 */
package unnamed;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class JobFactory implements JobCreator {
    @Override
    public Job create(String tag) {
        switch (tag) {
            case "ScheduleMessageJob":
                return new ScheduleMessageJob();
            default:
                return null;
        }
    }
}
