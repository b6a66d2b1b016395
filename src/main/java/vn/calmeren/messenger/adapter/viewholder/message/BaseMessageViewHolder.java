/*
 * Shared base for the received and sent message bubbles in a RecyclerView. The constructor binds
 * the subclass's annotated views, and each subclass draws a message in bindData using the keyword
 * search, highlight colour and link helpers defined here. Tapping a phone link leads to
 * onClickPhoneNumber, which shows a call/SMS/cancel dialog. When the holder's context is a
 * Service, the dialog's actions and its window are changed so they work without an activity. The
 * two span helpers scan a text for URLs and phone numbers and attach clickable spans to them.
 */
package vn.calmeren.messenger.adapter.viewholder.message;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.i18n.phonenumbers.PhoneNumberMatch;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.PhoneCallHelper;
import unnamed.ResourceUtils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.model.sms.Message;
import vn.calmeren.messenger.touchbar.TouchBarService;
import vn.calmeren.messenger.ui.new_message.ConversationActivity;

@SuppressWarnings("WeakerAccess")
public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {

    private final String TAG = getClass().getSimpleName();

    /**
     * Context of the item view, captured once at construction and used for dialogs, resources and
     * spans.
     */
    private Context mContext;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // ButterKnife finds the binding made for the runtime class, so a subclass's BindView
        // fields are already set when its own constructor body runs.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Called by the adapter each time the holder is reused, so implementations must reset all view
     * state they touch. isHighLight with keyword marks a search match, sendMaker handles resends,
     * and the listener may be null.
     */
    public abstract void bindData(Conversation conversation, Message message, int position, boolean isHighLight,
                                  String keyword, BaseMessageViewHolder.SendMaker sendMaker, OnItemLongClickListener onItemLongClickListener);

    protected Context getContext() {
        return mContext;
    }

    /**
     * Case-insensitive search that returns the index of the first match or -1; for example, text
     * "Hello World" with key "world" gives 6. An empty key gives 0, and a null argument throws.
     */
    protected int findKeyword(String text, String key) {
        String textCompare = text.toLowerCase();
        String keyCompare = key.toLowerCase();
        return textCompare.indexOf(keyCompare);
    }

    protected int getColorHighlight() {
        return Color.parseColor("#e7e63e");
    }

    /**
     * Builds a dialog titled with the number in bold 25sp text, padded by the fab margin on all
     * sides, with Call, SMS and Cancel buttons.
     */
    protected void onClickPhoneNumber(final String number) {
        int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.fab_margin);

        TextView title = new TextView(getContext());
        title.setTypeface(null, Typeface.BOLD);
        title.setTextColor(Color.BLACK);
        title.setText(number);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);


        final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme)
                .setCustomTitle(title)
                .setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismiss TouchBar to call
                        if (getContext() instanceof Service) {
                            TouchBarService.sendDismissBroadcast(getContext());
                        }
                        PhoneCallHelper.dial(getContext(), number);
                    }
                })
                .setNegativeButton(R.string.sms, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getContext(), ConversationActivity.class);
                        intent.setData(Uri.parse("sms:" + number));
                        // A Service has no task of its own, so the activity launch needs
                        // FLAG_ACTIVITY_NEW_TASK, and the touch bar is dismissed first.
                        if (getContext() instanceof Service) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TouchBarService.sendDismissBroadcast(getContext());
                        }
                        getContext().startActivity(intent);
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();

        // Dialog buttons exist only once the dialog is shown, so their text colours are set in the
        // show listener rather than right after create().
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                int colorPrimary = ResourceUtils.getColor(getContext(), R.color.colorPrimary);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(colorPrimary);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(colorPrimary);
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                        .setTextColor(colorPrimary);
            }
        });
        // A dialog started from a Service has no activity window, so it is given an overlay
        // window type.
        if (getContext() instanceof Service) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        dialog.show();
    }

    protected void setSpanForUrl(SpannableString spannableString, String text, int colorLink) {
        Pattern urlPattern = Pattern.compile("https?:\\/\\/(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%_\\+.~#?&//=]*)");
        Matcher urlMatcher = urlPattern.matcher(text);
        while (urlMatcher.find()) {
            int start = urlMatcher.start();
            int end = urlMatcher.end();
            String url = urlMatcher.group();
            spannableString.setSpan(new UrlClickableSpan(mContext, url, colorLink), start, end, 0);
        }
    }

    protected void setSpanForPhoneNumber(SpannableString spannableString, String text, int colorLink) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

        // Numbers written without a country code are parsed with the device locale's country as
        // the region.
        Iterable<PhoneNumberMatch> numbers = phoneNumberUtil.findNumbers(text, Locale.getDefault().getCountry());
        for (PhoneNumberMatch numberValue : numbers) {
            String number = numberValue.rawString();
            // The raw matched text gets a tel: prefix so PhoneNumberClickableSpan can parse it
            // directly as the URI to view.
            String telHref = "tel:" + number;
            Log.d(TAG, "phone number link at " + numberValue.start());

            int start = numberValue.start();
            int end = numberValue.end();
            spannableString.setSpan(new PhoneNumberClickableSpan(mContext, telHref, colorLink), start, end, 0);
        }
    }

    /**
     * The outgoing holder calls this to resend a message whose send failed.
     */
    public interface SendMaker{
        void send(Message message);
    }

    /**
     * Receives the position that was passed to bindData when a bubble is long-pressed.
     */
    public interface OnItemLongClickListener{
        void onItemLongClick(int position);
    }
}
