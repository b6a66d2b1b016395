/*
 * Lists the messenger apps stored in PreferenceStore, lets the user reorder them by dragging and
 * launches one on tap. The apps list is loaded in onCreate, shared with the adapter and reloaded
 * in place on every resume; a finished drag writes each app's position back to the store. A tap
 * sends a broadcast naming the app's package to a receiver instead of starting the app directly.
 * The add button opens the screen for adding apps.
 */
package vn.calmeren.messenger.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppListAdapter;
import unnamed.BaseFragment;
import unnamed.PreferenceStore;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.model.AppConfig;
import vn.calmeren.messenger.receiver.LaunchAppFromWidgetOrNotificationReceiver;
import vn.calmeren.messenger.ui.messenger_apps.AddMessengerAppActivity;
import vn.calmeren.messenger.widget.FabBottomRecyclerView;

public class ListMessengerAppFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnItemDragListener {
    @BindView(R.id.list) FabBottomRecyclerView mList;
    @BindView(R.id.add) FloatingActionButton mAdd;
    private LinearLayoutManager layoutManager;
    private AppListAdapter adapter;
    private ItemTouchHelper touchHelper;
    private ItemDragAndSwipeCallback dragCallback;
    private PreferenceStore appStore;
    /**
     * Shared with AppListAdapter, so loadApps refills this list rather than replacing it.
     */
    private List<AppConfig> apps = new ArrayList<>();

    @OnClick(R.id.add)
    void addApp() {
        startActivity(new Intent(getContext(), AddMessengerAppActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appStore = new PreferenceStore(getContext());
        // Loaded before the views exist so that the adapter built in setupList starts with data.
        loadApps();
    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_list_messenger_app;
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        setupList();
        mList.setupWithView(mAdd);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadApps();
        adapter.notifyDataSetChanged();
    }

    private void setupList() {
        adapter = new AppListAdapter(getContext(), apps);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        dragCallback = new ItemDragAndSwipeCallback(adapter);
        touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(mList);
        // Drags start from the drag_handle view inside each item.
        adapter.enableDragItem(touchHelper, R.id.drag_handle, false);
        adapter.setOnItemDragListener(this);
        adapter.setOnItemClickListener(this);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(adapter);
    }

    private void loadApps() {
        apps.clear();
        apps.addAll(appStore.getAppConfigs());
    }

    private void saveOrder() {
        int size = apps.size();
        for (int i = 0; i < size; i++) {
            AppConfig appConfig = apps.get(i);
            // Order values count down from the size: with three apps, the top one gets 3, the next
            // 2 and the last 1, so a higher number means nearer the top.
            appStore.setOrder(appConfig.getPackageName(), size - i);
        }
    }

    public void launchApp(AppConfig appConfig) {
        Intent intent = new Intent(getContext(), LaunchAppFromWidgetOrNotificationReceiver.class);
        intent.setAction("vn.calmeren.messenger.action.CLICK_VIEW_IN_REMOTEVIEWS");
        intent.putExtra("extra_package_name", appConfig.getPackageName());
        getContext().sendBroadcast(intent);
    }

    @Override
    public void onDestroyView() {
        // Closes the store that onCreate opened once the view is torn down.
        appStore.close();
        super.onDestroyView();
    }

    @Override public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    @Override public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        // Saves after each drop, reading positions from apps as the drag left them.
        saveOrder();
    }

    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes apps directly, since setupList adds no header row to the adapter.
        AppConfig appConfig = apps.get(position);
        launchApp(appConfig);
    }
}
