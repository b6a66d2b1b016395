/*
 * Holds the number, call-type icon, date and duration views of one call-log row, each found by id
 * once in the constructor and exposed as public fields; an id missing from the layout leaves its
 * field null.
 */
package vn.calmeren.messenger.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import vn.calmeren.messenger.R;

public class CallLogByContactViewHolder extends BaseViewHolder {

    public TextView number;
    public ImageView typeCallLog;
    public TextView date;
    public TextView duration;
    public CallLogByContactViewHolder(View itemView) {
        super(itemView);
        number = (TextView) itemView.findViewById(R.id.number);
        typeCallLog = (ImageView) itemView.findViewById(R.id.type_call_log);
        date = (TextView) itemView.findViewById(R.id.date);
        duration = (TextView) itemView.findViewById(R.id.duration);
    }

}
