/*
 * Holds an address-book contact: id, name, photo URI, address, its PhoneNumber list and a
 * selection flag for lists. The number-only constructor starts with one number. The id constructor
 * starts with none until setNumbers is called. delete works through the content resolver, and the
 * Parcelable form writes every field, selection included.
 */
package vn.calmeren.messenger.model.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact of the phone's address book. A contact made from a number alone has no id, name or
 * photo.
 */
public class Contact implements Parcelable {
    private String id;
    private String name;
    private String photo;
    private String address;
    private List<PhoneNumber> numbers = new ArrayList<>();
    private boolean selected;

    public Contact(String number) {
        // A number-only contact starts with exactly one entry, so hasPhoneNumber is true for it.
        numbers.add(new PhoneNumber(number, null));
    }

    public Contact(String id, String name, String photo) {
        this.id = id;
        this.name = name;
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The photo's content URI as a string, or null.
     */
    public String getPhoto() {
        return photo;
    }

    public String getAddress() {
        return address;
    }

    public List<PhoneNumber> getNumbers() {
        return numbers;
    }

    public void setNumbers(List<PhoneNumber> numbers) {
        this.numbers = numbers;
    }

    public boolean hasPhoneNumber() {
        return !numbers.isEmpty();
    }

    /**
     * The numbers joined by ", ", e.g. "0901, 0902".
     */
    public String getNumbersAsString() {
        // With no numbers, the join yields an empty string.
        List<String> list = new ArrayList<>();
        for (PhoneNumber number : numbers) {
            list.add(number.getNumber());
        }
        return TextUtils.join(", ", list);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Deletes the contact from the address book; the flags also delete the call log and the
     * messages of its numbers.
     */
    public void delete(Context context, boolean deleteCallLog, boolean deleteMessages) {
        ContentResolver resolver = context.getContentResolver();
        // Removes every raw contact linked to this contact id, which removes the contact itself.
        resolver.delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{id});
        for (PhoneNumber number : numbers) {
            // Call-log and message rows match only when their stored text equals the number
            // exactly.
            String[] args = {number.getNumber()};
            if (deleteCallLog) {
                resolver.delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + "=?", args);
            }
            if (deleteMessages) {
                resolver.delete(Telephony.Sms.CONTENT_URI, Telephony.Sms.ADDRESS + "=?", args);
            }
        }
    }

    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        public Contact createFromParcel(Parcel in) {
            // Arguments are read left to right, so id, name and photo come back in the order they
            // were written.
            Contact contact = new Contact(in.readString(), in.readString(), in.readString());
            contact.address = in.readString();
            // The id constructor adds no number, so the list is empty before the parceled numbers
            // are read into it.
            in.readTypedList(contact.numbers, PhoneNumber.CREATOR);
            // Selection travels as 1 or 0; any other value reads back as false.
            contact.selected = in.readInt() == 1;
            return contact;
        }

        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(photo);
        dest.writeString(address);
        dest.writeTypedList(numbers);
        // Written last, matching the final read in CREATOR.
        dest.writeInt(selected ? 1 : 0);
    }
}
