/*
 * List row for the sectioned call log: either a header carrying a label or an item wrapping one
 * CallLog.
 */
package vn.calmeren.messenger.ui.main;

import com.chad.library.adapter.base.entity.SectionEntity;

import vn.calmeren.messenger.model.calllog.CallLog;

public class CallLogSectionEntity extends SectionEntity<CallLog> {

    public CallLogSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CallLogSectionEntity(CallLog callLog) {
        super(callLog);
    }
}
