/*
 * Shows SMS conversations as rows with an avatar, name, last-message snippet and date, sending row
 * taps to a ConversationNavigator and avatar taps to the contact detail screen. Unread
 * conversations are drawn in bold, and threads whose notifications are disabled get a muted icon
 * beside the name. When a conversation carries no contact, the phone contacts are queried by
 * number for a display name and photo, with "Unknown" and a bundled picture as fallbacks. The
 * navigator is optional and can be set after construction.
 */
package vn.calmeren.messenger.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.InputStream;
import java.util.List;

import unnamed.ContactUtils;
import unnamed.ConversationNavigator;
import unnamed.DateFormatUtils;
import unnamed.FlashVideo;
import unnamed.ResourceUtils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.ui.ContactDetailActivity;
import vn.calmeren.messenger.widget.AvatarView;

public class ConversationsAdapter extends RecyclerView.Adapter<ConversationsAdapter.ConversationViewHolder> {

    /**
     * Used for inflating rows, loading drawables and querying contacts.
     */
    private Context context;
    private Settings settings;
    private List<Conversation> conversations;
    /**
     * Stays null until setClickListener is called; row taps do nothing while it is null.
     */
    private ConversationNavigator clickListener;

    /**
     * The context comes from the fragment at construction time, so the fragment should already be
     * attached.
     */
    public ConversationsAdapter(Fragment fragment, List<Conversation> conversations) {
        this.context = fragment.getContext();
        this.conversations = conversations;
        this.settings = Settings.getInstance(fragment.getContext());
    }

    public ConversationsAdapter(Context context, List<Conversation> conversations) {
        this.context = context;
        this.conversations = conversations;
        this.settings = Settings.getInstance(context);
    }

    public void setClickListener(ConversationNavigator clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_conversation, parent, false);
        return new ConversationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ConversationViewHolder holder, final int position) {
        final Conversation conversation = conversations.get(position);

        holder.name.setText(conversation.getName());
        // The unread flag also sets the snippet's typeface below, so both lines turn bold
        // together.
        holder.name.setTypeface(conversation.isHasUnreadMessage() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        // Both branches set the left drawable, so a recycled holder does not keep the muted icon
        // from an earlier thread.
        if (!settings.isNotificationEnabled(conversation.getThreadId())) {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(context, R.drawable.ic_muted), null, null, null);
        } else {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Only the first contact is used for the avatar; an empty list falls through to the lookup
        // by number.
        Contact firstContact = conversation.getContacts().size() > 0 ? conversation.getContacts().get(0) : null;

        if (firstContact == null) {

            try {
                // If the lookup throws, for instance when the query returns no cursor, the avatar
                // is built from the number alone.
                FlashVideo fv = loadContactInfo(context, conversation.getNumber());
                String profileUrl = fv.getUrl();
                // loadContactInfo stores the display name in the url field and replaces an empty
                // name with "Unknown", so the number is used here only if that field comes back
                // empty.
                profileUrl = TextUtils.isEmpty(profileUrl) ? conversation.getNumber() : profileUrl;
                Bitmap avatar = fv.getThumbnail();
                holder.avatar.setAvatar(avatar, profileUrl, conversation.getNumber());
            } catch (Exception ex) {
                holder.avatar.loadAvatar(null, conversation.getNumber(), conversation.getNumber());
            }

        } else {
            // For group conversations the photo and name are passed as null, leaving only the
            // number to build the avatar from.
            holder.avatar.loadAvatar(
                    conversation.isGroupMessage() ? null : firstContact.getPhoto(),
                    !conversation.isGroupMessage() ? firstContact.getName() : null,
                    conversation.getNumber());
        }

        holder.snippet.setText(conversation.getLastMessage());
        // The snippet colour is set on every bind, so a recycled row always gets this colour.
        holder.snippet.setTextColor(ResourceUtils.getColor(holder.snippet.getContext(),
                R.color.tpRecentConversationDescription));
        holder.snippet.setTypeface(conversation.isHasUnreadMessage() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        holder.date.setText(DateFormatUtils.formatSmartDate(conversation.getDate()));

        // Avatar taps open contact details only for one-to-one conversations; taps on group
        // avatars do nothing.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!conversation.isGroupMessage()) {
                        Contact contact = firstContact;
                        // A contact that has an id is fetched again through ContactUtils; one
                        // without an id is opened as it came from the conversation.
                        if (contact.getId() != null) {
                            contact = ContactUtils.getContactById(contact.getId());
                        }

                        Context context = holder.avatar.getContext();
                        // With an Activity context the detail screen is started for a result with
                        // request code 2213 and the avatar view passed along; any other context
                        // gets a plain start.
                        if (context instanceof Activity) {
                            ContactDetailActivity.startForResult((Activity) context, holder.avatar, contact, 2213);
                        } else {
                            ContactDetailActivity.start(context, contact);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.openConversation(conversation);
                }
            }
        });
    }

    // Looks up the phone number in the contacts and loads its display name and photo
    private FlashVideo loadContactInfo(Context ctx, String msisdn) {
        // The returned object is used as a holder: title keeps the number, url the display name
        // and thumbnail the photo.
        FlashVideo fv = new FlashVideo();
        fv.setTitle(msisdn);
        ContentResolver cr = ctx.getContentResolver();
        // The number is URI-encoded so characters such as '+' or '#' survive in the lookup path.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(msisdn));
        Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.Contacts._ID}, null, null, null);
        String contactName = null;
        String contactId = null;
        // Only the first match is read; with no match both name and id stay null.
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        contactName = TextUtils.isEmpty(contactName) ? "Unknown" : contactName;
        fv.setUrl(contactName);

        InputStream stream = null;

        try {
            // Example: a number with no matching contact leaves contactId null, parseLong throws
            // and is swallowed, the stream stays null, and the thumbnail becomes the bundled
            // contact_pic.
            long cId = Long.parseLong(contactId);
            stream = ContactsContract.Contacts.openContactPhotoInputStream(
                    ctx.getContentResolver(), ContentUris.withAppendedId(
                            ContactsContract.Contacts.CONTENT_URI, cId));
        } catch (Exception ex) {
        }

        Bitmap avatar = null;

        if (stream != null) {
            try {
                avatar = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (Exception ex) {
            }
        }

        // The bundled contact_pic is used whenever no photo was decoded, whether the contact has
        // no photo or was not found.
        fv.setThumbnail(avatar == null ?
                BitmapFactory.decodeResource(ctx.getResources(), R.drawable.contact_pic) : avatar);
        return fv;
    }


    @Override
    public int getItemCount() {
        return conversations.size();
    }

    /**
     * Its five fields are filled by ButterKnife.bind from the row view passed to the constructor.
     */
    static class ConversationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        AvatarView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.snippet)
        TextView snippet;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.root)
        View root;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
