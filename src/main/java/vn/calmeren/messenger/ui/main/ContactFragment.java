/*
 * Shows the device contacts as a name-sorted list split by first-letter headers, with an optional
 * header view above it holding horizontal strips of recent and favorite contacts. initViews builds
 * the adapter over the shared sections list. Each onResume reloads all contacts through
 * setContacts, which rebuilds the sections in place and refreshes the strips, then asks for
 * permissions. Rows send back a DialRequest that either dials the number or opens a conversation.
 * An Rx subscription, started by subscribeContacts, feeds the same setContacts and is cancelled in
 * onDestroyView.
 */
package vn.calmeren.messenger.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import permissions.dispatcher.PermissionRequest;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import unnamed.BaseFragment;
import unnamed.ContactAdapter;
import unnamed.ContactLookup;
import unnamed.ContactUtils;
import unnamed.DialRequest;
import unnamed.PermissionHelper;
import unnamed.PhoneCallHelper;
import unnamed.RequestListener;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.adapter.HorizontalContactAdapter;
import vn.calmeren.messenger.model.contact.Contact;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.ui.new_message.ConversationActivity;
import vn.calmeren.messenger.widget.FabBottomRecyclerView;

public class ContactFragment extends BaseFragment {
    private static final String TAG = ContactFragment.class.getSimpleName();
    private LinearLayoutManager layoutManager;
    private ContactAdapter adapter;
    /**
     * The adapter holds this list from setupAdapter on, and setContacts refills it instead of
     * replacing it, so the adapter keeps seeing current data.
     */
    private List<ContactSectionEntity> sections = new ArrayList<>();
    @BindView(R.id.list) FabBottomRecyclerView mList;
    @BindView(R.id.add) FloatingActionButton mAdd;
    private View recentHeader;
    private RecyclerView recentList;
    /**
     * Backing list for the recent strip, refilled in place so the strip's adapter keeps the same
     * reference; suggestedContacts works the same way for the favorites strip.
     */
    private List<Contact> recentContacts = new ArrayList<>();
    private RecyclerView suggestedList;
    private View suggestedHeader;
    private List<Contact> suggestedContacts = new ArrayList<>();
    /**
     * Set only by subscribeContacts and null until then, hence the null check in onDestroyView.
     */
    protected Subscription subscription;

    public static ContactFragment newInstance() {
        Bundle arguments = new Bundle();
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @OnClick(R.id.add)
    void addContact() {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new ContactAdapter(sections);
        // A phone-call request dials the number; any other request opens a one-recipient
        // conversation for that number and expects a result under request code 2213.
        adapter = new ContactAdapter(sections, new RequestListener() {
            @Override public void onRequest(DialRequest request) {
                if (request.isPhoneCall()) {
                    PhoneCallHelper.dial(getActivity(), request.getNumber());
                } else {
                    Conversation conversation =
                        new Conversation(getActivity(), new String[] { request.getNumber() });
                    ConversationActivity.startConversationForResult(getActivity(),
                        conversation, 2213, null);
                }
            }
        });
        // The header creates the recent and suggested strip views; without it those fields stay
        // null, and refreshHeader must not run.
        if (hasHeader()) {
            adapter.addHeaderView(createHeaderView());
        }

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        mList.setLayoutManager(layoutManager);
        mList.setAdapter(adapter);
        mList.setupWithView(mAdd);
    }

    private View createHeaderView() {
        // Inflated with no parent because the adapter places it as its own header row.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_contact, null);
        recentHeader = headerView.findViewById(R.id.header_recents);
        recentList = (RecyclerView) headerView.findViewById(R.id.list_recents);
        recentList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recentList.setAdapter(new HorizontalContactAdapter(recentContacts));

        suggestedHeader =headerView.findViewById(R.id.header_favorites);
        suggestedList = (RecyclerView) headerView.findViewById(R.id.list_favorites);
        suggestedList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        suggestedList.setAdapter(new HorizontalContactAdapter(suggestedContacts));

        // Shows or hides both strips for whatever the lists hold now, which is empty on the first
        // build.
        refreshHeader();

        return headerView;
    }

    private void refreshHeader() {
        recentList.getAdapter().notifyDataSetChanged();
        // Only the title view is hidden for an empty list; the RecyclerView itself stays as it is.
        recentHeader.setVisibility(recentContacts.size() == 0 ? View.GONE : View.VISIBLE);

        suggestedList.getAdapter().notifyDataSetChanged();
        suggestedHeader.setVisibility(suggestedContacts.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Subclasses can return false to drop the recent and favorite strips; both setupAdapter and
     * setContacts check this.
     */
    protected boolean hasHeader() {
        return true;
    }

    /**
     * Needs the adapter from setupAdapter, so it must run after initViews. buildSections sorts
     * contacts in place, so the recent lookup below receives the sorted list.
     */
    protected void setContacts(List<Contact> contacts) {
        sections.clear();
        sections.addAll(buildSections(contacts));
        adapter.notifyDataSetChanged();

        if (hasHeader()) {
            // update suggested contacts
            suggestedContacts.clear();
            suggestedContacts.addAll(ContactUtils.getFavoriteContacts());

            // update recent contacts
            recentContacts.clear();
            recentContacts.addAll(ContactLookup.getRecentContacts(getContext(), contacts));

            refreshHeader();
        }
    }

    @Override public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Runs on every resume: contacts load directly on the calling thread, and then permissions are
     * requested through PermissionHelper.
     */
    protected void refresh() {
        setContacts(ContactUtils.getAllContacts());
        PermissionHelper.requestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to PermissionHelper so that the requests made in refresh get their
        // answer.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Sorts by name, ignoring case, and puts a header before each run of equal first letters.
     * Names must be non-null and non-empty. Example: "anna", "Bob", "Ben", "3com" gives #, 3com,
     * A, anna, B, Ben, Bob.
     */
    private List<ContactSectionEntity> buildSections(List<Contact> contacts) {
        List<ContactSectionEntity> sections = new ArrayList<>();
        // Sorts the caller's list in place rather than a copy.
        Collections.sort(contacts, new Comparator<Contact>() {
            @Override public int compare(Contact o1, Contact o2) {
                return compareContacts(o1, o2);
            }

            int compareContacts(Contact o1, Contact o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });
        String previousLetter = null;
        for (Contact contact : contacts) {
            // Only the first character, upper-cased, chooses the section; anything outside A to Z,
            // such as a digit or 'é', falls under '#'.
            String firstLetter = contact.getName().substring(0, 1).toUpperCase();
            if (firstLetter.charAt(0) < 'A' || firstLetter.charAt(0) > 'Z') {
                firstLetter = "#";
            }
            // A new header is added only when the letter differs from the previous contact's
            // letter. Sorting ignores case but not accents, so 'Zoe' followed by 'émile' adds a
            // second '#' header after Z, besides the one that digits get before A.
            if (previousLetter != null && firstLetter.equals(previousLetter)) {
                sections.add(new ContactSectionEntity(contact));
            } else {
                sections.add(new ContactSectionEntity(true, firstLetter));
                sections.add(new ContactSectionEntity(contact));
                previousLetter = firstLetter;
            }
        }
        return sections;
    }

    public void hideAddButton() {
        mAdd.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact;
    }

    public void onShown() {

    }

    public void onHidden() {
    }

    /**
     * Cancels a running subscribeContacts load so its result never reaches setContacts after the
     * view is gone.
     */
    @Override public void onDestroyView() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    public void subscribeContacts() {
        // Loads contacts on an I/O thread and delivers them to setContacts on the main thread;
        // each call replaces the subscription held in the field.
        subscription =
            ContactLookup.getContacts(getContext()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Contact>>() {
                    @Override public void call(List<Contact> contacts) {
                        onContactsLoaded(contacts);
                    }

                    public void onContactsLoaded(List<Contact> contacts) {
                        setContacts(contacts);
                    }
                });
    }

    public void handleEvent(PermissionRequest event) {
        // Lets the permission request go ahead without asking the user anything further.
        event.proceed();
    }
}
