/*
 * Shows one Contact from the "contact" extra: avatar, name, a row for each number with call and
 * SMS actions, the three latest calls from CallLogRepository, and actions to edit or create, star,
 * call, send SMS, share and block. Whether the contact has an id decides a lot. Without one, the
 * edit button creates a contact, the favorite action is hidden, and the starred state is never
 * queried. The favorite field holds the starred state: onCreate reads it once from the contacts
 * provider, and changeFavorite flips it and writes it back. The call log query runs on an io
 * thread and delivers its result on the main thread. Its subscription is kept so onDestroy can end
 * it.
 */
package vn.calmeren.messenger.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BlockedNumberContract;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import unnamed.CallLogByContactAdapter;
import unnamed.CallLogRepository;
import unnamed.PhoneCallHelper;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.model.calllog.CallLogDetail;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.contact.PhoneNumber;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.ui.new_message.ConversationActivity;
import vn.calmeren.messenger.widget.AvatarView;

/**
 * One contact: its name, avatar and numbers, its last calls, and what can be done with it. A
 * contact without an id (a caller from the call log) can be created from its number.
 */
public class ContactDetailActivity extends BaseActivity {
    Toolbar mToolbar;
    View mToolsView;
    View mCoverLayout;
    NestedScrollView mScrollView;
    AvatarView mAvatar;
    TextView mName;
    Button mEdit;
    LinearLayout mLayoutPhoneAndEmail;
    LinearLayout mLayoutCallLog;
    LinearLayout mLayoutAnotherInfo;
    TextView mAddToFavorite;

    private Contact contact;
    private boolean favorite;
    private Subscription subscription;

    public static void start(Context context, Contact contact) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("contact", contact);
        // A service (the touch bar) starts it in a new task, and the screen then skips the lock.
        if (!(context instanceof Activity)) {
            intent.putExtra("from_service", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithView(Activity activity, View avatar, Contact contact) {
        // A request code of -1 means no result is delivered, so this acts as a plain start with
        // the avatar transition.
        startForResult(activity, avatar, contact, -1);
    }

    /**
     * The avatar, when given, moves into the detail screen's avatar.
     */
    public static void startForResult(Activity activity, View avatar, Contact contact, int requestCode) {
        Intent intent = new Intent(activity, ContactDetailActivity.class);
        intent.putExtra("contact", contact);
        Bundle options = null;
        if (avatar != null) {
            // The scene transition only animates if the detail layout's avatar carries the same
            // transition name, "avatar".
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, avatar, "avatar").toBundle();
        }
        ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contact_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contact = getIntent().getParcelableExtra("contact");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        List<PhoneNumber> numbers = contact.getNumbers();
        // An empty string stands in when the contact has no numbers, so the avatar and the name
        // always get a value.
        String firstNumber = numbers.isEmpty() ? "" : numbers.get(0).getNumber();
        mAvatar.loadAvatar(contact.getPhoto(), contact.getName(), firstNumber);
        mName.setText(contact.getName() == null ? firstNumber : contact.getName());
        mEdit.setText(contact.getId() == null ? R.string.create_contact : R.string.edit_contact);
        mAddToFavorite.setVisibility(contact.getId() == null ? View.GONE : View.VISIBLE);
        // Short-circuits, so isStarred, which builds a URI from the id, runs only for a contact
        // that has an id.
        favorite = contact.getId() != null && isStarred();
        showFavorite();

        // number is final, so each row's two listeners keep the number of their own row.
        for (final PhoneNumber number : numbers) {
            // Passing false applies the parent's layout params without attaching the row; addView
            // below attaches it once.
            View row = LayoutInflater.from(this).inflate(R.layout.item_phone_number, mLayoutPhoneAndEmail, false);
            ((TextView) row.findViewById(R.id.number)).setText(number.getNumber());
            ((TextView) row.findViewById(R.id.type_number)).setText(number.getType());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhoneCallHelper.dial(ContactDetailActivity.this, number.getNumber());
                }
            });
            row.findViewById(R.id.sms).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openConversation(number.getNumber());
                }
            });
            mLayoutPhoneAndEmail.addView(row);
        }
        showRecentCalls();
    }

    /**
     * Shows the last three calls with the contact's numbers; "all calls" lists every one.
     */
    private void showRecentCalls() {
        final RecyclerView recentCalls = (RecyclerView) mLayoutCallLog.findViewById(R.id.recent_calls);
        recentCalls.setLayoutManager(new LinearLayoutManager(this));
        // Turning off nested scrolling lets the short list move with the outer NestedScrollView
        // instead of scrolling by itself.
        recentCalls.setNestedScrollingEnabled(false);
        mLayoutCallLog.findViewById(R.id.all_calls).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ContactDetailActivity.this, ListCallLogByContactActivity.class);
                intent.putExtra("contact", contact);
                startActivity(intent);
            }
        });
        // Kept so onDestroy can unsubscribe and stop the callback from touching views after the
        // screen is gone.
        subscription = CallLogRepository.getCallLogsByContact(this, contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CallLogDetail>>() {
                    @Override
                    public void call(List<CallLogDetail> details) {
                        // Hides the whole call log section when the contact has no calls.
                        mLayoutCallLog.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);
                        // Math.min keeps subList within range: 5 calls show the first 3, and 2
                        // calls show both.
                        recentCalls.setAdapter(new CallLogByContactAdapter(R.layout.item_call_log_by_contact,
                                details.subList(0, Math.min(3, details.size()))));
                    }
                });
    }

    /**
     * Needs a non-null id; the id "42" gives the contact URI under Contacts.CONTENT_URI ending in
     * "/42".
     */
    private Uri contactUri() {
        return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contact.getId());
    }

    private boolean isStarred() {
        Cursor cursor = getContentResolver().query(contactUri(),
                new String[]{ContactsContract.Contacts.STARRED}, null, null, null);
        // A null cursor is treated as not starred.
        if (cursor == null) {
            return false;
        }
        try {
            // The finally block closes the cursor whether or not a row was found.
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } finally {
            cursor.close();
        }
    }

    private void showFavorite() {
        mAddToFavorite.setText(favorite ? R.string.remove_from_favorites : R.string.add_to_favorites);
    }

    private void openConversation(String... numbers) {
        // The Conversation constructor finds or creates the thread and loads its contacts before
        // the conversation screen starts.
        ConversationActivity.startConversation(this, new Conversation(this, numbers));
    }

    /**
     * With several numbers the user picks one first.
     */
    private void chooseNumber(TransparentActivityChooseNumber.Action action) {
        Intent intent = new Intent(this, TransparentActivityChooseNumber.class);
        // The enum is sent as its ordinal, so the receiver must map it back using the same order
        // of Action constants.
        intent.putExtra("action", action.ordinal());
        intent.putExtra("contact", contact);
        startActivity(intent);
    }

    void editOrCreateContact() {
        Intent intent;
        if (contact.getId() == null) {
            intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            // This path requires at least one number, since get(0) fills the insert form with the
            // first one.
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, contact.getNumbers().get(0).getNumber());
        } else {
            intent = new Intent(Intent.ACTION_EDIT, contactUri());
        }
        startActivity(intent);
    }

    void changeFavorite() {
        // The state is flipped before the write, and the label follows the local value; the
        // update's result is not checked.
        favorite = !favorite;
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.STARRED, favorite ? 1 : 0);
        getContentResolver().update(contactUri(), values, null, null);
        showFavorite();
    }

    void call() {
        // More than one number opens the chooser; otherwise, when hasPhoneNumber holds, the first
        // number is dialed, and with no number nothing happens.
        if (contact.getNumbers().size() > 1) {
            chooseNumber(TransparentActivityChooseNumber.Action.CALL);
        } else if (contact.hasPhoneNumber()) {
            PhoneCallHelper.dial(this, contact.getNumbers().get(0).getNumber());
        }
    }

    void sms() {
        // Same rule as call: pick a number when there are several, open the conversation directly
        // when there is one.
        if (contact.getNumbers().size() > 1) {
            chooseNumber(TransparentActivityChooseNumber.Action.SEND_SMS);
        } else if (contact.hasPhoneNumber()) {
            openConversation(contact.getNumbers().get(0).getNumber());
        }
    }

    /**
     * Shares the name and numbers as text.
     */
    void shareContact() {
        // Starts from the displayed name, which is the first number when there is no name. For
        // example, An with two numbers gives "An\n0901\n0902".
        StringBuilder text = new StringBuilder(mName.getText());
        for (PhoneNumber number : contact.getNumbers()) {
            text.append('\n').append(number.getNumber());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        startActivity(Intent.createChooser(intent, getString(R.string.share_contact)));
    }

    /**
     * Adds the numbers to the phone's blocked numbers, which only the default SMS or phone app may
     * write.
     */
    void block() {
        try {
            // One insert per number. If an insert throws part-way, the numbers already inserted
            // stay blocked and the exception message is shown instead.
            for (PhoneNumber number : contact.getNumbers()) {
                ContentValues values = new ContentValues();
                values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, number.getNumber());
                getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values);
            }
            Toast.makeText(this, R.string.numbers_blocked, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate never reached showRecentCalls.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
