/*
 * Small value object holding a contact id, phone number and photo string, made Parcelable so it
 * can travel in Intents and Bundles. writeToParcel and the Parcel constructor must keep the same
 * field order, because Parcel strings are read back by position.
 */
package vn.calmeren.messenger.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleContact implements Parcelable {
    private String contactId;
    private String number;
    private String photo;

    public SimpleContact(String contactId, String number, String photo) {
        this.contactId = contactId;
        this.number = number;
        this.photo = photo;
    }

    public String getContactId() {
        return contactId;
    }

    public String getNumber() {
        return number;
    }

    public String getPhoto() {
        return photo;
    }

    public static final Parcelable.Creator<SimpleContact> CREATOR
            = new Parcelable.Creator<SimpleContact>() {
        public SimpleContact createFromParcel(Parcel in) {
            return new SimpleContact(in);
        }

        public SimpleContact[] newArray(int size) {
            return new SimpleContact[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactId);
        dest.writeString(number);
        dest.writeString(photo);
    }

    /**
     * Reads in the order writeToParcel writes: id, number, photo. Reordering either side would
     * swap the fields without any error.
     */
    protected SimpleContact(Parcel in) {
        contactId = in.readString();
        number = in.readString();
        photo = in.readString();
    }
}
