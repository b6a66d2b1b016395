/*
 * Draws a sent or scheduled message bubble. bindData applies the same keyword highlight and link
 * handling as the incoming holder, then styles the bubble in one of two ways. A scheduled message
 * gets the scheduled colour and its send date. Any other message gets the user's font size, a
 * white bubble, and a date line showing the delivery status or a red retry prompt. A tap on the
 * bubble or row calls resend, which uses SendMaker only for a failed or unsent message; a long
 * press reports the position and is consumed.
 */
package vn.calmeren.messenger.adapter.viewholder.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Telephony.Sms;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import android.support.customtabs.CustomTabsIntent;

import butterknife.BindView;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

import unnamed.DateFormatUtils;
import unnamed.ResourceUtils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.model.sms.Message;

public class MessageOutgoingViewHolder extends BaseMessageViewHolder {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.root)
    View root;

    @BindView(R.id.text)
    TextView content;

    @BindView(R.id.date)
    TextView date;

    /**
     * The same context the base holder keeps, used here for status strings and the font dimension.
     */
    private Context context;
    private Settings settings;

    public MessageOutgoingViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        settings = Settings.getInstance(context);
    }

    @Override
    public void bindData(final Conversation conversation, final Message message, int position, boolean isHighLight,
                         String keyword, SendMaker sendMaker, final OnItemLongClickListener onItemLongClickListener) {
        // This local holds the spannable body and hides the TextView field of the same name.
        SpannableString content = new SpannableString(message.getBody());

        if (isHighLight) {
            int indexHighLight = findKeyword(message.getBody(), keyword);
            if (indexHighLight >= 0) {
                content.setSpan(new BackgroundColorSpan(getColorHighlight()), indexHighLight, indexHighLight+keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        this.content.setText(content);

        // tel: links open the base call/SMS dialog and http(s) links open a custom tab; returning
        // false leaves any other link to the library.
        BetterLinkMovementMethod.linkify(Linkify.ALL, this.content).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
            @Override
            public boolean onClick(TextView textView, String url) {
                boolean handled = true;
                if (url.startsWith("tel:")) {
                    onClickPhoneNumber(url.replace("tel:", ""));
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    Context context = textView.getContext();
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    int colorPrimary = ResourceUtils.getColor(context, R.color.colorPrimary);
                    builder.setToolbarColor(colorPrimary)
                            .setShowTitle(true)
                            .setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_close_tab))
                            .enableUrlBarHiding()
                            .setInstantAppsEnabled(true);
                    CustomTabsIntent customTabsHelper = builder.build();
                    // From a Service the tab needs a new task, and the touch bar is dismissed by
                    // broadcast before the launch.
                    if (context instanceof Service) {
                        customTabsHelper.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent dismiss = new Intent("dismiss_touchbar");
                        context.sendBroadcast(dismiss);
                    }
                    customTabsHelper.launchUrl(context, Uri.parse(url));
                } else {
                    handled = false;
                }
                return handled;
            }
        });


        // Text and bubble colours are set in both branches because holders are recycled; otherwise
        // a normal bind after a scheduled one would keep white text.
        if (message.isScheduleMessage()) {
            ((GradientDrawable) this.content.getBackground()).setColor(ResourceUtils.getColor(getContext(),
                    R.color.scheduled_message));
            this.content.setTextColor(Color.WHITE);
            // A scheduled message shows its send date instead of the message date.
            this.date.setText(DateFormatUtils.formatShortDateTime(message.getDateSent()));
            this.date.setTextColor(ResourceUtils.getColor(getContext(), R.color.scheduled_message));
        } else {
            this.content.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(settings.getFontSize()
                    .getFontSizeResourceId()));
            this.content.setTextColor(Color.BLACK);
            ((GradientDrawable) this.content.getBackground()).setColor(Color.WHITE);
            // Null when the message has no status, and then the date line shows the time alone.
            String status = getStatus(message);
            final String dateTime = DateFormatUtils.formatShortDateTime(message.getDate());
            // A failed send takes priority over any status: the date line becomes the red retry
            // prompt.
            if (isSendFail(message)) {
                this.date.setText(context.getText(R.string.not_sent_tap_to_retry));
                this.date.setTextColor(Color.RED);
            } else {
                // For example, a pending status gives dateTime + " ● " + the sending string.
                this.date.setText(status != null ? dateTime + " ● " + status : dateTime);
                this.date.setTextColor(Color.BLACK);
            }
        }

        // The bubble gets the same click handler as the row, because the TextView handles its own
        // taps and they would not reach root.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resend(message, sendMaker);
            }
        });

        this.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resend(message, sendMaker);
            }
        });

        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null)
                    onItemLongClickListener.onItemLongClick(position);
                // Returns true, so the long press is consumed and no click follows it.
                return true;
            }
        });

        this.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null)
                    onItemLongClickListener.onItemLongClick(position);
                return true;
            }
        });
    }

    /**
     * Does nothing unless the message counts as failed, so taps on sent or delivered bubbles are
     * ignored.
     */
    private void resend(Message message, SendMaker sendMaker) {
        if (isSendFail(message)) {
            sendMaker.send(message);
        }
    }


    /**
     * Both the failed and outbox types count as not sent, so a message still in the outbox also
     * offers a retry.
     */
    private boolean isSendFail(Message message) {
        return message.getType() == Sms.MESSAGE_TYPE_FAILED
                || message.getType() == Sms.MESSAGE_TYPE_OUTBOX;
    }


    /**
     * Maps SMS status codes to labels. STATUS_NONE gives null, FAILED and PENDING get their own
     * strings, and any other value, STATUS_COMPLETE included, gets the delivered string.
     */
    private String getStatus(Message message) {
        int status = message.getStatus();
        if (status == Sms.STATUS_NONE) {
            return null;
        } else if (status == Sms.STATUS_FAILED) {
            return context.getString(R.string.status_failed);
        } else if (status == Sms.STATUS_PENDING) {
            return context.getString(R.string.status_sending);
        } else  {
            return context.getString(R.string.status_delivered);
        }
    }
}
