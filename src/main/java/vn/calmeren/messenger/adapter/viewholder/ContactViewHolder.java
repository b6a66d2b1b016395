/*
 * Looks up each view of a contact row once, when the holder is built, and keeps it in a public
 * field. The adapter can then bind rows without searching the layout again.
 */
package vn.calmeren.messenger.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.widget.AvatarView;

/**
 * Holds a contact row's views: the row itself and the action area it expands into.
 */
public class ContactViewHolder extends BaseViewHolder {

    /**
     * Each field is null if the inflated layout has no view with that id; the constructor does not
     * check.
     */
    public View root;
    public AvatarView avatar;
    public TextView name;
    public TextView address;
    public View expand;
    public View call;
    public View sendMessage;
    public View goDetail;
    public View deleteContact;

    public ContactViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.root);
        // The cast throws ClassCastException if the layout's avatar view is not an AvatarView.
        avatar = (AvatarView) itemView.findViewById(R.id.avatar);
        name = (TextView) itemView.findViewById(R.id.name);
        address = (TextView) itemView.findViewById(R.id.address);
        expand = itemView.findViewById(R.id.expand);
        call = itemView.findViewById(R.id.call);
        sendMessage = itemView.findViewById(R.id.send_message);
        goDetail = itemView.findViewById(R.id.go_detail);
        deleteContact = itemView.findViewById(R.id.delete_contact);
    }
}
