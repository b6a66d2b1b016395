/*
 * Groups the calls of one number together with that number's contact fields. It is built with the
 * number, and then calls are added and contact fields are set. writeToParcel writes the fields in
 * a fixed order, and CREATOR reads them back in that same order.
 */
package vn.calmeren.messenger.model.calllog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls of one number grouped together, with the number's contact (id, photo and name are null
 * when no contact has the number).
 */
public class CallLog implements Parcelable {
    private String number;
    /**
     * The list starts empty, and getDetails returns this same list, so changes made through it
     * change the group.
     */
    private List<CallLogDetail> details = new ArrayList<>();
    private String idContact;
    private String photoContact;
    private String nameContact;

    public CallLog(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void addCallLog(CallLogDetail detail) {
        details.add(detail);
    }

    public List<CallLogDetail> getDetails() {
        return details;
    }

    public String getIdContact() {
        return idContact;
    }

    public void setIdContact(String idContact) {
        this.idContact = idContact;
    }

    public String getPhotoContact() {
        return photoContact;
    }

    public void setPhotoContact(String photoContact) {
        this.photoContact = photoContact;
    }

    public String getNameContact() {
        return nameContact;
    }

    public void setNameContact(String nameContact) {
        this.nameContact = nameContact;
    }

    public static final Parcelable.Creator<CallLog> CREATOR = new Parcelable.Creator<CallLog>() {
        public CallLog createFromParcel(Parcel in) {
            // The read order must mirror writeToParcel: number, details, id, photo, name. Swapping
            // any two shifts every later field.
            CallLog callLog = new CallLog(in.readString());
            // readTypedList fills the list the constructor left empty, decoding each entry with
            // CallLogDetail.CREATOR to match writeTypedList.
            in.readTypedList(callLog.details, CallLogDetail.CREATOR);
            callLog.idContact = in.readString();
            callLog.photoContact = in.readString();
            callLog.nameContact = in.readString();
            return callLog;
        }

        public CallLog[] newArray(int size) {
            return new CallLog[size];
        }
    };

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeTypedList(details);
        dest.writeString(idContact);
        dest.writeString(photoContact);
        dest.writeString(nameContact);
    }
}
