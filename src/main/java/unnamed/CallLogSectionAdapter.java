/*
 * Shows call logs grouped under section headers, where each entry is either a header carrying a
 * title or a CallLog with its individual calls. Each row shows the avatar, the contact name or
 * number, call-direction icons and the date, and routes taps to the CallLogNavigator: the call
 * button and the row itself dial the number, the info button opens the detail screen and the
 * avatar opens the contact.
 */
package unnamed;

import android.provider.CallLog.Calls;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;

import java.util.List;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.adapter.viewholder.CallLogViewHolder;
import vn.calmeren.messenger.model.calllog.CallLog;
import vn.calmeren.messenger.model.calllog.CallLogDetail;
import vn.calmeren.messenger.ui.main.CallLogSectionEntity;

public class CallLogSectionAdapter extends BaseSectionQuickAdapter<CallLogSectionEntity, CallLogViewHolder> {

    private static final String TAG = CallLogSectionAdapter.class.getSimpleName();

    /**
     * Caps how many call type icons one row draws before the total count is appended.
     */
    private final int maxIcons = 3;
    private CallLogNavigator actions;

    public CallLogSectionAdapter(CallLogNavigator actions, List<CallLogSectionEntity> data) {
        super(R.layout.item_call_log, R.layout.item_call_log_header, data);
        this.actions = actions;
    }

    @Override
    protected void convert(CallLogViewHolder holder, CallLogSectionEntity item) {
        bindCallLog(holder, item);
    }

    @Override
    protected void convertHead(CallLogViewHolder holder, CallLogSectionEntity item) {
        bindHeader(holder, item);
    }

    /**
     * Listeners are set again on every bind because a recycled holder still carries the listeners
     * of the row it showed before; each new one captures this row's CallLog.
     */
    protected void bindCallLog(final CallLogViewHolder holder, final CallLogSectionEntity item) {
        final CallLog callLog = item.t;

        holder.avatar.loadAvatar(callLog.getPhotoContact(), callLog.getNameContact(), callLog.getNumber());
        // Falls back to the raw number when the log has no saved contact name.
        holder.name.setText(callLog.getNameContact() == null ? callLog.getNumber() : callLog.getNameContact());
        bindTypeIcons(holder, callLog.getDetails());
        // The first detail supplies the displayed date, so the details list must hold at least one
        // entry.
        String date = DateFormatUtils.formatMonthDateTime(callLog.getDetails().get(0).getDate());
        holder.date.setText(date);

        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.callNumber(callLog.getNumber());
            }
        });
        holder.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.openDetail(callLog);
            }
        });

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.openContact(callLog, holder.avatar);
            }
        });

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.callNumber(callLog.getNumber());
            }
        });
    }

    protected void bindHeader(CallLogViewHolder holder, CallLogSectionEntity item) {
        holder.setText(R.id.text_view, item.header);
    }

    // Shows at most three call type icons, followed by the total count when there are more
    private void bindTypeIcons(CallLogViewHolder holder, List<CallLogDetail> details) {
        // For example, five details give three icons followed by "(5)", and two details give two
        // icons and no count.
        int max = details.size() > maxIcons ? maxIcons : details.size();
        // Clearing first is needed because the holder may be recycled; without it, icons from an
        // earlier row would stay and pile up.
        holder.typeLog.removeAllViews();
        for (int i = 0; i < max; i++) {
            ImageView icon = new ImageView(holder.typeLog.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            icon.setLayoutParams(params);
            CallLogDetail detail = details.get(i);
            // Incoming and outgoing get their own icons; every other type, including missed, shows
            // the missed icon.
            if (detail.getType() == Calls.INCOMING_TYPE) {
                icon.setImageResource(R.drawable.ic_call_incoming);
            } else if (detail.getType() == Calls.OUTGOING_TYPE) {
                icon.setImageResource(R.drawable.ic_call_outgoing);
            } else {
                icon.setImageResource(R.drawable.ic_call_missed);
            }
            holder.typeLog.addView(icon);
        }
        // The count shows the total number of details, not the number hidden.
        if (details.size() > maxIcons) {
            TextView nunber = new TextView(holder.typeLog.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            nunber.setLayoutParams(params);
            nunber.setText("(" + details.size() + ")");
            holder.typeLog.addView(nunber);
        }
    }
}
