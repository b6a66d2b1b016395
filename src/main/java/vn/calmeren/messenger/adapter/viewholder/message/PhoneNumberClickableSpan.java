/*
 * Clickable span for a phone number. It draws in the given colour with an underline, and on a tap
 * it passes its URI to whichever app views it.
 */
package vn.calmeren.messenger.adapter.viewholder.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PhoneNumberClickableSpan extends ClickableSpan {

    private Context mContext;

    /**
     * Must already be a full tel: URI, as setSpanForPhoneNumber builds it, because it is parsed
     * exactly as given.
     */
    private String mPhoneNumber;

    private int mLinkColor;

    public PhoneNumberClickableSpan(Context context, String phoneNumber, int linkColor) {
        mContext = context;
        mPhoneNumber = phoneNumber;
        mLinkColor = linkColor;
    }

    @Override
    public void onClick(View widget) {
        Intent dialIntent = new Intent(Intent.ACTION_VIEW);
        dialIntent.setData(Uri.parse(mPhoneNumber));
        // A Service has no task to start an activity into, so the new-task flag is added only
        // there.
        if (mContext instanceof Service) {
            dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(dialIntent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mLinkColor);
        ds.setUnderlineText(true);
    }
}
