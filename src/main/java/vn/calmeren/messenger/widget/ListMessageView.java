/*
 * Shows the messages of one conversation in a bottom-anchored list and implements the holders'
 * SendMaker so a message can be sent again. Nothing happens until setConversation supplies a
 * thread: it creates the MessageAdapter, after which loadMessages or markMessagesSeen fetch the
 * thread's messages. loadMessages chains ConversationLoader.getThreadMessages into
 * SearchMessagesQuery.getMessages, and that second load also marks the conversation seen and sends
 * a MARK_READ_COMPLETE broadcast. Each result is rebuilt with the thread's scheduled messages
 * ahead of it in the shared list, while addMessage, removeMessage and send edit that list
 * directly.
 */
package vn.calmeren.messenger.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.ConversationLoader;
import unnamed.MessageRepository;
import unnamed.SearchMessagesQuery;
import unnamed.SmsSender;

import vn.calmeren.messenger.adapter.MessageAdapter;
import vn.calmeren.messenger.adapter.viewholder.message.BaseMessageViewHolder;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.model.sms.Message;

public class ListMessageView extends RecyclerView implements BaseMessageViewHolder.SendMaker {
    /**
     * Shared with MessageAdapter; new entries go in at index 0, which the reversed layout draws at
     * the bottom.
     */
    private List<Message> messages = new ArrayList<>();
    private MessageAdapter messageAdapter;
    private Conversation conversation;
    private Subscription subscription;

    /**
     * Read only when setConversation builds the adapter, so it must be set before that call to
     * reach the adapter.
     */
    private BaseMessageViewHolder.OnItemLongClickListener itemLongClickListener;
    private OnEmptyListListener emptyListListener;

    public ListMessageView(Context context) {
        super(context);
    }

    public ListMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;

        // A null conversation clears the list's adapter but leaves messageAdapter pointing at the
        // last one built.
        if (this.conversation != null) {
            messageAdapter = new MessageAdapter(getContext(), this.conversation, messages, this);
            messageAdapter.setOnItemLongClickListener(itemLongClickListener);
            setAdapter(messageAdapter);
            // reverseLayout true anchors position 0 at the bottom, with later positions stacking
            // upward.
            setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        } else {
            setAdapter(null);
        }
    }

    public void loadMessages() {
        if (conversation != null) {
            subscribeMessages();
        }
    }

    public void markMessagesSeen() {
        if (conversation != null) {
            // Skips ConversationLoader and goes straight to the query that also marks the thread
            // seen.
            loadMessagesAndMarkSeen();
        }
    }

    @Override
    public void send(Message message) {
        Log.d("resend", "thread " + message.getThreadId());
        // Sends to every number of the current conversation, so a non-null conversation must have
        // been set.
        SmsSender.sendSms(getContext(), message.getBody(), message.getThreadId(), conversation.getNumbers());
        // A new local Message replaces the argument: both times stamped now, typed queued with
        // pending status and no id; the original entry stays in the list.
        message = new Message(null, message.getThreadId(), null, message.getBody(), System.currentTimeMillis(), System.currentTimeMillis(), Telephony.Sms.MESSAGE_TYPE_QUEUED, Telephony.Sms.STATUS_PENDING);

        // Inserted at index 0 so it shows at the bottom; the next reload replaces the whole list
        // with query results.
        messages.add(0, message);
        messageAdapter.notifyDataSetChanged();
    }

    private void subscribeMessages() {
        // Cancels any earlier load so only this one delivers.
        if (subscription != null) subscription.unsubscribe();
        subscription = ConversationLoader.getThreadMessages(conversation.getThreadId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handle((List) o);
                    }

                    public void handle(List<Message> messages) {
                        updateMessages(messages);
                        // Starting the second load here unsubscribes this first subscription, so
                        // ConversationLoader delivers only once.
                        loadMessagesAndMarkSeen();
                    }
                });
    }

    private void loadMessagesAndMarkSeen() {
        if (subscription != null) subscription.unsubscribe();
        subscription = SearchMessagesQuery.getMessages(getContext(), conversation.getThreadId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handle((List) o);
                    }

                    public void handle(List<Message> messages) {
                        updateMessages(messages);
                        // Marking seen and the broadcast follow each delivered list, after it is
                        // shown.
                        conversation.markSeenAll(getContext());
                        getContext().sendBroadcast(new Intent("vn.calmeren.messenger.MARK_READ_COMPLETE"));
                    }
                });
    }

    private void updateMessages(List<Message> newMessages) {
        messages.clear();
        // Scheduled messages come first, so with the reversed layout they sit below the loaded
        // ones, at the bottom.
        messages.addAll(getScheduleMessage());
        messages.addAll(newMessages);
        messageAdapter.notifyDataSetChanged();
    }

    private List<Message> getScheduleMessage() {
        // Without a conversation an empty list is returned, not null, so addAll receives an empty
        // list.
        if (conversation != null) {
            MessageRepository scheduler = MessageRepository.getInstance(getContext());
            return scheduler.getScheduledMessages(conversation.getThreadId());
        }
        return new ArrayList<>();
    }

    public void setHighlight(String text) {
        // Needs the adapter that setConversation creates.
        messageAdapter.setHighlight(text);
    }

    public void clearHighlight() {
        messageAdapter.clearHighlight();
    }

    public void addMessage(Message message) {
        messages.add(0, message);
        messageAdapter.notifyDataSetChanged();
    }

    public Message getMessage(int position) {
        // Positions count scheduled messages too, matching the adapter's list.
        return messages.get(position);
    }

    public void removeMessage(Message message) {
        // Removes the first element equal to message by equals.
        messages.remove(message);
        messageAdapter.notifyDataSetChanged();

        // Fires only when this removal empties the list, not after a reload that returns nothing.
        if (messages.size() == 0 && emptyListListener != null) {
            emptyListListener.onListEmpty();
        }
    }

    public void setOnItemLongClickListener(BaseMessageViewHolder.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setOnEmptyListMessageListener(OnEmptyListListener listener) {
        emptyListListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (subscription != null)
            subscription.unsubscribe();

        super.onDetachedFromWindow();
    }

    public interface OnEmptyListListener {
        void onListEmpty();
    }
}
