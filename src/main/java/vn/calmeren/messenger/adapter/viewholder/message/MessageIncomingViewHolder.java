/*
 * Draws a received message bubble. bindData highlights the search keyword, turns links in the body
 * into tappable links and routes their taps, colours the bubble from the per-thread setting, sizes
 * the text from the font-size setting, and loads the sender's avatar. Tapping the avatar in a
 * one-to-one conversation opens the contact detail screen. Long-pressing the row reports its
 * position to the adapter's listener.
 */
package vn.calmeren.messenger.adapter.viewholder.message;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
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

import unnamed.ContactUtils;
import unnamed.DateFormatUtils;
import unnamed.ResourceUtils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.model.sms.Message;
import vn.calmeren.messenger.ui.ContactDetailActivity;
import vn.calmeren.messenger.widget.AvatarView;

public class MessageIncomingViewHolder extends BaseMessageViewHolder {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.root)
    View root;

    @BindView(R.id.avatar)
    AvatarView avatar;

    @BindView(R.id.text)
    TextView content;

    @BindView(R.id.date)
    TextView date;

    /**
     * Settings instance kept for the font size, which is read on every bind.
     */
    private Settings settings;

    public MessageIncomingViewHolder(View itemView) {
        super(itemView);
        settings = Settings.getInstance(getContext());
    }

    @Override
    public void bindData(final Conversation conversation, final Message message, final int position,
                         boolean isHighLight, String keyword, SendMaker sendMaker, final OnItemLongClickListener onItemLongClickListener) {
        // The view's context, which may be a Service; several branches below depend on that.
        final Context context = content.getContext();

        // This local holds the spannable body and hides the TextView field, so the view is reached
        // through this.content below.
        SpannableString content = new SpannableString(message.getBody());
        if (isHighLight) {
            int indexHighLight = findKeyword(message.getBody(), keyword);
            if (indexHighLight >= 0) {
                // Only the first case-insensitive match is highlighted: body "Call me" with
                // keyword "me" gives index 5 and a span from 5 to 7.
                content.setSpan(new BackgroundColorSpan(getColorHighlight()), indexHighLight, indexHighLight+keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        this.content.setText(content);

        // Linkify.ALL finds links in the text. tel: links open the base call/SMS dialog, and
        // http(s) links open in a custom tab. Returning false for any other scheme leaves that
        // link to the library's default handling.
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
                    // From a Service the tab needs a new task, and a dismiss_touchbar broadcast is
                    // sent before the launch.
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


        // The bubble background must be a GradientDrawable, or the cast throws. Its colour is
        // reset on every bind so a recycled holder does not keep the previous thread's colour.
        GradientDrawable shape = (GradientDrawable) this.content.getBackground();
        int color = ResourceUtils.getColor(context, R.color.bubble_incoming);
        // The resource colour is passed as the default for the thread's stored colour.
        color = Settings.getInstance(context).getThreadColor(conversation.getThreadId(), color);
        shape.setColor(color);
        // getDimension already returns pixels, so the size is applied in PX units to avoid scaling
        // it a second time.
        this.content.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(settings.getFontSize().getFontSizeResourceId()));


        // Expects at least one contact in the conversation. For a group, the photo and name are
        // passed as null, so only the conversation number reaches the avatar.
        final Contact contact = conversation.getContacts().get(0);
        avatar.loadAvatar(conversation.isGroupMessage() ? null : contact.getPhoto(),
                conversation.isGroupMessage() ? null : contact.getName(), conversation.getNumber());
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!conversation.isGroupMessage()) {
                    Contact contact = conversation.getContacts().get(0);
                    // When the contact has an id, a fresh copy is loaded by that id; otherwise the
                    // conversation's own contact object is shown.
                    if (contact.getId() != null)
                        contact = ContactUtils.getContactById(contact.getId());
                    // Only an Activity context gets startWithView, which also receives the avatar
                    // view; any other context uses the plain start.
                    if (context instanceof Activity)
                        ContactDetailActivity.startWithView((Activity) context, avatar, contact);
                    else
                        ContactDetailActivity.start(context, contact);
                }
            }
        });

        this.date.setText(DateFormatUtils.formatShortDateTime(message.getDate()));
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null)
                    onItemLongClickListener.onItemLongClick(position);
                // Returns false, so the long press is not consumed and other long-click handling
                // can still run.
                return false;
            }
        });
    }

}
