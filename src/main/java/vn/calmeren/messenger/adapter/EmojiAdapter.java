/*
 * Shows a list of emoji in a RecyclerView, with one Button per hex code-point string.
 * onCreateViewHolder inflates list_emoji_item and wraps it in an EmojiViewHolder, whose Button
 * ButterKnife binds. onBindViewHolder turns the string at that position into text. It also wires a
 * click that reports the code point to the listener and passes the hex string to EmojiStore.
 */
package vn.calmeren.messenger.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import unnamed.EmojiStore;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.widget.EmojiView;

public class EmojiAdapter extends RecyclerView.Adapter {

    private List<String> emojiCodes;
    private EmojiView.EmojiViewListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an EmojiViewHolder.
        bindEmoji((EmojiViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    static class EmojiViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.emoji) Button emoji;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public EmojiAdapter(List<String> emojiCodes, EmojiView.EmojiViewListener listener) {
        this.emojiCodes = emojiCodes;
        this.listener = listener;
    }

    public EmojiViewHolder inflateViewHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_emoji_item, parent, false);
        return new EmojiViewHolder(v);
    }

    public void bindEmoji(EmojiViewHolder holder, int position) {

        // Emoji codes are stored as hexadecimal code points
        int codePoint = Integer.parseInt(emojiCodes.get(position), 16);
        // For example "1F600" parses to 128512, which is above 0xFFFF, so Character.toChars yields
        // a surrogate pair of two chars; a string that is not valid hex throws
        // NumberFormatException.
        holder.emoji.setText(String.valueOf(Character.toChars(codePoint)));

        holder.emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click does nothing at all, so EmojiStore is not updated
                // either.
                if (listener != null) {
                    listener.onEmojiSelected(codePoint);
                    EmojiStore.add(holder.emoji.getContext(), emojiCodes.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return emojiCodes.size();
    }
}
