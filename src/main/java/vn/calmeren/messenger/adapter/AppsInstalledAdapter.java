/*
 * Shows installed apps as rows with an icon, a name and a star toggle, and reports starring
 * changes to an AppSelectionListener. Each bind reloads the row's selected flag from the
 * preference store under "apps_installed", so the store decides the star that is first shown.
 * Clicks then flip the in-memory flag, swap the icon and raise a selected or deselected event. The
 * adapter writes nothing to the store itself; it only raises events.
 */
package vn.calmeren.messenger.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import unnamed.AppDeselectedEvent;
import unnamed.AppSelectedEvent;
import unnamed.AppSelectionListener;
import unnamed.PreferenceStore;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.model.AppConfig;

public class AppsInstalledAdapter extends RecyclerView.Adapter<AppsInstalledAdapter.AppInstalledViewHolder> {

    /**
     * Receives an AppSelectedEvent or AppDeselectedEvent for each star click.
     */
    private AppSelectionListener actionListener;
    private PreferenceStore settings;
    private List<AppConfig> apps;

    /**
     * Taken from the context in the constructor and used only for icon lookups.
     */
    private PackageManager packageManager;

    public AppsInstalledAdapter(Context context, List<AppConfig> apps,
                                PreferenceStore settings, AppSelectionListener actionListener) {
        this.apps = apps;
        this.settings = settings;
        this.actionListener = actionListener;
        this.packageManager = context.getPackageManager();
    }

    @Override
    public AppInstalledViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apps_installed, parent, false);
        return new AppInstalledViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AppInstalledViewHolder holder, int position) {
        final AppConfig config = apps.get(position);
        holder.icon.setImageDrawable(getAppIcon(config.getPackageName()));
        holder.appName.setText(config.getName());
        // The stored selection overrides any flag the AppConfig already carried, so a rebound row
        // reflects the store at the time of this bind.
        config.setSelected(settings.containsApp(config.getPackageName(), "apps_installed"));

        if (config.isSelected()) {
            holder.action.setImageResource(R.drawable.ic_stars);
        } else {
            holder.action.setImageResource(R.drawable.ic_stars_o);
        }
        // A new listener is set on every bind, capturing this position's config and holder, so a
        // recycled holder does not act on the item it showed before.
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping a starred row sends AppDeselectedEvent with only the package
                // name, shows the outline star and clears the flag; tapping an unstarred row sends
                // AppSelectedEvent with package and name and sets the flag.
                if (config.isSelected()) {
                    actionListener.onEvent(new AppDeselectedEvent(config.getPackageName()));
                    holder.action.setImageResource(R.drawable.ic_stars_o);
                    config.setSelected(false);
                } else {
                    actionListener.onEvent(new AppSelectedEvent(config.getPackageName(), config.getName()));
                    holder.action.setImageResource(R.drawable.ic_stars);
                    config.setSelected(true);
                }
            }
        });
    }

    /**
     * Returns null when the icon lookup throws, for instance for a package that is no longer
     * installed; the trace is printed and the row then shows no icon.
     */
    public Drawable getAppIcon(String packageName) {
        Drawable icon = null;
        try {
            icon = packageManager.getApplicationIcon(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Its three fields are filled by ButterKnife.bind from the row view passed to the constructor.
     */
    static class AppInstalledViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.app_name)
        TextView appName;
        @BindView(R.id.action)
        ImageButton action;

        public AppInstalledViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
