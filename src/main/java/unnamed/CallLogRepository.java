/*
 * Builds three views of the device call log: date-grouped history entries with contact details
 * from ContactLookup, flat detail lists for a contact's numbers or for one exact number, and
 * deletion by row id. Every Observable.create body casts the raw Subscriber and does its query or
 * deletes on the subscribing thread. It then emits one value and completes, but only if the
 * subscriber is still attached. Cursors are closed in finally blocks, so an exception while
 * reading rows still releases them.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import vn.calmeren.messenger.model.calllog.CallLogDetail;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.contact.PhoneNumber;

/**
 * Reads and deletes entries in the device call log through the CallLog provider. Each call returns
 * an Observable, and the query or delete happens inside its subscribe method.
 */
public class CallLogRepository {

    private static final String TAG = CallLogRepository.class.getSimpleName();
    private static final Uri callLogUri = CallLog.Calls.CONTENT_URI;

    /**
     * Consecutive rows with the same number, on the same day as the current group's first detail,
     * join that group. For example, rows A 10:00, A 09:00, B 08:00 and A 07:00 on one day give
     * three groups, A(2), B(1) and A(1), because only the previous group is checked.
     */
    public static Observable<List<vn.calmeren.messenger.model.calllog.CallLog>> getCallLogs(final Context context) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                // The raw OnSubscribe receives an Object. Casting it to Subscriber hands the work
                // to the typed subscribe method below.
                subscribe((Subscriber) o);
            }

            public void subscribe(final Subscriber<? super List<vn.calmeren.messenger.model.calllog.CallLog>> emitter) {
                String reverse = CallLog.Calls.DEFAULT_SORT_ORDER;
                // A null cursor leaves callLogs empty, and the empty list is still emitted.
                Cursor managedCursor = context.getContentResolver().query(callLogUri, null, null, null, reverse);
                List<vn.calmeren.messenger.model.calllog.CallLog> callLogs = new ArrayList<>();

                if (managedCursor != null) {
                    try {
                        // lastGroup and lastNumber are only ever set together in the else branch,
                        // so lastGroup is non-null whenever lastNumber is.
                        vn.calmeren.messenger.model.calllog.CallLog lastGroup = null;
                        String lastNumber = null;
                        while (managedCursor.moveToNext()) {
                            String phNumber = managedCursor.getString(managedCursor
                                    .getColumnIndex(CallLog.Calls.NUMBER));
                            long date = managedCursor.getLong(managedCursor
                                    .getColumnIndex(CallLog.Calls.DATE));
                            int callType = managedCursor.getInt(managedCursor
                                    .getColumnIndex(CallLog.Calls.TYPE));
                            int callDuration = managedCursor.getInt(managedCursor
                                    .getColumnIndex(CallLog.Calls.DURATION));
                            String id = managedCursor.getString(managedCursor
                                    .getColumnIndex(CallLog.Calls._ID));

                            // Calls from the same number on the same day are grouped together
                            if (lastNumber != null
                                    && lastNumber.equals(phNumber)
                                    && DateFormatUtils.isSameDay(lastGroup.getDetails().get(0).getDate(), date)) {
                                // The last list element is lastGroup, because groups are added to
                                // the list only in the else branch.
                                CallLogDetail callLogDetail = new CallLogDetail(id, callDuration, callType, date);
                                callLogs.get(callLogs.size() - 1).addCallLog(callLogDetail);
                            } else {
                                lastGroup = new vn.calmeren.messenger.model.calllog.CallLog(phNumber);
                                CallLogDetail callLogDetail = new CallLogDetail(id, callDuration, callType, date);
                                lastGroup.addCallLog(callLogDetail);

                                // extras is read as contact id, photo and name. ContactLookup runs
                                // once per group, not once per row.
                                String[] extras = ContactLookup.getContactInfo(context, phNumber);
                                lastGroup.setIdContact(extras[0]);
                                lastGroup.setPhotoContact(extras[1]);
                                lastGroup.setNameContact(extras[2]);

                                callLogs.add(lastGroup);
                                lastNumber = phNumber;
                            }
                        }
                    } finally {
                        managedCursor.close();
                    }
                }
                // The list is reversed only when the first group's first date is earlier than the
                // second group's, so the list is newest-first before CallLogSorter applies its own
                // ordering.
                reverseIfAscending(callLogs);
                CallLogSorter.sort(callLogs);
                // If the caller has already unsubscribed, the query has still run, but nothing is
                // emitted.
                if (!emitter.isUnsubscribed()) {
                    emitter.onNext(callLogs);
                    emitter.onCompleted();
                }
            }

            private void reverseIfAscending(List<vn.calmeren.messenger.model.calllog.CallLog> callLogs) {
                if (isAscending(callLogs)) {
                    Collections.reverse(callLogs);
                }
            }

            // Only the first two groups are compared. Fewer than two groups, or equal dates, count
            // as not ascending.
            private boolean isAscending(List<vn.calmeren.messenger.model.calllog.CallLog> callLogs) {
                boolean ascending = false;
                if (callLogs.size() >= 2) {
                    vn.calmeren.messenger.model.calllog.CallLog group0 = callLogs.get(0);
                    vn.calmeren.messenger.model.calllog.CallLog group1 = callLogs.get(1);
                    ascending = group0.getDetails().get(0).getDate() < group1.getDetails().get(0).getDate();
                }
                return ascending;
            }
        });
    }

    /**
     * Deletes each detail one at a time by its id, then emits a single null as the completion
     * signal. An empty list still emits. An exception from a delete stops the loop before the
     * emit.
     */
    public static Observable<Void> deleteCallLogs(final Context context, final List<CallLogDetail> callLogs) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribe((Subscriber) o);
            }

            public void subscribe(Subscriber<? super Void> emitter) {
                for (CallLogDetail callLogDetail : callLogs) {
                    deleteCallLog(context, callLogDetail);
                }
                if (!emitter.isUnsubscribed()) {
                    emitter.onNext(null);
                    emitter.onCompleted();
                }
            }
        });
    }

    /**
     * Matches on _ID, so another call with the same millisecond timestamp stays.
     */
    public static void deleteCallLog(Context context, CallLogDetail callLogDetail) {
        // The count of deleted rows is ignored, so an id that is no longer in the log passes
        // without notice.
        context.getContentResolver().delete(callLogUri, CallLog.Calls._ID + "=?",
                new String[]{callLogDetail.getId()});
    }

    /**
     * Builds one LIKE clause per contact number, joined with OR, each matching log numbers that
     * end in the cleaned digits. For example, "(012) 345-678" becomes "12345678" and the argument
     * "%12345678", which matches both "012345678" and a stored number with a country prefix such
     * as "+4412345678".
     */
    public static Observable<List<CallLogDetail>> getCallLogsByContact(final Context context, final Contact contact) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribe((Subscriber) o);
            }

            public void subscribe(Subscriber<? super List<CallLogDetail>> emitter) {

                List<CallLogDetail> callLogs = new ArrayList<>();
                List<PhoneNumber> phoneNumbers = contact.getNumbers();
                // A contact with null or no numbers skips the query and emits an empty list.
                if (phoneNumbers != null && phoneNumbers.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    List<String> selectionArgs = new ArrayList<>();
                    for (int i = 0, l = phoneNumbers.size(); i < l; i++) {
                        String number = phoneNumbers.get(i).getNumber();
                        number = number.replace(" ", "");
                        number = number.replace("-", "");
                        number = number.replace("(", "");
                        number = number.replace(")", "");
                        // Spaces, dashes and parentheses are removed first, so this check sees the
                        // first real character. Only one leading 0 is dropped, and a leading "+"
                        // is kept.
                        if (number.startsWith("0")) {
                            number = number.substring(1, number.length());
                        }
                        if (i == 0) {
                            builder.append(CallLog.Calls.NUMBER).append(" LIKE ?");
                        } else {
                            builder.append(" OR ").append(CallLog.Calls.NUMBER).append(" LIKE ?");
                        }
                        selectionArgs.add("%" + number);
                    }
                    // Newest calls come first.
                    String reverse = CallLog.Calls.DATE + " DESC";
                    Cursor managedCursor = context.getContentResolver().query(callLogUri, null, builder.toString(),
                            selectionArgs.toArray(new String[0]), reverse);
                    try {
                        while (managedCursor.moveToNext()) {
                            String phNumber = managedCursor.getString(managedCursor
                                    .getColumnIndex(CallLog.Calls.NUMBER));
                            long date = managedCursor.getLong(managedCursor
                                    .getColumnIndex(CallLog.Calls.DATE));
                            int callType = managedCursor.getInt(managedCursor
                                    .getColumnIndex(CallLog.Calls.TYPE));
                            int callDuration = managedCursor.getInt(managedCursor
                                    .getColumnIndex(CallLog.Calls.DURATION));
                            String id = managedCursor.getString(managedCursor
                                    .getColumnIndex(CallLog.Calls._ID));

                            CallLogDetail callLogDetail = new CallLogDetail(id, callDuration, callType, date);
                            callLogDetail.setNumber(phNumber);
                            callLogs.add(callLogDetail);
                        }
                    } finally {
                        managedCursor.close();
                    }
                }

                if (!emitter.isUnsubscribed()) {
                    emitter.onNext(callLogs);
                    emitter.onCompleted();
                }
            }
        });
    }

    /**
     * Matches the NUMBER column exactly against the given string, with no cleaning and no sort
     * order. Rows therefore come back in provider order, and differently formatted copies of the
     * same number are not found.
     */
    public static Observable<List<CallLogDetail>> getCallLogsByNumber(final Context context, final String number) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribe((Subscriber) o);
            }

            public void subscribe(Subscriber<? super List<CallLogDetail>> emitter) {

                Cursor managedCursor = context.getContentResolver().query(callLogUri, null, CallLog.Calls.NUMBER + "=?", new String[]{number}, null);
                List<CallLogDetail> callLogs = new ArrayList<>();
                try {
                    while (managedCursor.moveToNext()) {
                        String phNumber = managedCursor.getString(managedCursor
                                .getColumnIndex(CallLog.Calls.NUMBER));
                        long date = managedCursor.getLong(managedCursor
                                .getColumnIndex(CallLog.Calls.DATE));
                        int callType = managedCursor.getInt(managedCursor
                                .getColumnIndex(CallLog.Calls.TYPE));
                        int callDuration = managedCursor.getInt(managedCursor
                                .getColumnIndex(CallLog.Calls.DURATION));
                        String id = managedCursor.getString(managedCursor
                                .getColumnIndex(CallLog.Calls._ID));

                        CallLogDetail callLogDetail = new CallLogDetail(id, callDuration, callType, date);
                        callLogDetail.setNumber(phNumber);
                        callLogs.add(callLogDetail);
                    }
                } finally {
                    managedCursor.close();
                }
                if (!emitter.isUnsubscribed()) {
                    emitter.onNext(callLogs);
                    emitter.onCompleted();
                }
            }
        });
    }

}
