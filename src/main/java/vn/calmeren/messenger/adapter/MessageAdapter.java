/*
 * Feeds a conversation's messages to a RecyclerView with native-ad placeholder rows mixed in,
 * placed by the ad config read through App. getItemCount adds ad slots to the message count,
 * getItemViewType returns 112 for a slot or a MessageType ordinal for a message, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder maps a position back to a
 * message index and passes the message, highlight state, send maker and long-click listener to
 * bindData. Placeholder rows get no binding.
 */
package vn.calmeren.messenger.adapter;

import android.content.Context;
import android.provider.Telephony;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import vn.calmeren.messenger.App;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.adapter.viewholder.message.BaseMessageViewHolder;
import vn.calmeren.messenger.adapter.viewholder.message.MessageIncomingViewHolder;
import vn.calmeren.messenger.adapter.viewholder.message.MessageOutgoingViewHolder;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.model.sms.Message;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public enum MessageType {
        INCOMING,
        OUTGOING,
    }

    private List<Message> messages;
    private Conversation conversation;
    private App app;
    private BaseMessageViewHolder.OnItemLongClickListener longClickListener;
    private BaseMessageViewHolder.SendMaker sendMaker;
    /**
     * bindData still receives highlightText after clearHighlight, but then with highlighting
     * false.
     */
    private boolean highlighting;
    private String highlightText;

    public void setHighlight(String text) {
        this.highlighting = true;
        this.highlightText = text;
        this.notifyDataSetChanged();
    }

    public void clearHighlight() {
        this.highlighting = false;
        this.notifyDataSetChanged();
    }

    public MessageAdapter(Context context, Conversation conversation, List<Message> messages, BaseMessageViewHolder.SendMaker sendMaker) {
        this.messages = messages;
        this.conversation = conversation;
        this.sendMaker = sendMaker;
        // Every ad lookup goes through this cast, so the application context must be an App.
        app = (App) context.getApplicationContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // 112 is the view type of a native ad placeholder
        if (viewType == 112) {
            holder = new PlaceholderViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_native_ads_place_holder_item, parent, false));
        } else {
            int layout;
            // Every view type except 112 and INCOMING's ordinal gets the outgoing layout and
            // holder.
            if (viewType == MessageType.INCOMING.ordinal()) {
                layout = R.layout.list_message_incoming_item;
            } else {
                layout = R.layout.list_message_outgoing_item;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            if (viewType == MessageType.INCOMING.ordinal()) {
                holder = new MessageIncomingViewHolder(view);
            } else {
                holder = new MessageOutgoingViewHolder(view);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != 112) {
            // Map the adapter position to a message index, skipping ad slots
            if (position >= app.getConfig().getAdConfig().getFirstAdPosition()) {
                // With first ad position F and interval I, this subtracts the slots before the
                // row. For F = 3 and I = 4 the slots sit at 3 and 8, so position 7 maps to 6 and
                // position 9 to 7. Java division truncates toward zero, so position 4 gives 3.
                position = position - 1 - ((position - (app.getConfig().getAdConfig().getFirstAdPosition() + 1)) / (app.getConfig().getAdConfig().getAdInterval() + 1));
            }
            ((BaseMessageViewHolder) holder).bindData(conversation, messages.get(position), position, highlighting,
                    highlightText, sendMaker, longClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int newPosition;
        if ((position - (app.getConfig().getAdConfig().getFirstAdPosition()) >= 0) && ((position - (app.getConfig().getAdConfig().getFirstAdPosition()) % (app.getConfig().getAdConfig().getAdInterval()
                + 1)) == 0)) {
            return 112;
        } else {
            if (position >= app.getConfig().getAdConfig().getFirstAdPosition()) {
                newPosition = position - 1
                        - ((position - (app.getConfig().getAdConfig().getFirstAdPosition() + 1)) / (app.getConfig().getAdConfig().getAdInterval()
                        + 1));
            }
            else {
                newPosition = position;
            }
        }

        // newPosition here comes from the same mapping as in onBindViewHolder, so both methods
        // pick the same message for a position.
        Message message = messages.get(newPosition);
        int viewType;
        // Only ALL and INBOX show as incoming; sent, draft, outbox, failed, queued and any other
        // value show as outgoing.
        if (message.getType() == Telephony.Sms.MESSAGE_TYPE_ALL || message.getType() == Telephony.Sms.MESSAGE_TYPE_INBOX) {
            viewType = MessageType.INCOMING.ordinal();
        } else {
            viewType = MessageType.OUTGOING.ordinal();
        }
        return viewType;
    }

    public void setOnItemLongClickListener(BaseMessageViewHolder.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemCount() {

        int itemCount;
        // A zero F is handled first so that messages.size() / F below never divides by zero. Both
        // branches divide by the interval, so an interval of 0 throws ArithmeticException. For F =
        // 0, I = 4 and 10 messages the count is 11 + 10 / 4 = 13.
        if(app.getConfig().getAdConfig().getFirstAdPosition() == 0){
            itemCount = messages.size() + 1;
            //chia nhom tin nhan can quang cao

            itemCount = itemCount + ((itemCount - (app.getConfig().getAdConfig().getFirstAdPosition() + 1)) / app.getConfig().getAdConfig().getAdInterval());
        }
        else {
            // Ad rows are added only once there are at least F messages: 10 messages with F = 3
            // and I = 4 give 11 + (11 - 4) / 4 = 12.
            if(messages.size()/app.getConfig().getAdConfig().getFirstAdPosition()>=1) {
                itemCount = messages.size() + 1;
                //chia nhom tin nhan can quang cao

                itemCount = itemCount + ((itemCount - (app.getConfig().getAdConfig().getFirstAdPosition() + 1)) / app.getConfig().getAdConfig().getAdInterval());
            } else {
                itemCount = messages.size();
            }
        }

        Log.wtf("size", itemCount+" "+messages.size());
        return itemCount;
    }


        /**
         * Wraps the placeholder layout as is; onBindViewHolder skips it.
         */
        static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View v) {
            super(v);
        }
    }

}
