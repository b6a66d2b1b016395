/*
 * Builds a contact picker: a search field on top, then a list of contacts under single-letter
 * headers, with a header view holding horizontal rows of recent and favourite contacts. The
 * constructors build nothing; init must be called before use, and it creates the field, list,
 * adapter and header and then starts loading. Contacts come first from ContactUtils.getContacts
 * and then from ContactLookup.getContacts, while typing cancels the pending load and runs
 * ContactUtils.queryContacts instead. Every result goes through updateContacts, which rebuilds the
 * sections and refreshes both header rows.
 */
package vn.calmeren.messenger.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import unnamed.ContactAdapter;
import unnamed.ContactLookup;
import unnamed.ContactUtils;
import unnamed.ConversationNavigator;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.adapter.HorizontalContactAdapter;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.ui.main.ContactSectionEntity;

public class ListContactView extends LinearLayout {
    /**
     * Passed to ContactAdapter by reference, so updateContacts refills it in place instead of
     * replacing it.
     */
    private List<ContactSectionEntity> sections = new ArrayList<>();

    private ContactAdapter contactAdapter;
    private RecyclerView contactList;
    private EditText searchField;
    private Subscription subscription;

    private View favoriteHeader;
    /**
     * Held by a HorizontalContactAdapter, so it is refilled in place.
     */
    private List<Contact> favoriteContacts = new ArrayList<>();
    private RecyclerView favoriteList;

    private View recentHeader;
    /**
     * Held by a HorizontalContactAdapter, so it is refilled in place.
     */
    private List<Contact> recentContacts = new ArrayList<>();
    private RecyclerView recentList;

    public ListContactView(Context context) {
        super(context, null);
    }

    public ListContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(ConversationNavigator conversationNavigator) {
        setOrientation(VERTICAL);
        // Added first so it sits above the list in this vertical layout; it must also exist before
        // setupHeaderViews, whose refresh reads its text.
        createSearchField();

        contactList = new RecyclerView(getContext());
        addView(contactList);

        // Inside an Activity the adapter is built without the navigator; with any other context
        // the given ConversationNavigator is passed in.
        if (getContext() instanceof Activity) {
            contactAdapter = new ContactAdapter(sections);
        } else {
            contactAdapter = new ContactAdapter(sections, conversationNavigator);
        }
        contactList.setAdapter(contactAdapter);
        contactList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Needs contactAdapter to exist, since the header is added to it.
        setupHeaderViews();

        subscribeContacts();
    }

    public void createSearchField() {
        // Inflated against this view but not attached, so its layout parameters suit this
        // LinearLayout; addView below attaches it.
        searchField = (EditText) LayoutInflater.from(getContext())
                .inflate(R.layout.search_contact_input, this, false);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed field text is used rather than s, so leading or trailing spaces do
                // not change the query. Each keystroke cancels the pending load or search and
                // starts a new search.
                String search = searchField.getText().toString().trim();
                if (subscription != null) subscription.unsubscribe();
                // A search started before the first load delivers cancels it, so the ContactLookup
                // load that the first load would have started never runs.
                subscription = ContactUtils.queryContacts(search)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                handle((List) o);
                            }

                            public void handle(List<Contact> contacts) {
                                updateContacts(contacts);
                            }
                        });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addView(searchField);
    }

    private void setupHeaderViews() {
        // Inflated with no parent, so layout attributes on the header's root element are not
        // applied.
        View header = LayoutInflater.from(getContext())
                .inflate(R.layout.header_contact, null);

        // recently contacted
        recentHeader = header.findViewById(R.id.header_recents);
        recentList = (RecyclerView) header.findViewById(R.id.list_recents);
        recentList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The horizontal adapters hold the same lists that updateContacts refills.
        recentList.setAdapter(new HorizontalContactAdapter(recentContacts));

        // favourite contacts
        favoriteHeader = header.findViewById(R.id.header_favorites);
        favoriteList = (RecyclerView) header.findViewById(R.id.list_favorites);
        favoriteList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        favoriteList.setAdapter(new HorizontalContactAdapter(favoriteContacts));

        // Runs once now, so both headers start hidden while their lists are still empty.
        refreshHeaderAdapters();

        contactAdapter.addHeaderView(header);
    }

    private void refreshHeaderAdapters() {
        recentList.getAdapter().notifyDataSetChanged();
        // A header is hidden when its list is empty or any non-blank search text is present, so
        // search results show without the recent and favourite rows.
        recentHeader.setVisibility((recentContacts.size() == 0 || hasSearchText()) ? GONE : VISIBLE);

        favoriteList.getAdapter().notifyDataSetChanged();
        favoriteHeader.setVisibility((favoriteContacts.size() == 0 || hasSearchText()) ? GONE : VISIBLE);
    }

    private boolean hasSearchText() {
        // Whitespace-only text counts as no search.
        String text = searchField.getText().toString().trim();
        return text.length() > 0;
    }

    private void subscribeContacts() {
        subscription = ContactUtils.getContacts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handle((List) o);
                    }

                    public void handle(List<Contact> result) {
                        updateContacts(result);
                        // Each list from the first load starts the second load, whose Subscription
                        // replaces the stored one, so detaching or typing then cancels the second
                        // load.
                        subscribeSavedContacts();
                    }
                });
    }

    private void subscribeSavedContacts() {
        subscription = ContactLookup.getContacts(getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handle((List) o);
                    }

                    public void handle(List<Contact> result) {
                        updateContacts(result);
                    }
                });
    }

    /**
     * Sorts the caller's list in place by name, ignoring case. Every name must be non-null and
     * non-empty, or substring fails.
     */
    private List<ContactSectionEntity> buildSections(List<Contact> contacts) {
        // A new list each call; updateContacts copies it into the shared one.
        List<ContactSectionEntity> sections = new ArrayList<>();

        Collections.sort(contacts, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByName((Contact) lhs, (Contact) rhs);
            }

            public int compareByName(Contact lhs, Contact rhs) {
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            }
        });

        String lastSection = null;
        for (Contact contact : contacts) {
            // The first character, upper-cased, picks the header; any character outside A to Z
            // (codes 65 to 90) maps to "#". Example: "anna" gives "A", "3com" gives "#".
            String letter = contact.getName().substring(0, 1).toUpperCase();

            if (letter.charAt(0) < 65 || letter.charAt(0) > 90) {
                letter = "#";
            }

            // A header is added whenever the letter differs from the previous row's. Since
            // compareToIgnoreCase sorts digits before the letters and characters such as É after
            // them, "#" can head two separate runs.
            if (lastSection == null || !letter.equals(lastSection)) {
                sections.add(new ContactSectionEntity(true,
                        letter));
                sections.add(new ContactSectionEntity(contact));
                lastSection = letter;
            } else {
                sections.add(new ContactSectionEntity(contact));
            }
        }

        return sections;
    }

    protected void updateContacts(List<Contact> contacts) {
        // Cleared and refilled rather than replaced, because the adapter holds this list.
        sections.clear();
        sections.addAll(buildSections(contacts));
        contactAdapter.notifyDataSetChanged();

        favoriteContacts.clear();
        // Favourites are fetched from ContactUtils every time, independent of the contacts passed
        // in, so search results refresh them too.
        favoriteContacts.addAll(ContactUtils.getFavoriteContacts());

        recentContacts.clear();
        // Recents are computed from the contacts passed in, which buildSections has already sorted
        // in place.
        recentContacts.addAll(ContactLookup.getRecentContacts(getContext(), contacts));

        // Also re-reads the search field, so the header rows stay hidden while a search is active.
        refreshHeaderAdapters();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels whichever load or search was stored last.
        if (subscription != null) subscription.unsubscribe();

        super.onDetachedFromWindow();
    }
}
