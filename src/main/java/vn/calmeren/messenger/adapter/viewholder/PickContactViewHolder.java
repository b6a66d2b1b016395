/*
 * Holds the root, avatar, name and phone-number views of one contact row, each found by id once in
 * the constructor and exposed as public fields; an id absent from the layout leaves its field
 * null.
 */
package vn.calmeren.messenger.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.widget.AvatarView;

public class PickContactViewHolder extends BaseViewHolder {

    public View root;
    public AvatarView avatar;
    public TextView name;
    public TextView phoneNumber;

    public PickContactViewHolder(View itemView) {
        super(itemView);

        root = itemView.findViewById(R.id.root);
        avatar = (AvatarView) itemView.findViewById(R.id.avatar);
        name = (TextView) itemView.findViewById(R.id.name);
        phoneNumber = (TextView) itemView.findViewById(R.id.phone_number);
    }
}
