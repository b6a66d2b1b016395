/*
 * Holds one phone number and its optional type label, and passes both between components as a
 * Parcelable, always as number first and type second.
 */
package vn.calmeren.messenger.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One number of a contact, with its type label (e.g. "Mobile"), which may be null.
 */
public class PhoneNumber implements Parcelable {
    private String number;
    private String type;

    public PhoneNumber(String number, String type) {
        this.number = number;
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public static final Parcelable.Creator<PhoneNumber> CREATOR = new Parcelable.Creator<PhoneNumber>() {
        public PhoneNumber createFromParcel(Parcel in) {
            // These two reads must match the order in writeToParcel, number first and then type;
            // swapping either side would swap the two fields.
            return new PhoneNumber(in.readString(), in.readString());
        }

        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(type);
    }
}
