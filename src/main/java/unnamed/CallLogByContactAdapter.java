/*
 * Renders one row per CallLogDetail of a single contact: the number, the full date and time, the
 * duration in seconds and an icon for the call direction.
 */
package unnamed;

import android.provider.CallLog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.adapter.viewholder.CallLogByContactViewHolder;
import vn.calmeren.messenger.model.calllog.CallLogDetail;

public class CallLogByContactAdapter extends BaseQuickAdapter<CallLogDetail, CallLogByContactViewHolder> {

    public CallLogByContactAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CallLogByContactViewHolder holder, CallLogDetail item) {
        bindDetail(holder, item);
    }

    /**
     * Types are compared with the platform CallLog.Calls constants; anything other than incoming
     * or outgoing, such as missed or rejected, gets the missed icon and hides the duration.
     */
    protected void bindDetail(CallLogByContactViewHolder holder, CallLogDetail item) {
        holder.number.setText(item.getNumber());
        holder.date.setText(DateFormatUtils.formatFullDateTime(item.getDate()));
        // The duration text is set before the type check, so it is filled even when the row later
        // hides it; for example 45 becomes 45 followed by a space and the localized seconds
        // string.
        holder.duration.setText(item.getDuration() + " " + holder.duration.getContext().getString(R.string.seconds));
        if (item.getType() == CallLog.Calls.INCOMING_TYPE) {
            holder.typeCallLog.setImageResource(R.drawable.ic_call_incoming);
            holder.duration.setVisibility(View.VISIBLE);
        } else if (item.getType() == CallLog.Calls.OUTGOING_TYPE) {
            holder.typeCallLog.setImageResource(R.drawable.ic_call_outgoing);
            holder.duration.setVisibility(View.VISIBLE);
        } else {
            holder.typeCallLog.setImageResource(R.drawable.ic_call_missed);
            holder.duration.setVisibility(View.GONE);
        }
    }
}
