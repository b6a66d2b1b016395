/*
 * Lists contacts under section headers for multi-selection, keeping the selected state on each
 * Contact and highlighting selected rows. A row tap flips that state, repaints the row at once and
 * tells the SelectionListener, while markSelected applies a previously chosen set by id and
 * reports each hit to the listener as well.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;

import java.util.List;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.adapter.viewholder.PickContactViewHolder;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.contact.PhoneNumber;
import vn.calmeren.messenger.ui.main.ContactSectionEntity;

public class ContactPickerAdapter extends BaseSectionQuickAdapter<ContactSectionEntity, PickContactViewHolder> {

    private SelectionListener listener;

    public ContactPickerAdapter(List<ContactSectionEntity> data, SelectionListener listener) {
        super(R.layout.item_pick_contact,
                R.layout.item_contact_header,
                data);
        this.listener = listener;
    }

    /**
     * Told of every selection change, whether it comes from a tap or from markSelected.
     */
    public interface SelectionListener {

        void onContactSelected(Contact item);

        void onContactDeselected(Contact item);
    }

    @Override
    protected void convert(PickContactViewHolder holder, ContactSectionEntity item) {
        bindContact(holder, item);
    }

    @Override
    protected void convertHead(PickContactViewHolder holder, ContactSectionEntity item) {
        bindHeader(holder, item);
    }

    /**
     * Compares every given contact with every non-header row, stopping the inner loop at the first
     * id match. A null list selects nothing but still refreshes the list.
     */
    public void markSelected(List<Contact> contacts) {
        if (contacts != null) {
            List<ContactSectionEntity> items = getData();
            for (Contact contact : contacts) {
                for (ContactSectionEntity item : items) {
                    if (!item.isHeader) {
                        Contact current = item.t;
                        // Ids are compared with equals, so each row contact must have a non-null
                        // id.
                        if (current.getId().equals(contact.getId())) {
                            current.setSelected(true);
                            listener.onContactSelected(current);
                            break;
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    protected void bindHeader(PickContactViewHolder holder, ContactSectionEntity item) {
        holder.setText(R.id.text_view, item.header);
    }

    protected void bindContact(final PickContactViewHolder holder, final ContactSectionEntity item) {
        final Contact contact = item.t;
        final Context context = holder.root.getContext();

        final List<PhoneNumber> numbers = contact.getNumbers();
        String number = "";
        if (numbers != null && numbers.size() > 0) {
            number = numbers.get(0).getNumber();
        }
        holder.avatar.loadAvatar(contact.getPhoto(), contact.getName(), number);
        holder.name.setText(contact.getName());
        holder.phoneNumber.setText(number);

        // Selected rows get the selected color and others white; setting it on every bind keeps a
        // recycled row from showing the previous row's color.
        holder.root.setBackgroundColor(contact.isSelected()
                ? ResourceUtils.getColor(context, R.color.color_selected_contact)
                : Color.WHITE);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contact.isSelected()) {
                    contact.setSelected(false);
                    listener.onContactDeselected(contact);
                } else {
                    contact.setSelected(true);
                    listener.onContactSelected(contact);
                }
                // Repaints only this row instead of notifying the adapter; since the state lives
                // on the Contact, a later bind shows the same color.
                holder.root.setBackgroundColor(contact.isSelected()
                        ? ResourceUtils.getColor(context, R.color.color_selected_contact)
                        : Color.WHITE);
            }
        });
    }
}
