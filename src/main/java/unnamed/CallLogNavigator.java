/*
 * Turns call log actions into screen launches: opening the contact behind a log entry, dialing its
 * number, or opening the call log detail screen. The context given at construction decides how a
 * screen starts; an Activity context allows a transition from the anchor view, while a Service
 * context needs a new task flag. When a log entry has no contact id, a contact holding only the
 * entry's number is built so the contact screen can still open.
 */
package unnamed;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import vn.calmeren.messenger.model.calllog.CallLog;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.contact.PhoneNumber;
import vn.calmeren.messenger.ui.CallLogDetailActivity;
import vn.calmeren.messenger.ui.ContactDetailActivity;

public class CallLogNavigator {

    private Context context;

    public CallLogNavigator(Context context) {
        this.context = context;
    }

    /**
     * For unknown callers the built contact has null id, name and photo and one number labelled
     * Mobile; known callers are loaded by id through ContactUtils.
     */
    public void openContact(CallLog callLog, View anchor) {
        Contact contact;
        if (callLog.getIdContact() == null) {
            contact = new Contact(null, null, null);
            List<PhoneNumber> numbers = new ArrayList<>();
            numbers.add(new PhoneNumber(callLog.getNumber(), "Mobile"));
            contact.setNumbers(numbers);
        } else {
            contact = ContactUtils.getContactById(callLog.getIdContact());
        }

        if (context instanceof Activity) {
            ContactDetailActivity.startWithView((Activity) context, anchor, contact);
        } else {
            ContactDetailActivity.start(context, contact);
        }
    }

    public void openContactForResult(Activity context, CallLog callLog, View anchor, int requestCode) {
        Contact contact;
        if (callLog.getIdContact() == null) {
            contact = new Contact(null, null, null);
            List<PhoneNumber> numbers = new ArrayList<>();
            numbers.add(new PhoneNumber(callLog.getNumber(), "Mobile"));
            contact.setNumbers(numbers);
        } else {
            contact = ContactUtils.getContactById(callLog.getIdContact());
        }

        if (this.context instanceof Activity) {
            ContactDetailActivity.startForResult(context, anchor, contact, requestCode);
        } else {
            ContactDetailActivity.startForResult(context, null, contact, requestCode);
        }
    }

    public void callNumber(String number) {
        PhoneCallHelper.dial(context, number);
    }

    public void openDetail(CallLog callLog) {
        startCallLogDetail(callLog);
    }

    /**
     * Starting an activity from a Service requires FLAG_ACTIVITY_NEW_TASK, and the from_service
     * extra marks that case for the detail screen.
     */
    public void startCallLogDetail(CallLog callLog) {
        Intent intent = new Intent(context, CallLogDetailActivity.class);
        intent.putExtra("call_log", callLog);
        if (context instanceof Service) {
            intent.putExtra("from_service", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The result goes back to the Activity passed in, while the from_service flag depends on the
     * context held by this navigator.
     */
    public void openDetailForResult(Activity context, CallLog callLog, int requestCode) {
        Intent intent = new Intent(this.context, CallLogDetailActivity.class);
        intent.putExtra("call_log", callLog);
        if (this.context instanceof Service) {
            intent.putExtra("from_service", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivityForResult(intent, requestCode);
    }
}
