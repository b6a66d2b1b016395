/*
 * Holds one call's values. Id, duration, type and date are fixed at construction, and the number
 * is set afterwards. The Parcelable form writes id, duration, type, date and number in that order,
 * and CREATOR reads them back in the same order.
 */
package vn.calmeren.messenger.model.calllog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One call of the call log: duration in seconds, type as in CallLog.Calls (1 incoming,
 * 2 outgoing, 3 missed, ...).
 */
public class CallLogDetail implements Parcelable {
    private String id;
    private int duration;
    private int type;
    private long date;
    private String number;

    public CallLogDetail(String id, int duration, int type, long date) {
        this.id = id;
        this.duration = duration;
        this.type = type;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public int getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    public long getDate() {
        return date;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public static final Parcelable.Creator<CallLogDetail> CREATOR = new Parcelable.Creator<CallLogDetail>() {
        public CallLogDetail createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads run id, duration, type, date,
            // matching writeToParcel.
            CallLogDetail detail = new CallLogDetail(in.readString(), in.readInt(), in.readInt(), in.readLong());
            // The number is read last and set directly because the constructor does not take it.
            detail.number = in.readString();
            return detail;
        }

        public CallLogDetail[] newArray(int size) {
            return new CallLogDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(duration);
        dest.writeInt(type);
        dest.writeLong(date);
        // A null number survives the round trip, since writeString accepts null and readString
        // returns it.
        dest.writeString(number);
    }
}
