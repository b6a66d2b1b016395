/*
 * Caches the views of a call-log list row as public fields: root, avatar, name, the type_log
 * container, date, and the call and info buttons. Each is looked up by id once, when the holder is
 * created.
 */
package vn.calmeren.messenger.adapter.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.widget.AvatarView;

public class CallLogViewHolder extends BaseViewHolder {

    public View root;
    public AvatarView avatar;
    public TextView name;
    public LinearLayout typeLog;
    public TextView date;
    public ImageButton call;
    public ImageButton info;

    public CallLogViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.root);
        // The casts assume the layout's view classes: a view of another class throws
        // ClassCastException, while an absent id leaves the field null.
        avatar = (AvatarView) itemView.findViewById(R.id.avatar);
        name = (TextView) itemView.findViewById(R.id.name);
        typeLog = (LinearLayout) itemView.findViewById(R.id.type_log);
        date = (TextView) itemView.findViewById(R.id.date);
        call = (ImageButton) itemView.findViewById(R.id.call);
        info = (ImageButton) itemView.findViewById(R.id.info);
    }

}
