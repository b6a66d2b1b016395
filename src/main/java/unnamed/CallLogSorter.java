package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

import vn.calmeren.messenger.model.calllog.CallLog;

/**
 * Keeps the call log groups last read from the provider, newest first, so a new list can show
 * them before the next read finishes.
 */
public class CallLogSorter {

    private static List<CallLog> sortedCallLogs = new ArrayList<>();

    /**
     * Sorts the groups in place by the date of their first (newest) call, newest first, and keeps
     * a copy.
     */
    public static void sort(List<CallLog> callLogs) {
        Collections.sort(callLogs, new Comparator<CallLog>() {
            @Override
            public int compare(CallLog lhs, CallLog rhs) {
                return Long.compare(rhs.getDetails().get(0).getDate(), lhs.getDetails().get(0).getDate());
            }
        });
        sortedCallLogs = new ArrayList<>(callLogs);
    }

    /**
     * Emits the kept groups once, an empty list before the first read.
     */
    public static Observable<List<CallLog>> getSortedCallLogs() {
        return Observable.just(new ArrayList<>(sortedCallLogs));
    }
}
