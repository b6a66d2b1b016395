/*
 * On create it opens a PreferenceStore, builds the app list from the package manager, and hands
 * both to an AppsInstalledAdapter with itself as the selection listener. Star taps come back
 * through the two onEvent methods, which add the package to the store or remove it straight away,
 * so there is no save step. The store is closed in onDestroy, and the adapter must not use it
 * after that.
 */
package vn.calmeren.messenger.ui.messenger_apps;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppDeselectedEvent;
import unnamed.AppSelectedEvent;
import unnamed.AppSelectionListener;
import unnamed.PreferenceStore;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.adapter.AppsInstalledAdapter;
import vn.calmeren.messenger.model.AppConfig;
import vn.calmeren.messenger.ui.BaseActivity;

/**
 * Lists the apps the launcher shows, each with a star. A starred app is in the user's messenger
 * apps; the star writes the choice to the PreferenceStore at once.
 */
public class AddMessengerAppActivity extends BaseActivity implements AppSelectionListener {
    /**
     * Shared with the adapter; it is opened in onCreate and closed in onDestroy.
     */
    private PreferenceStore appStore;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_messenger_app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appStore = new PreferenceStore(this);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.add_messenger_app);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        RecyclerView mList = (RecyclerView) findViewById(R.id.recycler_view);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(new AppsInstalledAdapter(this, loadInstalledApps(), appStore, this));
    }

    /**
     * The apps with a launcher entry, by name; this app itself is left out.
     */
    private List<AppConfig> loadInstalledApps() {
        PackageManager pm = getPackageManager();
        // Matches every activity a launcher would show, across all apps.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = pm.queryIntentActivities(launcher, 0);
        // Sorted before duplicates are dropped, so an app with several launcher activities keeps
        // the label of the one whose name sorts first.
        Collections.sort(activities, new ResolveInfo.DisplayNameComparator(pm));
        List<String> packages = new ArrayList<>();
        List<AppConfig> apps = new ArrayList<>();
        for (ResolveInfo info : activities) {
            String packageName = info.activityInfo.packageName;
            // packages records what has been added, so a second launcher activity of the same app
            // is skipped.
            if (!packageName.equals(getPackageName()) && !packages.contains(packageName)) {
                packages.add(packageName);
                apps.add(new AppConfig(packageName, info.loadLabel(pm).toString(), 0));
            }
        }
        return apps;
    }

    @Override
    public void onEvent(AppSelectedEvent event) {
        // The store keeps the display name, taken from the event, together with the package.
        appStore.addApp(event.getPackageName(), event.getName());
    }

    @Override
    public void onEvent(AppDeselectedEvent event) {
        appStore.removeApp(event.getPackageName());
    }

    @Override
    protected void onDestroy() {
        appStore.close();
        super.onDestroy();
    }
}
