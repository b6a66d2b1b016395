/*
 * Shows conversation threads in a FabBottomRecyclerView with a floating new-message button over
 * its bottom-right corner. Construction builds both views, wires the button to the
 * OnCreateNewMessageListener and starts loading: ConversationLoader.load delivers a first list,
 * after which SearchMessagesQuery.getConversations loads again, and refresh repeats only that
 * second query. Each list is cached through ConversationUtils, copied into the list the adapter
 * shares and redrawn on the main thread. The single stored subscription is cancelled on detach.
 */
package vn.calmeren.messenger.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.ConversationLoader;
import unnamed.ConversationNavigator;
import unnamed.ConversationUtils;
import unnamed.SearchMessagesQuery;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.adapter.ConversationsAdapter;
import vn.calmeren.messenger.model.sms.Conversation;

/**
 * Frame holding the conversation list with a floating "new message" button in the bottom-right
 * corner. Both constructors build them.
 */
public class ListConversationView extends FrameLayout {
    private FabBottomRecyclerView conversationList;
    private ConversationsAdapter conversationAdapter;
    /**
     * Shared with ConversationsAdapter, so updateConversations refills it in place.
     */
    private List<Conversation> conversations = new ArrayList<>();
    private Subscription subscription;
    private ImageButton fabButton;

    /**
     * Null until setOnCreateNewMessage is called; button clicks do nothing until then.
     */
    private OnCreateNewMessageListener createListener;

    public ListConversationView(Context context) {
        this(context, null);
    }

    public ListConversationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        conversationList = new FabBottomRecyclerView(getContext());
        // The list fills the frame; the button is added after it, so it draws on top.
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(conversationList, listParams);

        fabButton = new ImageButton(getContext());
        fabButton.setImageResource(R.drawable.ic_new_message);
        fabButton.setBackgroundResource(R.drawable.fab_background);
        // The button is a square whose side comes from fab_size_normal, inset by fab_margin from
        // the bottom and right edges.
        LayoutParams fabParams = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.fab_size_normal),
                getResources().getDimensionPixelOffset(R.dimen.fab_size_normal));
        fabParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        fabParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.fab_margin);
        fabParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.fab_margin);
        addView(fabButton, fabParams);
        fabButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (createListener != null) {
                    createListener.onCreateNewMessage();
                }
            }
        });

        conversationList.setupWithView(fabButton);

        conversationAdapter = new ConversationsAdapter(getContext(), conversations);
        conversationList.setAdapter(conversationAdapter);
        conversationList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Runs after the adapter is set, because every result calls notifyDataSetChanged on it.
        subscribeConversationSummaries();
    }

    public void setOnCreateNewMessage(OnCreateNewMessageListener listener) {
        createListener = listener;
    }

    /**
     * Repeats only the SearchMessagesQuery load; the ConversationLoader load does not run again.
     */
    public void refresh() {
        loadConversations();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (subscription != null) subscription.unsubscribe();

        super.onDetachedFromWindow();
    }

    private void subscribeConversationSummaries() {
        subscription = ConversationLoader.load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handle((List) o);
                    }

                    public void handle(List<Conversation> threads) {
                        updateConversations(threads);
                        // Called inside the first subscription's handler: loadConversations
                        // unsubscribes the stored first subscription, so after its first list
                        // ConversationLoader delivers no more.
                        loadConversations();
                    }
                });
    }

    private void loadConversations() {
        // Cancels any earlier load so only the newest query fills the list; a refresh during a
        // load restarts it.
        if (subscription != null) subscription.unsubscribe();
        subscription = SearchMessagesQuery.getConversations(getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handle((List) o);
                    }

                    public void handle(List<Conversation> threads) {
                        updateConversations(threads);
                    }
                });
    }

    private void updateConversations(List<Conversation> threads) {
        // The cache is written before the shown list changes, for every list from either query.
        ConversationUtils.cacheConversations(getContext(), threads);
        conversations.clear();
        conversations.addAll(threads);
        conversationAdapter.notifyDataSetChanged();
    }

    public void setOnClickViewConversationListener(ConversationNavigator listener) {
        // Needs the adapter, which the constructors build.
        conversationAdapter.setClickListener(listener);
    }

    /**
     * Returns the same adapter instance the list uses, so changes made through it show directly.
     */
    public ConversationsAdapter getAdapter() {
        return conversationAdapter;
    }

    public interface OnCreateNewMessageListener {
        void onCreateNewMessage();
    }
}
