package vn.calmeren.messenger.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import vn.calmeren.messenger.R;

/**
 * Holds a messenger app row's views: the app's icon, its name and when it was last launched.
 */
public class MessageViewHolder extends BaseViewHolder {

    public ImageView icon;
    public TextView appName;
    public TextView lastUsed;

    public MessageViewHolder(View itemView) {
        super(itemView);

        icon = (ImageView) itemView.findViewById(R.id.icon);
        appName = (TextView) itemView.findViewById(R.id.app_name);
        lastUsed = (TextView) itemView.findViewById(R.id.last_used);
    }
}
