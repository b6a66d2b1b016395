/*
 * Lists contacts as items inflated from list_home_contact_item, each showing an avatar and a name.
 * onCreateViewHolder builds a HorizontalViewHolder whose views ButterKnife binds, and
 * onBindViewHolder fills it from the Contact at that position. Tapping an item opens
 * ContactDetailActivity for that contact. The adapter stores the list passed to the constructor
 * and reads it directly, so getItemCount and binding follow that list's current size and contents.
 */
package vn.calmeren.messenger.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.contact.PhoneNumber;
import vn.calmeren.messenger.ui.ContactDetailActivity;
import vn.calmeren.messenger.widget.AvatarView;

public class HorizontalContactAdapter extends RecyclerView.Adapter {

    private List<Contact> contacts;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContact((HorizontalViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    static class HorizontalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar) AvatarView avatar;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.root) View root;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public HorizontalContactAdapter(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public HorizontalViewHolder inflateViewHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_home_contact_item, parent, false);
        return new HorizontalViewHolder(v);
    }

    public void bindContact(final HorizontalViewHolder holder, int position) {
        // contact is final so that the click listener below can capture it.
        final Contact contact = contacts.get(position);
        List<PhoneNumber> phoneNumbers = contact.getNumbers();
        // The avatar gets the first stored number, or an empty string when the number list is null
        // or empty.
        String phoneNumber = "";
        if (phoneNumbers != null && phoneNumbers.size() > 0) {
            phoneNumber = phoneNumbers.get(0).getNumber();
        }
        holder.avatar.loadAvatar(contact.getPhoto(), contact.getName(), phoneNumber);
        holder.name.setText(contact.getName());

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.root.getContext();
                // From an Activity context the detail screen is opened with startForResult,
                // passing the avatar view and 2213; any other context falls back to a plain start
                // with only the contact.
                if (context instanceof Activity) {
                    ContactDetailActivity.startForResult((Activity) context, holder.avatar, contact, 2213);
                } else {
                    ContactDetailActivity.start(context, contact);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
