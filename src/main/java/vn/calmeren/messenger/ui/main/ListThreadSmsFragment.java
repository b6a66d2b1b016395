/*
 * Shows the conversation list and keeps it current. Each reload first loads conversations from
 * ConversationLoader and shows them, then runs a second query through SearchMessagesQuery whose
 * result replaces the list. Both queries run on an I/O thread and deliver on the main thread.
 * Reloads come from onResume, from the SMS-received and mark-read broadcasts and from EventBus
 * MessageEvents; the last two arrive only while the fragment is resumed. Tapping a conversation
 * marks it read locally and opens it for a result, passing getKeyword so that subclasses can
 * highlight a search term.
 */
package vn.calmeren.messenger.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.BaseFragment;
import unnamed.ConversationHelper;
import unnamed.ConversationLoader;
import unnamed.ConversationNavigator;
import unnamed.MessageEvent;
import unnamed.SearchMessagesQuery;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.adapter.ConversationsAdapter;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.ui.new_message.ConversationActivity;
import vn.calmeren.messenger.widget.FabBottomRecyclerView;

public class ListThreadSmsFragment extends BaseFragment {
    private static final String TAG = ListThreadSmsFragment.class.getSimpleName();
    @BindView(R.id.list) FabBottomRecyclerView mList;
    @BindView(R.id.new_message) FloatingActionButton mNewMessage;
    private ConversationsAdapter adapter;
    /**
     * The adapter's data; showConversations clears and refills this list rather than replacing it.
     */
    private List<Conversation> conversations = new ArrayList<>();
    private Subscription threadSubscription;
    /**
     * Each reload overwrites both subscription fields, so onDestroy cancels only the latest pair.
     */
    protected Subscription smsSubscription;
    /**
     * Built with one action here; onCreate adds the mark-read action before onResume first
     * registers the receiver.
     */
    private IntentFilter receiverFilter =
        new IntentFilter("vn.calmeren.messenger.RECEIVE_SMS");
    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            // Either broadcast reloads through reload(), so a keyword search keeps its filter.
            if (action.equals("vn.calmeren.messenger.RECEIVE_SMS") || action.equals(
                "vn.calmeren.messenger.MARK_READ_COMPLETE")) {
                reload();
            }
        }
    };

    public static ListThreadSmsFragment newInstance() {
        Bundle arguments = new Bundle();
        ListThreadSmsFragment fragment = new ListThreadSmsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @OnClick(R.id.new_message)
    void newMessage() {
        startActivity(new Intent(getContext(), ConversationActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiverFilter.addAction("vn.calmeren.messenger.MARK_READ_COMPLETE");
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        setupList();
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
        // Registered only between onResume and onPause, so broadcasts and events sent while paused
        // are missed; the reload just above catches up on them.
        getActivity().registerReceiver(smsReceiver, receiverFilter);
        EventBus.getDefault().register(this);
    }

    @Override public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(smsReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe public void onEvent(MessageEvent event) {
        reload();
    }

    protected void hideNewMessageButton() {
        mNewMessage.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list_thread_sms;
    }

    /**
     * The word the opened conversation highlights; none here.
     */
    protected String getKeyword() {
        return null;
    }

    protected void reload() {
        loadThreads();
    }

    private void setupList() {
        adapter = new ConversationsAdapter(this, conversations);
        adapter.setClickListener(new ConversationItemListener(getContext()));
        mList.setAdapter(adapter);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setupWithView(mNewMessage);
    }

    private void loadThreads() {
        threadSubscription =
            ConversationLoader.load().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Conversation>>() {
                    @Override public void call(List<Conversation> list) {
                        applyConversations(list);
                    }

                    void applyConversations(List<Conversation> conversations) {
                        showConversations(conversations);
                        // The second query starts only after the first result is shown, so the
                        // list is drawn twice and the SMS query's result comes last.
                        loadSmsConversations();
                    }
                });
    }

    private void loadSmsConversations() {
        smsSubscription =
            SearchMessagesQuery.getConversations(getContext()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Conversation>>() {
                    @Override public void call(List<Conversation> list) {
                        applyConversations(list);
                    }

                    void applyConversations(List<Conversation> conversations) {
                        showConversations(conversations);
                    }
                });
    }

    protected void showConversations(List<Conversation> list) {
        // The badge updates from whichever list arrives, including the first, interim one.
        ConversationHelper.updateBadge(getContext(), list);
        conversations.clear();
        conversations.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Subscriptions are cancelled only here and not in onPause, so a load started while resumed
     * can still update the list after pausing.
     */
    @Override public void onDestroy() {
        if (threadSubscription != null) {
            threadSubscription.unsubscribe();
        }
        if (smsSubscription != null) {
            smsSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    class ConversationItemListener extends ConversationNavigator {

        public ConversationItemListener(Context context) {
            super(context);
        }

        @Override public void openConversation(Conversation conversation) {
            // The flag is cleared and the list redrawn before opening, so the row shows as read
            // without waiting for a reload.
            conversation.setHasUnreadMessage(false);
            adapter.notifyDataSetChanged();
            // Passes request code 2213 and getKeyword's value to the opened conversation;
            // subclasses override getKeyword to pass a search term.
            openConversationForResult(getActivity(), conversation, 2213, getKeyword());
        }
    }
}
