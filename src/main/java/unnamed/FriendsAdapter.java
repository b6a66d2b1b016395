/*
 * Shows a list of Friend rows followed by an optional footer row, and turns a tap on a friend into
 * a Messenger deep link. The adapter reads the ArrayList it was given directly, so friends added
 * to that list elsewhere appear once the adapter is notified. setFooterHidden only changes the
 * count, so it takes effect on the next notify. The ids that choose the chat come from the same
 * Friend objects that IdResolveThread fills in.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.touchbar.TouchBarService;

/**
 * The friends, then a "loading" row while more pages may come. A tap on a friend opens the chat
 * with them in Messenger and closes the touch bar.
 */
public class FriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FRIEND = 0;
    private static final int TYPE_FOOTER = 1;

    private Context context;
    private ArrayList<Friend> friends;
    private TouchBarService touchBarService;
    private boolean footerHidden;

    public FriendsAdapter(Context context, ArrayList<Friend> friends) {
        this.context = context;
        this.friends = friends;
    }

    public void setTouchBarService(TouchBarService touchBarService) {
        this.touchBarService = touchBarService;
    }

    public void setFooterHidden(boolean footerHidden) {
        this.footerHidden = footerHidden;
    }

    @Override
    public int getItemCount() {
        // For example, three friends with the footer shown give four items, and the footer sits at
        // position 3.
        return friends.size() + (footerHidden ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the friends is the footer, which matches the single extra row counted
        // in getItemCount.
        return position < friends.size() ? TYPE_FRIEND : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FRIEND ? R.layout.item_friend : R.layout.item_friend_footer;
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated view, and rows
        // are read through itemView.findViewById.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        final Friend friend = friends.get(position);
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(friend.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Until its id is resolved a friend's chat cannot be named, so Messenger opens
                    // on its own start.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(friend.getId() != null
                            ? "fb-messenger://user/" + friend.getId() : "fb-messenger://"));
                    // This flag is needed because context need not be an Activity, and starting an
                    // activity from any other context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // This runs only after startActivity returns. If no app handles the link, the
                    // exception skips this line and the bar stays open. If no service was set, the
                    // null call lands in the catch after the chat has opened.
                    touchBarService.hideTouchBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
