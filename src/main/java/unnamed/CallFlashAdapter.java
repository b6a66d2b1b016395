/*
 * Shows CallFlashItem thumbnails in a RecyclerView and marks the one that matches the current
 * selection. Each cell is inflated from item_flash, given a height of 1.5 times half the screen
 * width, and filled by Picasso from the item's thumb. The selection is held in flashItem and
 * compared by id on every bind. Clicks on a cell's container reach an optional OnItemClickListener
 * along with the adapter position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import vn.calmeren.messenger.App;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.call.model.CallFlashItem;
import vn.calmeren.messenger.ui.BaseActivity;

public class CallFlashAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    private ArrayList<CallFlashItem> items;
    private LayoutInflater inflater;
    private Picasso picasso;
    private OnItemClickListener listener;

    /**
     * The selected item. Each bound item is compared with it by getId(), so only the cell with an
     * equal id shows the selected icon. When it is null, no cell shows the icon.
     */
    private CallFlashItem flashItem;

    public CallFlashAdapter(BaseActivity activity, ArrayList<CallFlashItem> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
        // The Picasso instance comes from the App object, so the activity's Application must be an
        // App or this cast throws.
        this.picasso = ((App) activity.getApplication()).getPicasso();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only FlashViewHolder instances.
        bindItemViewHolder((FlashViewHolder) holder, position);
    }

    public FlashViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View viewItem = inflater.inflate(R.layout.item_flash, parent, false);
        return new FlashViewHolder(viewItem);
    }

    public void bindItemViewHolder(FlashViewHolder holder, int position) {
        final CallFlashItem item = items.get(position);
        // The thumbnail is resized and cropped from the center to exactly 500 by 700 pixels before
        // it is loaded into the thumbnail view.
        picasso.load(item.getThumb()).resize(500,700).centerCrop().into(holder.thumbnail);

        // Both branches set visibility because recycled holders keep whatever visibility they had
        // last.
        if (flashItem != null && flashItem.getId().equals(item.getId())) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class FlashViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View container;
        ImageView thumbnail, selectedIcon;

        FlashViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.flashContainer);
            thumbnail = (ImageView) itemView.findViewById(R.id.flashThumbnail);
            selectedIcon = (ImageView) itemView.findViewById(R.id.flashSelectedIcon);
            container.setOnClickListener(this);
            // The cell height is 1.5 times half the screen width. For example, a 1080-pixel screen
            // gives 540 and then a height of 810. The width is left to the layout.
            int width = DisplayUtils.getScreenWidth(activity) / 2;
            container.getLayoutParams().height = (int) (width * 1.5);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is
                // being removed, and the listener receives it unchanged.
                listener.onItemClick(v, getAdapterPosition());
            }
        }

    }

    /**
     * Only stores the selection. The caller must notify the adapter before visible cells change
     * their icon.
     */
    public void setFlashItem(CallFlashItem flashItem) {
        this.flashItem = flashItem;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

}
