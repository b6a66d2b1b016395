/*
 * Backs a contact picker list with type-to-search: the visible list starts as the constructor's
 * list and is replaced by each filter result. The filter searches a fixed source list on a worker
 * thread, matching the query against names without regard to case and against the first number
 * with punctuation and spaces removed, and skips contacts already selected. A separate selection
 * list records picked contacts.
 */
package unnamed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.contact.PhoneNumber;
import vn.calmeren.messenger.widget.AvatarView;

public class ContactListAdapter extends BaseAdapter implements Filterable {

    private static final String TAG = ContactListAdapter.class.getSimpleName();
    /**
     * Visible rows; reassigned to each filter result in publishResults, so positions passed to
     * getItem and selectContact refer to the current results.
     */
    private List<Contact> contacts;
    private ContactFilter filter;
    private List<Contact> selectedContacts;

    public ContactListAdapter(List<Contact> contacts) {
        this.contacts = contacts;
        // The filter keeps the original list, so every search runs against all contacts rather
        // than narrowing the last result.
        this.filter = new ContactFilter(contacts);
        // The filter reads the selection on its worker thread while taps change it.
        selectedContacts = new CopyOnWriteArrayList<>();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int i) {
        return contacts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so ids change whenever the filter result changes.
        return i;
    }

    public List<Contact> selectContact(int pos)
    {
        // Adds the contact at a position in the current visible list and returns the live
        // selection list itself.
        selectedContacts.add(contacts.get(pos));
        return selectedContacts;
    }

    public List<Contact> deselectContact(int pos)
    {
        // The position here indexes the selection list itself, not the visible contacts.
        selectedContacts.remove(pos);
        Log.d(TAG, "remove : " + pos);
        return selectedContacts;
    }

    public List<Contact> getSelectedContacts()
    {
        return selectedContacts;
    }

    public void setSelectedContacts(List<Contact> selectedContacts)
    {
        // Replaces the list the filter reads; the given list is used as it is, not wrapped in a
        // CopyOnWriteArrayList.
        this.selectedContacts = selectedContacts;
    }


    @Override
    public View getView(int pos, View row, ViewGroup parent) {

        ContactRowHolder holder;

        // A row is inflated and its holder stored as the tag only once; recycled rows fetch the
        // holder back from the tag.
        if (row == null) {
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pick_contact, parent, false);
            holder = new ContactRowHolder(row);
            row.setTag(holder);
        } else {
            holder = (ContactRowHolder) row.getTag();
        }

        Contact contact = (Contact) getItem(pos);
        List<PhoneNumber> numbers = contact.getNumbers();
        String number = "";
        if (numbers != null && numbers.size() > 0) {
            number = numbers.get(0).getNumber();
        }

        holder.avatar.loadAvatar(contact.getPhoto(), contact.getName(), number);
        // A contact without a name hides the name view, leaving just the number.
        if (contact.getName() != null) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(contact.getName());
        } else {
            holder.name.setVisibility(View.GONE);
        }
        holder.phone.setText(number);

        return row;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    static class ContactRowHolder {
        public View root;
        public AvatarView avatar;
        public TextView name;
        public TextView phone;

        public ContactRowHolder(View view) {
            root = view.findViewById(R.id.root);
            avatar = (AvatarView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            phone = (TextView) view.findViewById(R.id.phone_number);
        }
    }

    class ContactFilter extends Filter {

        private List<Contact> sourceContacts;

        public ContactFilter(List<Contact> contacts) {
            sourceContacts = contacts;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            if (charSequence != null) {
                Log.d(TAG, "filter of " + charSequence.length() + " characters");
            }

            FilterResults results = new FilterResults();

            // An empty or null query yields no rows rather than the full list.
            if (charSequence == null || charSequence.length() == 0) {
                results.values = new ArrayList<Contact>();
                results.count = 0;
            } else {
                List<Contact> filterList = new ArrayList<>();
                for (Contact contact : sourceContacts) {
                    String number = null;
                    List<PhoneNumber> numbers = contact.getNumbers();
                    if (numbers.size() > 0) {
                        // For example, "(555) 123-4567" becomes "5551234567", so a digits-only
                        // query matches; the number check uses the raw query without case folding.
                        number = numbers.get(0).getNumber().replace("(", "").replace(")", "")
                                .replace("-", "").replace(" ", "");
                    }
                    if (contact.getName().toLowerCase().contains(
                            charSequence.toString().toLowerCase())
                            || (number != null && number.contains(charSequence))) {
                        if(isAlreadySelected(contact)){
                            continue;
                        }

                        filterList.add(contact);
                    }
                }

                // No match: offer the typed text itself as a new contact if it is a valid number
                if (filterList.size() == 0
                        && PhoneNumberUtils.isValidPhoneNumber(charSequence.toString())) {
                    filterList.add(new Contact(charSequence.toString()));
                }

                results.values = filterList;
                results.count = filterList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Runs on the UI thread; the visible list becomes the filtered result and the source
            // list is left as it was.
            contacts = (List<Contact>) results.values;
            notifyDataSetChanged();
        }

        /**
         * Two contacts count as the same when getNumbersAsString returns equal strings, so
         * matching is by numbers, not by id.
         */
        public boolean isAlreadySelected(Contact contact) {
            for (Contact c : selectedContacts) {
                if (contact.getNumbersAsString().equals(c.getNumbersAsString())) {
                    return true;
                }
            }
            return false;
        }
    }
}
