/*
 * Binds each AppConfig to a draggable list row, showing the app's installed icon looked up through
 * the PackageManager, its name and its last-used text. The adapter keeps its own reference to the
 * data list and reports that list's size as the item count.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;

import java.util.List;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.adapter.viewholder.MessageViewHolder;
import vn.calmeren.messenger.model.AppConfig;

public class AppListAdapter extends BaseItemDraggableAdapter<AppConfig, MessageViewHolder> {
    private List<AppConfig> apps;
    private PackageManager packageManager;

    public AppListAdapter(Context context, List<AppConfig> data) {
        super(R.layout.item_messenger_app, data);
        this.apps = data;
        this.packageManager = context.getPackageManager();
    }

    @Override
    protected void convert(MessageViewHolder holder, AppConfig item) {
        bindApp(holder, item);
    }

    protected void bindApp(MessageViewHolder holder, AppConfig item) {
        holder.icon.setImageDrawable(getAppIcon(item.getPackageName()));
        holder.appName.setText(item.getName());
        holder.lastUsed.setText(item.getLastUsed());
    }

    /**
     * Returns null instead of throwing when the package is not installed or the lookup fails, so
     * the row shows no icon.
     */
    public Drawable getAppIcon(String packageName) {
        Drawable drawable;
        try {
            drawable = packageManager.getApplicationIcon(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            drawable = null;
        }
        return drawable;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

}
