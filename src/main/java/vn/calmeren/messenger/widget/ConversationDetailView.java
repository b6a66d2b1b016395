/*
 * Conversation screen that stacks a recipient picker, a message list and a ComposeView in a
 * RelativeLayout. An existing thread is shown through setConversation. With null, the recipient
 * field appears, and each tag added or removed rebuilds a Conversation from the chosen numbers and
 * pushes it to the list and the composer. Sends from the composer come back through onSendClicked,
 * which sends only when this app is the default SMS app and otherwise asks the user to make it so.
 * Hiding the view saves the composer's draft, and each change of conversation is reported to the
 * registered listener.
 */
package vn.calmeren.messenger.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Telephony;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import mabbas007.tagsedittext.TagsEditText;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.ContactListAdapter;
import unnamed.ContactUtils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.model.sms.Message;

public class ConversationDetailView extends RelativeLayout implements ComposeView.OnClickSendMessageListener {
    /**
     * Receives the new conversation, or null when none is chosen.
     */
    public interface OnConversationChangeListener {
        void onConversationChanged(Conversation newConversation);
    }
    private static final String logTag = ConversationDetailView.class.getSimpleName();
    private ComposeView composeView;
    private ListMessageView messageList;
    private View recipientsContainer;
    private TagsEditText recipientsInput;
    private ContactListAdapter contactAdapter;
    private Conversation conversation;
    private OnConversationChangeListener changeListener;

    public ConversationDetailView(Context context) {
        this(context, null);
    }

    public ConversationDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Children are added in order: recipients, then the composer pinned to the bottom, then the
     * list. The composer gets its id before the list's ABOVE rule refers to it.
     */
    private void init() {
        // add recipients container
        recipientsContainer = LayoutInflater.from(getContext()).inflate(R.layout.select_contacts_view, this, false);
        recipientsInput = (TagsEditText) recipientsContainer.findViewById(R.id.recipientsInput);
        loadContacts();
        LayoutParams recipientsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(recipientsContainer, recipientsParams);
        recipientsContainer.setVisibility(GONE);

        // add compose view
        composeView = new ComposeView(getContext());
        composeView.setOnClickSendMessageListener(this);
        composeView.setId(nextViewId());
        composeView.initViews(); // the one-argument constructor does not inflate the views
        LayoutParams composeViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        composeViewParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(composeView, composeViewParams);

        // add messages list
        messageList = new ListMessageView(getContext());
        LayoutParams messageListParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        messageListParams.addRule(ABOVE, composeView.getId());
        messageListParams.addRule(BELOW, recipientsContainer.getId());
        addView(messageList, messageListParams);

        setBackgroundColor(Color.parseColor("#eceff1"));
    }

    public void setOnChangeConversation(OnConversationChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Loads every contact, using an empty query, on the IO scheduler and hands the list to the
     * main thread. The tag listener is installed only after the list arrives, so tags added
     * earlier do not change the conversation.
     */
    private void loadContacts() {
        // auto complete recipients input
        ContactUtils.queryContacts("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Contact>>() {
                    @Override
                    public void call(List<Contact> contacts) {
                        onContactsLoaded(contacts);
                    }

                    public void onContactsLoaded(List<Contact> contacts) {
                        contactAdapter = new ContactListAdapter(contacts);
                        recipientsInput.setAdapter(contactAdapter);

                        recipientsInput.setTagsListener(new TagsEditText.TagsEditListener() {
                            @Override
                            public void onEditingFinished() {
                            }

                            @Override
                            public void onTagsChanged(Collection<String> tags) {
                            }

                            // The list returned by the adapter is passed whole to
                            // updateConversation, which builds a fresh Conversation from it.
                            @Override
                            public void onTagAdded(int index) {
                                List<Contact> selected = contactAdapter.selectContact(index);
                                updateConversation(selected);
                            }

                            @Override
                            public void onTagRemoved(int index) {
                                List<Contact> selected = contactAdapter.deselectContact(index);
                                updateConversation(selected);
                            }
                        });
                    }
                });
    }

    /**
     * Uses each selected contact's first number; a contact without one adds none. A selection
     * without numbers clears both views, and the listener is told either way, possibly with null.
     */
    private void updateConversation(List<Contact> selected) {
        if (selected != null && selected.size() > 0) {
            List<String> recipients = new ArrayList<>();
            for (Contact contact : selected) {
                if (contact.getNumbers().size() > 0) {
                    recipients.add(contact.getNumbers().get(0).getNumber());
                }
            }
            if (recipients.isEmpty()) {
                // Recursing with null takes the else branch, so the listener is still called
                // exactly once.
                updateConversation(null);
                return;
            }
            // A new Conversation is built from the numbers on every change, and the list reloads
            // its messages for it.
            Conversation conversation = new Conversation(getContext(), recipients.toArray(new String[recipients.size()]));
            composeView.setConversation(conversation);
            messageList.setConversation(conversation);
            messageList.loadMessages();
            this.conversation = conversation;
        } else {
            this.conversation = null;
            composeView.setConversation(null);
            messageList.setConversation(null);
        }
        if (changeListener != null) {
            changeListener.onConversationChanged(this.conversation);
        }
    }

    /**
     * Unlike updateConversation, this also hides the recipient field for a real thread and shows
     * it for null. With null, it forces the composer visible, focuses the recipient field and
     * forces the soft keyboard to toggle, after the listener has been told.
     */
    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
        composeView.setConversation(conversation);
        messageList.setConversation(conversation);
        messageList.loadMessages();
        recipientsContainer.setVisibility(conversation == null ? VISIBLE : GONE);

        if (changeListener != null) {
            changeListener.onConversationChanged(conversation);
        }

        if (conversation == null) {
            // focus recipients input
            composeView.setVisibility(VISIBLE);
            recipientsInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Highlights the keyword in the messages of the conversation set last.
     */
    public void setHighlight(String keyword) {
        messageList.setHighlight(keyword);
    }

    public boolean isEmojiPanelShown() {
        return composeView.isEmojiPanelShown();
    }

    public void hideEmojiPanel() {
        composeView.hideEmojiPanel();
    }

    /**
     * Only marks the messages as seen; it does not reload the list.
     */
    public void refreshMessages() {
        messageList.markMessagesSeen();
    }

    private int nextViewId() {
        AtomicInteger counter = new AtomicInteger(1);
        for (;;) {
            final int result = counter.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1;
            if (counter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * The returned message, whether sent or scheduled, is added to the list so it shows without a
     * reload. When this app is not the default, nothing is sent and the text stays in the field.
     */
    @Override
    public void onSendClicked() {
        if (isDefaultSmsApp()) {
            Message message = composeView.sendMessage();
            messageList.addMessage(message);
        } else {
            requestDefaultSmsApp();
        }
    }

    /**
     * Before KitKat there is no default SMS app role, so sending is always allowed. From KitKat
     * on, this package must be the one Telephony reports as default.
     */
    private boolean isDefaultSmsApp() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && getContext().getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(getContext()));
    }

    /**
     * Opens the system prompt that makes this package the default SMS app. NEW_TASK is required
     * because a view's context may not be an Activity. It then sends a broadcast with action
     * dismiss_touchbar.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void requestDefaultSmsApp() {
        Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, getContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        getContext().sendBroadcast(new Intent("dismiss_touchbar"));
    }

    /**
     * Only GONE saves the draft; INVISIBLE or VISIBLE leave it unsaved.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE) {
            composeView.saveDraft();
        }
    }
}
