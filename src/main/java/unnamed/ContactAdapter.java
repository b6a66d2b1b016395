/*
 * Displays contacts under section headers, with at most one contact row expanded at a time to
 * reveal call, message, detail and delete actions. The expanded row is tracked by contact id, and
 * each tap on a row changes it and rebinds the whole list. Call and message taps go to a
 * RequestListener when one is given, or else dial directly or open a conversation; a contact with
 * several numbers opens a popup to choose one. A confirmed delete removes the contact from the
 * device and from the held list.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;

import java.util.List;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.adapter.viewholder.ContactViewHolder;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.contact.PhoneNumber;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.ui.ChooseNumberPopupWindow;
import vn.calmeren.messenger.ui.ContactDetailActivity;
import vn.calmeren.messenger.ui.main.ContactSectionEntity;
import vn.calmeren.messenger.ui.new_message.ConversationActivity;

public class ContactAdapter extends BaseSectionQuickAdapter<ContactSectionEntity, ContactViewHolder> {

    /**
     * Holds the list passed to the constructor; a confirmed delete removes the item from it before
     * refreshing.
     */
    private List<ContactSectionEntity> contacts;
    /**
     * Id of the single expanded contact, or null when all rows are collapsed; compared with each
     * bound contact's id in isExpanded.
     */
    private String expandedId = null;
    /**
     * Only one of navigator and callback is set by a given constructor; both stay null with the
     * list-only constructor.
     */
    private ConversationNavigator navigator;
    private RequestListener callback;

    public ContactAdapter(List data) {
        super(R.layout.item_contact,
                R.layout.item_contact_header,
                data);
        contacts = data;
    }

    public ContactAdapter(List<ContactSectionEntity> data, RequestListener callback) {
        super(R.layout.item_contact,
                R.layout.item_contact_header,
                data);
        contacts = data;
        this.callback = callback;
    }

    public ContactAdapter(List<ContactSectionEntity> data, ConversationNavigator navigator) {
        super(R.layout.item_contact,
                R.layout.item_contact_header,
                data);
        contacts = data;
        this.navigator = navigator;
    }

    @Override
    protected void convert(ContactViewHolder holder, ContactSectionEntity item) {
        bindContact(holder, item);
    }

    @Override
    protected void convertHead(ContactViewHolder holder, ContactSectionEntity item) {
        bindHeader(holder, item);
    }

    protected void bindHeader(ContactViewHolder holder, ContactSectionEntity item) {
        holder.setText(R.id.text_view, item.header);
    }

    protected void bindContact(final ContactViewHolder holder, final ContactSectionEntity item) {
        final Contact contact = item.t;

        final List<PhoneNumber> numbers = contact.getNumbers();
        // Defaults to an empty string when the contact has no numbers; otherwise the first number
        // is passed to the avatar.
        String phoneNumber = "";
        if (numbers.size() > 0) {
            phoneNumber = numbers.get(0).getNumber();
        }
        holder.avatar.loadAvatar(contact.getPhoto(), contact.getName(), phoneNumber);
        holder.name.setText(contact.getName());
        String address = contact.getAddress();
        // Rows without an address hide the address view so no empty line is left.
        if (address!=null && address.length()>0) {
            holder.address.setText(address);
            holder.address. setVisibility(View.VISIBLE);
        } else {
            holder.address. setVisibility(View.GONE);
        }
        // Because every row tap calls notifyDataSetChanged, this check runs again for all rows,
        // collapsing the previously expanded one.
        holder.expand.setVisibility(isExpanded(contact.getId()) ? View.VISIBLE : View.GONE);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A contact with a phone number becomes the expanded row, and tapping it again
                // keeps it expanded; one without numbers collapses everything and opens the detail
                // screen instead.
                if (contact.hasPhoneNumber()) {
                    expandedId = contact.getId();
                    notifyDataSetChanged();
                } else {
                    expandedId = null;
                    notifyDataSetChanged();
                    openContactDetail(mContext, holder.avatar, contact);
                }
            }
        });

        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With more than one number the popup lets the user choose which to call and the
                // rest of this handler is skipped; with one number it is used directly.
                if(numbers.size() > 1){
                    new ChooseNumberPopupWindow(mContext, contact,
                            ChooseNumberPopupWindow.Action.CALL)
                            .show(holder.call, navigator);
                    return;
                }
                // A callback receives a DialRequest whose flag is true for a call; the message
                // button sends the same request with false.
                if (callback != null) {
                    callback.onRequest(
                            new DialRequest(numbers.get(0).getNumber(), true));
                } else {
                    PhoneCallHelper.dial(mContext, numbers.get(0).getNumber());
                }
            }
        });

        holder.sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(numbers.size() > 1){
                    new ChooseNumberPopupWindow(mContext, contact,
                            ChooseNumberPopupWindow.Action.SEND_SMS)
                            .show(holder.sendMessage, navigator);
                    return;
                }
                if (callback != null) {
                    callback.onRequest(
                            new DialRequest(numbers.get(0).getNumber(), false));
                } else {
                    Conversation conversation = new Conversation(mContext,
                            new String[]{numbers.get(0).getNumber()});
                    // Inside an Activity, or without a navigator, the conversation screen is
                    // started directly; otherwise the navigator opens it.
                    if (mContext instanceof Activity || navigator == null) {
                        ConversationActivity.startConversation(mContext, conversation);
                    } else {
                        navigator.openConversation(conversation);
                    }
                }
            }
        });

        holder.goDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof Activity) {
                    // 2213 is the request code the hosting Activity gets back with the result of
                    // the detail screen.
                    openContactDetailForResult((Activity) mContext, holder.avatar, contact, 2213);
                } else {
                    openContactDetail(mContext, holder.avatar, contact);
                }
            }
        });

        holder.deleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder;
                // On Lollipop and later the Material light alert theme is applied explicitly;
                // older versions use the default dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(mContext,
                            android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(mContext);
                }
                builder.setTitle(R.string.delete_contact)
                        .setMessage(R.string.delete_contact_message)
                        .setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The contact is deleted from the device first, then
                                        // dropped from the list and the list is redrawn; the
                                        // negative button only dismisses.
                                        contact.delete(mContext, false, false);
                                        contacts.remove(item);
                                        notifyDataSetChanged();
                                    }
                                })
                        .setNegativeButton(android.R.string.no,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                final Dialog dialog = builder.create();
                // An overlay window type is set so the dialog can still be shown when mContext
                // is not an Activity; an Activity's dialog keeps its own window.
                if (!(mContext instanceof Activity)) {
                    dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
                dialog.show();

            }
        });
    }

    /**
     * False whenever nothing is expanded, so a null id never matches.
     */
    private boolean isExpanded(String contactId) {
        return expandedId != null && expandedId.equals(contactId);
    }

    /**
     * An Activity context lets the detail screen start from the avatar view; any other context
     * starts it without a shared view.
     */
    private void openContactDetail(Context context, View avatar, Contact contact) {
        if (context instanceof Activity) {
            ContactDetailActivity.startWithView((Activity) context, avatar, contact);
        } else {
            ContactDetailActivity.start(context, contact);
        }
    }

    /**
     * The result for requestCode is delivered to the given Activity; the avatar is passed as the
     * transition anchor.
     */
    private void openContactDetailForResult(Activity context, View avatar, Contact contact,
                                            int requestCode) {
        if (context instanceof Activity) {
            ContactDetailActivity.startForResult(context, avatar, contact, requestCode);
        } else {
            ContactDetailActivity.startForResult(context, null, contact, requestCode);
        }
    }

}
