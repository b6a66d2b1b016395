/*
 * Lets the user pick message recipients from a contact list filtered by a search box, or type a
 * phone number that matches no contact. selectedContacts is the shared state. Adapter callbacks,
 * chip delete buttons and list refreshes change or read it, and the chips, the recipients row and
 * the next menu item reflect it. Each change to the search text starts a new contact query and
 * cancels the one before. Results are marked against the selection and shown as sections. Pressing
 * next returns the selection as the contacts result extra and finishes.
 */
package vn.calmeren.messenger.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.ColoredIconFactory;
import unnamed.ContactLookup;
import unnamed.ContactPickerAdapter;
import unnamed.ContactUtils;
import unnamed.PhoneNumberUtils;
import unnamed.ResourceUtils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.ui.main.ContactSectionEntity;
import vn.calmeren.messenger.widget.RecipientLayout;

public class NewConversationActivity extends BaseActivity implements ContactPickerAdapter.SelectionListener {

    private static final String TAG = NewConversationActivity.class.getSimpleName();
    /**
     * Keeps contacts in the order they were chosen, and can hold duplicates because
     * onContactSelected appends without checking.
     */
    private List<Contact> selectedContacts = new ArrayList<>();
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<ContactSectionEntity> contactSections = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.input_search)
    EditText mInputSearch;

    @BindView(R.id.recipients)
    RecipientLayout mRecipients;

    @BindView(R.id.send_phonenumber)
    Button mSendToPhoneNumber;

    @BindView(R.id.list_contact)
    RecyclerView mListContact;

    /**
     * The typed text goes to the Contact constructor and is also used as the name, so the chip
     * shows exactly what was typed.
     */
    @OnClick(R.id.send_phonenumber)
    void addPhoneNumberToRecipients() {
        Contact contact = new Contact(mInputSearch.getText().toString());
        contact.setName(mInputSearch.getText().toString());
        onContactSelected(contact);
    }

    /**
     * Only the most recent query is held here; a new search and onDestroy unsubscribe it.
     */
    private Subscription subscription;
    private ContactPickerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The contact list is set up last because loadContacts needs the adapter, and the
        // recipients row starts hidden while nothing is selected.
        setupToolbar();
        setupSearch();
        updateRecipientsVisibility();
        setupContactList();
    }

    private void setupToolbar() {
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setTitle(R.string.new_message);
        setSupportActionBar(mToolbar);
    }

    private void setupSearch() {
        mInputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke starts a new query with the box's current text.
                searchContacts(mInputSearch.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setupContactList() {
        adapter = new ContactPickerAdapter(contactSections, this);
        mListContact.setAdapter(adapter);
        mListContact.setLayoutManager(new LinearLayoutManager(this));
        loadContacts();
    }

    private void updateRecipientsVisibility() {
        // The recipients row is hidden when no contact is chosen and shown otherwise.
        mRecipients.setVisibility(selectedContacts.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * For each selected contact, marks the first listed contact with the same id, then regroups
     * the list into sections and redraws. For example, if a contact with id 5 was selected, the
     * matching contact 5 in a fresh result comes back marked.
     */
    private void showContacts(List<Contact> contacts) {
        for (Contact selectedContact : selectedContacts) {
            for (Contact contact : contacts) {
                // equals is called on the listed contact's id, so listed contacts need non-null
                // ids.
                if (contact.getId().equals(selectedContact.getId())) {
                    Log.wtf(TAG, "setSelected "+ contact.getId());
                    contact.setSelected(true);
                    break;
                }
            }
        }
        contactSections.clear();
        contactSections.addAll(ContactLookup.toSections(contacts));
        adapter.notifyDataSetChanged();
    }

    private void loadContacts() {
        // The first load uses whatever text the search box holds at that point, and the
        // subscription is kept so later searches and onDestroy can cancel it.
        subscription = ContactUtils.queryContacts(mInputSearch.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onSuccess((List) o);
                    }

                    public void onSuccess(List<Contact> contacts) {
                        // Results are shown, the contacts passed in the launch intent are handed
                        // to the adapter to mark, and then the results are shown again so the list
                        // is regrouped and redrawn after that marking.
                        showContacts(contacts);
                        ArrayList<Contact> list = getIntent().getParcelableArrayListExtra("contacts");
                        adapter.markSelected(list);
                        showContacts(contacts);
                    }
                });
    }

    private void searchContacts(final String query) {
        // Cancelling the previous query keeps a slower, older result from overwriting the list for
        // the newer text.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = ContactUtils.queryContacts(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onSuccess((List) o);
                    }

                    public void onSuccess(List<Contact> contacts) {
                        showContacts(contacts);
                        // The send-to-number button appears only when the query is a valid phone
                        // number and no contact matched. For example, a typed number with no match
                        // shows the button labelled with the send_to text followed by that number;
                        // any other case hides it.
                        if (PhoneNumberUtils.isValidPhoneNumber(query)
                                && contacts.size() == 0) {
                            mSendToPhoneNumber.setVisibility(View.VISIBLE);

                            // The icon is a 100 by 100 bitmap tinted with the primary color and
                            // drawn as a circle.
                            Bitmap newContactBitmap = ColoredIconFactory.createColoredIcon(NewConversationActivity.this,
                                    R.drawable.ic_new_contact,
                                    ResourceUtils.getColor(NewConversationActivity.this, R.color.colorPrimary), 100, 100);
                            RoundedBitmapDrawable roundedBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), newContactBitmap);
                            roundedBitmapDrawable.setCircular(true);
                            roundedBitmapDrawable.setAntiAlias(true);

                            mSendToPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(roundedBitmapDrawable, null, null, null);
                            mSendToPhoneNumber.setText(getString(R.string.send_to) + " " + mInputSearch.getText());
                        } else {
                            mSendToPhoneNumber.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_conversation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Next is visible only while at least one recipient is chosen; each change to the
        // selection calls invalidateOptionsMenu so this runs again.
        menu.findItem(R.id.action_next).setVisible(selectedContacts.size() > 0);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Home finishes without setting a result.
        if (i == android.R.id.home) {
            finish();

        } else if (i == R.id.action_next) {
            confirmSelection();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_conversation;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onContactSelected(final Contact contact) {
        // Only a chip for the new contact is added, instead of rebuilding every chip.
        selectedContacts.add(contact);
        addRecipientChip(contact);
        updateRecipientsVisibility();
        invalidateOptionsMenu();
    }

    @Override
    public void onContactDeselected(final Contact contact) {
        // Every entry with the same id is removed, with Objects.equals allowing null ids, and the
        // chips are then rebuilt from what remains.
        Iterator<Contact> iterator = selectedContacts.iterator();
        while (iterator.hasNext()) {
            Contact selectedContact = iterator.next();
            if (Objects.equals(selectedContact.getId(), contact.getId())) {
                iterator.remove();
            }
        }
        rebuildRecipientChips();
        updateRecipientsVisibility();
        invalidateOptionsMenu();
    }

    private void addRecipientChip(final Contact contact) {
        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        View chip = layoutInflater.inflate(R.layout.item_recipient_chip, mRecipients, false);
        TextView contactName = (TextView) chip.findViewById(R.id.chip_contact_name);
        ImageButton deleteButton = (ImageButton) chip.findViewById(R.id.chip_delete);

        contactName.setText(contact.getName());
        // Deleting a chip clears the contact's selected flag, removes the first list entry equal
        // to it, rebuilds the chips and redraws the list so the checkmark goes away.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contact.setSelected(false);
                selectedContacts.remove(contact);
                rebuildRecipientChips();
                adapter.notifyDataSetChanged();
                updateRecipientsVisibility();
                invalidateOptionsMenu();
            }
        });
        mRecipients.addRecipientView(chip);
    }

    /**
     * Clears every chip and adds one per selected contact, in selection order.
     */
    private void rebuildRecipientChips() {
        mRecipients.clearRecipients();
        for (Contact selectedContact : selectedContacts) {
            addRecipientChip(selectedContact);
        }
    }

    private void confirmSelection() {
        Intent intent = new Intent();
        // The cast holds because selectedContacts is created as an ArrayList.
        intent.putParcelableArrayListExtra("contacts", (ArrayList) selectedContacts);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels any query still running so its result is not delivered after the screen is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
