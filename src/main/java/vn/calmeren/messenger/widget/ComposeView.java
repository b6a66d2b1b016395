/*
 * Bottom message composer for one thread: a text field, a send button, a SIM chooser, and a panel
 * that swaps between an emoji page and a schedule-time page. setConversation binds the thread,
 * loads any saved draft and colours the controls from that thread's stored colour. A send tap
 * either goes to a registered listener or calls sendMessage directly. sendMessage sends at once,
 * unless a picked schedule time is still in the future; then it stores a scheduled message and
 * resets the picked time. saveDraft writes the text back, and onDetachedFromWindow calls it before
 * closing the draft store and releasing the send sound.
 */
package vn.calmeren.messenger.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ContactPicker;
import unnamed.DraftStore;
import unnamed.DraftsChangedEvent;
import unnamed.MessageRepository;
import unnamed.OptionPopupWindow;
import unnamed.PhoneNumberUtils;
import unnamed.RecipientCache;
import unnamed.ResourceUtils;
import unnamed.SimCardLookup;
import unnamed.SmsSender;

import vn.calmeren.messenger.App;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.RecentDb;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.model.sms.Message;

/**
 * Acts as the click listener for its own buttons and as the callback target for both panel pages,
 * so all user input ends up in this class.
 */
public class ComposeView extends LinearLayout implements View.OnClickListener, EmojiView.EmojiViewListener,
        PickTimeScheduleView.OnScheduleChangeListener {
    /**
     * Lets a host take over sending. When one is set, a send tap calls it instead of sendMessage,
     * and still only when the field has text and a conversation is set.
     */
    public interface OnClickSendMessageListener {
        void onSendClicked();
    }
    private static final String logTag = ComposeView.class.getSimpleName();
	private Settings settings;
    private FrameLayout panelContainer;
    private View emojiPanel;
    private ImageButton emojiToggleButton;
    private Button sendButton;
    private TextView simSlotText;
    private EditText messageInput;
    private ImageView dateButton;
    private EmojiView emojiView;
    private PickTimeScheduleView scheduleView;
    private OnClickSendMessageListener sendListener;
    private Conversation conversation;
    private MediaPlayer sendSound;
    private View simButton;
    private DraftStore draftStore;
	/**
	 * Picked send time in epoch milliseconds, where 0 means none. Only a value later than the
	 * current clock makes sendMessage schedule instead of send.
	 */
	private long scheduledTime = 0;
    private View colorBar;
    private ImageButton contactsButton;
    private ImageButton scheduleTabButton;
    private ImageButton emojiTabButton;

    /**
     * Assigned only in setupMultiSim, so changeSim relies on setupMultiSim having run first.
     */
    private SubscriptionManager subscriptionManager;
    /**
     * Stores the chosen SIM's ICC ID per thread id. It is created only on API 22 and above and
     * closed on detach.
     */
    private SimCardLookup simStore;

	/**
	 * This constructor leaves every view field null, so initViews must run before any other
	 * method.
	 */
	public ComposeView(Context context) {
		super(context, null);
	}

	public ComposeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

    /**
     * Does nothing until a conversation is set. Otherwise it reapplies the thread's stored colour,
     * falling back to R.color.first, and refreshes the SIM button.
     */
    public void refreshColors() {
        if (conversation == null) return;
        setColor(settings.getConversationColor(conversation.getThreadId(), ResourceUtils.getColor(getContext(), R.color.first)));
        setupMultiSim();
    }

	/**
	 * Sets up the helpers and the single inflated child layout, and routes every button to
	 * onClick. All view fields are assigned here, so the other methods need this to have run.
	 */
	public void initViews() {
        draftStore = new DraftStore(getContext());
        sendSound = MediaPlayer.create(getContext(), R.raw.sms_sent);
        settings = Settings.getInstance(getContext());
        // The SIM lookup is only needed where the subscription APIs used by setupMultiSim and
        // changeSim exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            simStore = new SimCardLookup(getContext());
        }
		setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.compose_view_min_height));
        setBackgroundColor(Color.WHITE);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added with addView at the end, so the whole layout
        // becomes one child of this LinearLayout.
        View view = inflater.inflate(R.layout.compose_view, null);
        emojiPanel = view.findViewById(R.id.emojiPanel);
        panelContainer = (FrameLayout) view.findViewById(R.id.view_container);
        emojiToggleButton = (ImageButton) view.findViewById(R.id.emoji_toggle);
        sendButton = (Button) view.findViewById(R.id.send_button);
        simButton = view.findViewById(R.id.and_sim_button);
        simSlotText = (TextView) view.findViewById(R.id.sim_slot);
        messageInput = (EditText) view.findViewById(R.id.embedded_text_editor);
        dateButton = (ImageView) view.findViewById(R.id.date_button);
        contactsButton = (ImageButton) view.findViewById(R.id.contacts_button);
        scheduleTabButton = (ImageButton) view.findViewById(R.id.schedule_tab);
        emojiTabButton = (ImageButton) view.findViewById(R.id.emoji_tab);
        colorBar = view.findViewById(R.id.color_action_bar);

        // The schedule tab appears only when the context is an Activity. Otherwise the panel can
        // only show emojis.
        scheduleTabButton.setVisibility(getContext() instanceof Activity ? VISIBLE : GONE);

        emojiToggleButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        simButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);
        scheduleTabButton.setOnClickListener(this);
        emojiTabButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);

        // A long press that opens the SIM choice is consumed, so lifting the finger does not also
        // send; otherwise the normal click handler runs when the finger lifts.
        sendButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (isMultiSimEnabled() && conversation != null) {
                    changeSim();
                    return true;
                }
                return false;
            }
        });

        addView(view);
	}

    /**
     * Each time the composer becomes visible, the panel goes back to the emoji page.
     * bindConversation calls this, so binding a thread also resets the panel.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            showEmojiView();
        }
    }

    /**
     * With null, the SIM button is hidden and the field keeps its text. Otherwise binding may hide
     * the whole composer, and the colour is applied either way: null gives the default colour.
     */
    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
        if (emojiView != null) {
            emojiView.setConversation(conversation, this);
        }
        if (conversation != null) {
            setupMultiSim();
            bindConversation();
        } else {
            simButton.setVisibility(GONE);
        }
        setColor(getColorConversation());
    }

    public void setOnClickSendMessageListener(OnClickSendMessageListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * The emoji tabs, schedule page and colour bar take the given colour. The send button instead
     * recomputes its colour from the thread through getColorSendDrawable.
     */
    public void setColor(int color) {
        if (emojiView != null) emojiView.setTabColor(color);
        if (scheduleView != null) scheduleView.setAccentColor(color);
        updateSendButtonColor();
        colorBar.setBackgroundColor(color);
    }

    /**
     * A send tap with an empty field or no conversation falls through and does nothing. Picked
     * contacts are appended as name, " : ", numbers, with "; " between contacts and none after the
     * last, for example "A : 1; B : 2".
     */
    @Override
    public void onClick(View view) {
        if (view == sendButton && messageInput.getText().length() > 0 && conversation != null) {
            if (sendListener != null) {
                sendListener.onSendClicked();
            } else {
                sendMessage();
            }
        } else if (view == emojiToggleButton) {
            toggleEmojiPanel();
        } else if (view == simButton) {
            changeSim();
        } else if (view == emojiTabButton) {
            showEmojiView();
        } else if (view == scheduleTabButton) {
            showScheduleView();
        } else if (view == contactsButton) {
            ContactPicker contactPicker = new ContactPicker(getContext());
            contactPicker.show(this, new ContactPicker.ContactSelectionListener() {
                @Override
                public void onContactsSelected(List<Contact> contacts) {
                    StringBuilder builder = new StringBuilder();
                    int size = contacts.size();
                    for (int i = 0; i < size; i++) {
                        Contact contact = contacts.get(i);
                        String text = contact.getName() + " : " + contact.getNumbersAsString() + (i < size - 1 ? "; " : "");
                        builder.append(text);
                    }
                    messageInput.append(builder.toString());
                }
            });
        } else if (view == dateButton) {
            // kk is the hour from 1 to 24. With no Locale given, names are formatted in the
            // device's default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("kk:mm EEEE, MMMM dd, yyyy");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(scheduledTime);
            Toast.makeText(getContext(), dateFormat.format(calendar.getTime()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Character.toChars yields one char, or two for code points above 0xFFFF, so emoji outside the
     * Basic Multilingual Plane append as a surrogate pair.
     */
    @Override
    public void onEmojiSelected(int unicode) {
        String text = new String(Character.toChars(unicode));
        messageInput.append(text);
    }

    /**
     * Only a key-down DEL is dispatched, which removes one character before the cursor like a
     * backspace press.
     */
    @Override
    public void onCloseClicked() {
        messageInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

	/**
	 * Shows the date button so the pick can be checked by tapping it. The time is used only if it
	 * is still in the future when sending.
	 */
	@Override
	public void onScheduleSelected(long millis) {
		scheduledTime = millis;
        dateButton.setVisibility(VISIBLE);
	}

    /**
     * Resetting to 0 makes isScheduled false, so the next send goes out immediately.
     */
    @Override
    public void onScheduleCleared() {
        scheduledTime = 0;
        dateButton.setVisibility(GONE);
    }

    /**
     * A picked time that has already passed counts as not scheduled, so the message is sent at
     * once instead.
     */
    private boolean isScheduled() {
        return scheduledTime > System.currentTimeMillis();
    }

    /**
     * Reads the first number of the first contact, so the conversation must have at least one
     * contact with a number; whether that number is valid decides if the composer shows at all.
     * Text changes recolour the send button, and focusing or tapping the field closes the emoji
     * panel. A saved draft replaces the field, otherwise it is cleared so text from the previous
     * thread does not remain.
     */
    private void bindConversation() {
        setVisibility(PhoneNumberUtils.isValidPhoneNumber(conversation.getContacts().get(0).getNumbers().get(0).getNumber()) ? VISIBLE : GONE);
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButtonColor();
            }
        });
		messageInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
                Log.wtf(logTag, "onFocusChange " + hasFocus);
                if (hasFocus) hideEmojiPanel();
			}
		});
        messageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmojiPanel();
            }
        });
        if (draftStore.hasDraft(conversation.getThreadId())) {
            messageInput.setText(draftStore.getDraft(conversation.getThreadId()));
        } else {
            messageInput.setText("");
        }
    }

    /**
     * Must run with a conversation set, since it reads the saved SIM for its thread. On API 22 and
     * above with multiple SIMs, it labels the button with the 1-based slot of the saved SIM, for
     * example slot index 1 shows "2"; without a saved SIM, the label keeps its previous text.
     */
    public void setupMultiSim() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            subscriptionManager = SubscriptionManager.from(getContext());
            if (SmsSender.isMultiSim(getContext())) {
                String iccId = simStore.getIccId(conversation.getThreadId());
                if (iccId != null) {
                    List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
                    for (SubscriptionInfo info : subscriptions) {
                        if (info.getIccId().equals(iccId)) {
                            simSlotText.setText(Integer.toString(info.getSimSlotIndex() + 1));
                        }
                    }
                }
                simButton.setVisibility(VISIBLE);
            } else {
                simButton.setVisibility(GONE);
            }
        } else {
            simButton.setVisibility(GONE);
        }
    }

    /**
     * Always false below API 22, where SmsSender.isMultiSim is never called.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public boolean isMultiSimEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return SmsSender.isMultiSim(getContext());
        }
        return false;
    }

    /**
     * Lists active SIMs as "SIM <slot>: <name>" and preselects the one saved for the thread, or
     * the first entry when none is saved or matched. Picking an entry stores that SIM's ICC ID for
     * the thread.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @OnClick(R.id.and_sim_button)
    void changeSim() {
        final List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
        List<String> titles = new ArrayList<String>();
        for (SubscriptionInfo info : subscriptions) {
            titles.add("SIM " + (info.getSimSlotIndex() + 1) + ": " + info.getDisplayName().toString());
        }

        String lastIccId = simStore.getIccId(conversation.getThreadId());
        int selected = 0;
        if (lastIccId != null) {
            for (int i = 0, size = subscriptions.size(); i < size; i++) {
                if (subscriptions.get(i).getIccId().equals(lastIccId)) {
                    selected = i;
                    break;
                }
            }
        }

        OptionPopupWindow popup = new OptionPopupWindow(getContext(), titles, selected);
        popup.setOnOptionSelectedListener(new OptionPopupWindow.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int i) {
                simStore.setIccId(conversation.getThreadId(), subscriptions.get(i).getIccId());
                simSlotText.setText(Integer.toString(i + 1));
            }
        });
        popup.show(this);
    }

	/**
	 * Needs a conversation. Each contact's first number is recorded as recent, and the text is
	 * sent through SmsSender on the thread's id. Then the recipient cache is refreshed, the sound
	 * plays if enabled and the field is cleared. It returns a Message built here as queued and
	 * pending, stamped with the current time, for the caller to display.
	 */
	public Message sendMessage() {
        if (isScheduled()) {
            return scheduleMessage();
        }
		String body = messageInput.getText().toString();
			
		for (Contact contact : conversation.getContacts()) {
			RecentDb.addRecent(getContext(), contact.getNumbers().get(0).getNumber());
		}
		SmsSender.sendSms(getContext(), body, getConversationId(), conversation.getNumbers());
        RecipientCache.refresh(getContext());

		if (settings.isSendSoundEnabled()) {
			sendSound.start();
		}
		messageInput.setText("");

        return new Message(null, conversation.getThreadId(), null, body, System.currentTimeMillis(), System.currentTimeMillis(), Telephony.Sms.MESSAGE_TYPE_QUEUED, Telephony.Sms.STATUS_PENDING);
	}

	/**
	 * Joins the first number of each contact that has one with spaces, for example "111 222";
	 * contacts with no number are skipped. The message is stored through MessageRepository and the
	 * App is notified. Then the picked time is cleared and the date button hidden, so the next
	 * send is immediate.
	 */
	private Message scheduleMessage() {
        Message message = new Message();
        StringBuilder addresses = new StringBuilder();
        for (Contact contact : conversation.getContacts()) {
            if (contact.getNumbers().size() > 0) {
                addresses.append(contact.getNumbers().get(0).getNumber() + " ");
            }
        }
	    message.setThreadId(conversation.getThreadId());
        message.setBody(messageInput.getText().toString());
        message.setDateSent(scheduledTime);
        message.setAddress(addresses.toString().trim());
        message.setScheduleMessage(true);
        message.setType(Telephony.Sms.MESSAGE_TYPE_QUEUED);
        message.setStatus(Telephony.Sms.STATUS_PENDING);

        // Clearing is safe here because the body was already copied into the message.
        messageInput.setText("");
        saveScheduledMessage(message);
        notifyAppChanged();
        onScheduleCleared();
        return message;
	}

    private void saveScheduledMessage(Message message) {
        MessageRepository.getInstance(getContext()).addScheduledMessage(
                message.getThreadId(),
                message.getAddress(),
                message.getBody(),
                message.getDateSent());
    }
	
	/**
	 * The application context must be the App class; any other type makes the cast throw
	 * ClassCastException.
	 */
	private void notifyAppChanged() {
        App application = (App) getContext().getApplicationContext();
        application.onScheduledMessageAdded();
	}
	
	// ================================================================================
	// EMOJI PANEL FUNCTIONS
	// ================================================================================
	
	private void toggleEmojiPanel() {
        if (!isEmojiPanelShown()) {
            hideKeyboard(messageInput);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    showEmojiPanel();
                }
            }, 100);
        } else {
            messageInput.requestFocus();
            showKeyboard(messageInput);
            hideEmojiPanel();
        }
    }

	private void showKeyboard(EditText editText) {
        InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	private void hideKeyboard(EditText editText) {
        InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow works through the field's window token, so it has an effect only
        // while the field is attached to a window.
        mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	public boolean isEmojiPanelShown() {
		return emojiPanel.getVisibility() == View.VISIBLE;
	}

	/**
	 * Builds the emoji page only when the panel opens and neither page exists yet; otherwise the
	 * last shown page stays. The toggle switches to a keyboard icon because the next tap returns
	 * to typing.
	 */
	private void showEmojiPanel() {
        Log.wtf(logTag, "showEmojiLayout");
		emojiPanel.setVisibility(View.VISIBLE);
        if (emojiView == null && scheduleView == null) {
            showEmojiView();
        }
		emojiToggleButton.setImageResource(R.drawable.ic_keyboard_white);
	}

	public void hideEmojiPanel() {
        Log.wtf(logTag, "hideEmojiLayout");
		emojiPanel.setVisibility(View.GONE);
		emojiToggleButton.setImageResource(R.drawable.ic_tag_faces_white);
	}

    /**
     * The emoji page is created once and reused. The container holds one page at a time, so this
     * removes the schedule page, and the conversation is rebound on every call.
     */
    private void showEmojiView() {
        if (emojiView == null) {
            emojiView = new EmojiView(getContext());
        }
        panelContainer.removeAllViews();
        panelContainer.addView(emojiView);
        emojiView.setConversation(conversation, this);
        scheduleTabButton.setImageResource(R.drawable.schedule_pick);
        emojiTabButton.setImageResource(R.drawable.emoji_selected);
    }

    /**
     * Passing the current scheduledTime makes a reopened picker show the earlier pick. It also
     * registers this view for the select and clear callbacks.
     */
    private void showScheduleView() {
        if (scheduleView == null) {
            scheduleView = new PickTimeScheduleView(getContext());
        }
        scheduleView.setSchedule(scheduledTime, this);
        scheduleView.setAccentColor(getColorConversation());
        panelContainer.removeAllViews();
        panelContainer.addView(scheduleView);
        scheduleTabButton.setImageResource(R.drawable.schedule_selected);
        emojiTabButton.setImageResource(R.drawable.emoji);
    }

    private void updateSendButtonColor() {
        // The send button's background from the layout must be a GradientDrawable, or this cast
        // throws.
        GradientDrawable gradientDrawable = (GradientDrawable) sendButton.getBackground();
        gradientDrawable.setColor(getColorSendDrawable());
    }

    /**
     * Returns the thread's stored colour with R.color.first as the fallback, or just R.color.first
     * when no conversation is set.
     */
    private int getColorSendDrawable() {
        return conversation == null ? ResourceUtils.getColor(getContext(), R.color.first)
                : settings.getConversationColor(conversation.getThreadId(), ResourceUtils.getColor(getContext(), R.color.first));
    }

    /**
     * With a conversation set, the result is simply its thread id.
     */
    private long getConversationId() {
        long threadId;
        if (conversation != null) {
            threadId = conversation.getThreadId();
        } else {
            List<Contact> contacts = conversation.getContacts();
            Set<String> numbers = new HashSet<String>();
            for (Contact contact : contacts) {
                numbers.add(contact.getNumbers().get(0).getNumber());
            }
            threadId = Telephony.Threads.getOrCreateThreadId(getContext(), numbers);
        }
        return threadId;
    }

    /**
     * Writes the trimmed text as the thread's draft, or deletes an existing draft when the text is
     * blank. DraftsChangedEvent is posted only when a draft was written or deleted, so blank text
     * with no draft posts nothing.
     */
    public void saveDraft() {
        if (this.conversation != null) {
            if (messageInput.getText().toString().trim().length() > 0) {
                draftStore.saveDraft(this.conversation.getThreadId(), messageInput.getText().toString().trim());
                EventBus.getDefault().post(new DraftsChangedEvent());
            } else if (draftStore.hasDraft(this.conversation.getThreadId())) {
                draftStore.deleteDraft(this.conversation.getThreadId());
                EventBus.getDefault().post(new DraftsChangedEvent());
            }
        }
    }

    /**
     * saveDraft must run before draftStore.close because it writes through that store.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (simStore != null) {
            simStore.close();
        }
        if (sendSound != null) {
            sendSound.release();
        }
        saveDraft();
        draftStore.close();

        super.onDetachedFromWindow();
    }

    /**
     * Gives the same result as getColorSendDrawable: the stored thread colour or R.color.first.
     */
    private int getColorConversation() {
        return conversation == null ? ResourceUtils.getColor(getContext(), R.color.first)
                : settings.getConversationColor(conversation.getThreadId(), ResourceUtils.getColor(getContext(), R.color.first));
    }
}
