/*
 * Shows call logs as a list grouped under today, yesterday and earlier headers. Construction
 * creates a CallLogNavigator whose callNumber also fires the touchbar callback, hands it and the
 * shared sections list to CallLogSectionAdapter, and starts two loads in turn: CallLogSorter's
 * sorted logs first, then CallLogRepository's logs once the first list arrives. Each result is
 * regrouped into the same sections list on the main thread and the adapter redraws. The stored
 * subscription is cancelled when the view leaves the window.
 */
package vn.calmeren.messenger.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.CallLogNavigator;
import unnamed.CallLogRepository;
import unnamed.CallLogSectionAdapter;
import unnamed.CallLogSorter;
import unnamed.Callback;
import unnamed.DateFormatUtils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.model.calllog.CallLog;
import vn.calmeren.messenger.ui.main.CallLogSectionEntity;

/**
 * RecyclerView listing call logs under "today", "yesterday" and "earlier" headers. Both
 * constructors build the adapter and start loading.
 */
public class ListCallLogView extends RecyclerView {
    /**
     * Shared with the adapter by reference; buildSections clears and refills this same list, so
     * replacing it with a new list would leave the adapter showing the old one.
     */
    private List<CallLogSectionEntity> sections = new ArrayList<>();
    private CallLogSectionAdapter callLogAdapter;
    private Subscription subscription;

    private CallLogNavigator callLogProvider;

    /**
     * Optional; while null, placing a call triggers nothing extra.
     */
    private Callback touchbarCallback;

    public ListCallLogView(Context context) {
        this(context, null);
    }

    public ListCallLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAdapter();
    }

    public void setCallbackTouchbar(Callback action) {
        touchbarCallback = action;
    }

    private void setupAdapter() {
        callLogProvider = new CallLogNavigator(getContext()) {
            @Override
            public void callNumber(String number) {
                // The base call runs first, so the callback fires only after super.callNumber
                // returns.
                super.callNumber(number);
                if (touchbarCallback != null) {
                    touchbarCallback.onComplete();
                }
            }
        };
        callLogAdapter = new CallLogSectionAdapter(callLogProvider, sections);
        setAdapter(callLogAdapter);
        setLayoutManager(new LinearLayoutManager(getContext()));

        // Must come after the adapter is assigned, because every delivered result calls
        // callLogAdapter.notifyDataSetChanged.
        subscribeCallLogs();
    }

    private void subscribeCallLogs() {
        // The query runs on the io scheduler and its result is delivered on the main thread, where
        // the list and adapter may be touched.
        subscription = CallLogSorter.getSortedCallLogs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The raw Action1 passes an Object; the cast to List is unchecked, so its
                        // elements are taken to be CallLog objects.
                        handle((List) o);
                    }

                    public void handle(List<CallLog> callLogs) {
                        updateSections(callLogs);
                        // Each list the first load delivers starts a new second load, and that
                        // Subscription replaces the stored one, so the detach handler then cancels
                        // the second load.
                        subscribeRecentCalls();
                    }
                });
    }

    private void subscribeRecentCalls() {
        subscription = CallLogRepository.getCallLogs(getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handle((List) o);
                    }

                    public void handle(List<CallLog> callLogs) {
                        updateSections(callLogs);
                    }
                });
    }

    protected void updateSections(List<CallLog> callLogs) {
        // Rebuilds every header and row from scratch and redraws the whole adapter; there is no
        // per-item update.
        buildSections(getContext(), callLogs, sections);
        callLogAdapter.notifyDataSetChanged();
    }

    /**
     * Fills sections with the headers and rows of updateSections; CallLogFragment groups its list
     * the same way.
     */
    public static void buildSections(Context context, List<CallLog> callLogs, List<CallLogSectionEntity> sections) {
        // Starting empty means each call fully replaces earlier groups, and an empty callLogs
        // leaves sections empty with no headers at all.
        sections.clear();

        if (callLogs.size() > 0) {
            int size = callLogs.size();
            // Only the date of a log's first detail decides its group, so every CallLog needs at
            // least one detail.
            CallLog callLog = callLogs.get(0);
            int i;

            // today
            if (DateFormatUtils.isToday(callLog.getDetails().get(0).getDate())) {
                sections.add(new CallLogSectionEntity(true, getLocalizedString(context, R.string.today)));
                // Groups are runs taken from the front of the list: the loop stops at the first
                // log that is not today, leaving i and callLog on that log. If every log is today,
                // i ends at size and callLog on the last log, so neither later block adds
                // anything.
                for (i = 0; i < size; i++) {
                    callLog = callLogs.get(i);
                    if (!DateFormatUtils.isToday(callLog.getDetails().get(0).getDate())) {
                        break;
                    }
                    sections.add(new CallLogSectionEntity(callLog));
                }
            } else {
                // No today run, so the yesterday check below looks at the first log.
                i = 0;
            }
            // yesterday
            if (DateFormatUtils.isYesterday(callLog.getDetails().get(0).getDate())) {
                // Added only when the first log after the today run, or the first log overall, is
                // from yesterday.
                sections.add(new CallLogSectionEntity(true, getLocalizedString(context, R.string.yesterday)));
                // Continues from where the today run stopped.
                for (; i < size; i++) {
                    CallLog yesterdayLog = callLogs.get(i);
                    if (!DateFormatUtils.isYesterday(yesterdayLog.getDetails().get(0).getDate())) {
                        break;
                    }
                    sections.add(new CallLogSectionEntity(yesterdayLog));
                }
            }
            // earlier
            if (i < size) {
                // Everything left goes here without a date check. Example: logs dated today,
                // yesterday, today give a today header with one row, a yesterday header with one
                // row, then an earlier header holding the third log.
                sections.add(new CallLogSectionEntity(true, getLocalizedString(context, R.string.earlier)));
                for (; i < size; i++) {
                    CallLog earlierLog = callLogs.get(i);
                    sections.add(new CallLogSectionEntity(earlierLog));
                }
            }
        }
    }

    private static String getLocalizedString(Context context, int id) {
        return context.getString(id);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the most recently stored subscription is cancelled.
        if (subscription != null) subscription.unsubscribe();

        super.onDetachedFromWindow();
    }
}
