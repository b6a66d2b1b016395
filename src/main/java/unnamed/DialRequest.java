package unnamed;

/**
 * A number the user chose in a contact row, to be called (isPhoneCall) or sent a message.
 */
public class DialRequest {
    private final String number;
    private final boolean phoneCall;

    public DialRequest(String number, boolean phoneCall) {
        this.number = number;
        this.phoneCall = phoneCall;
    }

    public String getNumber() {
        return number;
    }

    public boolean isPhoneCall() {
        return phoneCall;
    }
}
