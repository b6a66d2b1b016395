/*
 * Call flash settings screen: it shows a two-column grid of call flash items fetched from the API
 * service, a switch that turns the feature on or off, and a first-visit welcome text. The grid,
 * the adapter and the download callbacks all share one list, callFlashItems, which loadItems
 * fills. Tapping an item opens the preview screen at once when its video is already cached, and
 * otherwise downloads it to the cache first. The chosen item is kept in three places that are
 * updated together: the App object, FlashStorage and the adapter. onResume checks notification
 * access and reloads the saved item and the on/off state on every return to the screen.
 */
package vn.calmeren.messenger.ui.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.DownloadTask;
import unnamed.CallFlashAdapter;
import unnamed.FlashFileUtils;
import unnamed.FlashStorage;
import unnamed.OverlayHelper;
import unnamed.GridSpacingDecoration;
import unnamed.DialogHelper;
import unnamed.LoadingDialog;
import unnamed.ToastHelper;
import unnamed.ApiClient;
import unnamed.GlobalPreferences;

import vn.calmeren.messenger.App;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.call.model.CallFlashItem;
import vn.calmeren.messenger.ui.BaseActivity;

public class SettingCallFlashActivity extends BaseActivity {
    /**
     * Holds this activity for the anonymous listeners below, where a bare this would mean the
     * listener object.
     */
    private SettingCallFlashActivity activity;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.label_state_setting)
    TextView mLabelStateSetting;
    @BindView(R.id.on_off_setting)
    Switch mOnOffSetting;
    @BindView(R.id.layout_txt_welcome)
    View layoutTxtWelcome;

    private CallFlashAdapter adapter;
    /**
     * This is the same list object handed to the adapter. loadItems replaces its contents in
     * place, and selectItem and enableCallFlash read items from it by position.
     */
    private ArrayList<CallFlashItem> callFlashItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Runs before any onResume, so the switch listener is attached before onResume sets the
        // switch from FlashStorage.
        initSwitchListener();
        // init toolbar
        this.mToolbar.setTitle(R.string.call_flash);
        this.mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        this.mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadItems();
                    }
                }
        );

        // Two columns. The spanCount passed to the decoration below must stay equal to this
        // number, or the spacing will not line up with the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        callFlashItems = new ArrayList<>();
        adapter = new CallFlashAdapter(this, callFlashItems);
        adapter.setOnItemClickListener(new CallFlashAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectItem(position);
            }
        });
        recyclerView.setAdapter(adapter);

        int spanCount = 2; // 2 columns
        int spacing = getResources().getDimensionPixelSize(R.dimen.grid_spacing);
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, includeEdge));

        // A Handler made here posts to the main thread, so the first fetch starts 200 ms later
        // from the main thread, after onCreate has returned.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        loadItems();
                    }
                }, 200
        );
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting_call_flash;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked on every resume while notification access is missing. Declining clears
        // "callflash_show_first", so the welcome text shows again on the next open, and it also
        // leaves the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!OverlayHelper.hasNotificationAccess(getApplicationContext())) {
                DialogHelper.showDialogByResId(this,
                        "It is a call screen changer. Cool incoming call animation, make your caller is unique. Do use, X Messages needs permission to read notification's status.",
                        R.string.cancel, R.string.go_to_settings,
                        new DialogHelper.DialogListener() {
                            @Override
                            public void onNegative() {
                                GlobalPreferences.setGlobalPreference(getApplicationContext(),
                                        "callflash_show_first", null);
                                activity.onBackPressed();
                            }

                            @Override
                            public void onPositive() {
                                OverlayHelper.requestPermission(getApplicationContext());
                            }
                        });
            }
        }
        // setChecked calls the listener from initSwitchListener only when the state actually
        // changes. The direct call after it refreshes the label and the stored flag even when the
        // state does not change.
        if (FlashStorage.isFlashEnabled(this)) {
            mOnOffSetting.setChecked(true);
            enableCallFlash();
        } else {
            mOnOffSetting.setChecked(false);
            disableCallFlash();
        }
        // If the saved item cannot be loaded, the failure is ignored and the adapter keeps
        // whatever selection it had before.
        try {
            CallFlashItem flashItem = FlashStorage.loadFlashItem(this);
            ((App) this.getApplication()).setCallFlashItem(flashItem);
            adapter.setFlashItem(flashItem);
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    /**
     * position comes from the adapter's click and indexes callFlashItems. The preview screen
     * always plays from the cache file, so an item without one is downloaded first.
     */
    private void selectItem(int position) {
        final CallFlashItem item = callFlashItems.get(position);
        final File cacheFile = FlashFileUtils.getCacheFile(activity, item);
        // A cache hit skips the download and opens the preview screen straight away.
        if (cacheFile.exists()) {
            Intent intent = new Intent(activity, SettingCallFlashPreviewActivity.class);
            intent.putExtra("item", item);
            activity.startActivity(intent);
        } else {
            LoadingDialog.show(activity);
            // The download goes straight to the cache path, so once it completes, the next tap on
            // this item takes the cache-hit branch.
            DownloadTask task = new DownloadTask(item, cacheFile.getPath(),
                    new DownloadTask.DownloadListener() {
                        @Override
                        public void onProgress(int percent) {
                            // The same loading dialog is updated with the progress, for example
                            // the loading text followed by three spaces and "42%".
                            LoadingDialog.show(activity.getString(R.string.loading) + "   " + percent + "%");
                        }

                        @Override
                        public void onComplete() {
                            LoadingDialog.dismiss();
                            Intent intent = new Intent(activity, SettingCallFlashPreviewActivity.class);
                            intent.putExtra("item", item);
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onError() {
                            LoadingDialog.dismiss();
                            try {
                                // Removes a partial file so that cacheFile.exists() does not send
                                // the next tap to the preview with a broken video; that tap
                                // downloads again instead.
                                cacheFile.delete();
                            } catch (Exception ignored) {
                            }
                            ToastHelper.showToast(activity, activity.getString(R.string.download_failed));
                        }
                    });
            task.start();
        }
    }

    /**
     * Shows the refresh spinner and fetches the list on the io scheduler. Results are delivered on
     * the main thread. Every outcome (success, parse failure, network error) turns the spinner off
     * again.
     */
    private void loadItems() {
        swipeRefresh.setRefreshing(true);
        ApiClient.getApiService().getFlashList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1() {
                            @Override
                            public void call(Object response) {
                                handleResponse((JsonElement) response);
                            }

                            public void handleResponse(JsonElement jsonElement) {
                                try {
                                    Gson gson = new Gson();
                                    // The anonymous TypeToken subclass keeps the generic type
                                    // ArrayList<CallFlashItem>, which erasure would otherwise
                                    // lose, so Gson builds CallFlashItem objects and not maps.
                                    Type listType = new TypeToken<ArrayList<CallFlashItem>>() {
                                    }.getType();
                                    ArrayList<CallFlashItem> list = gson.fromJson(jsonElement.toString(), listType);
                                    // The contents are replaced instead of the field being
                                    // reassigned, so the adapter's list reference stays valid.
                                    callFlashItems.clear();
                                    callFlashItems.addAll(list);
                                    // observeOn has already put this on the main thread, so
                                    // runOnUiThread runs the block at once.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyDataSetChanged();
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                } catch (Exception e) {
                                    // A response that parses to null has already emptied the list.
                                    adapter.notifyDataSetChanged();
                                    swipeRefresh.setRefreshing(false);
                                    ToastHelper.showToast(activity, e.getMessage());
                                }
                            }
                        },
                        new Action1() {
                            @Override
                            public void call(Object error) {
                                handleError((Throwable) error);
                            }

                            public void handleError(Throwable throwable) {
                                // On a network or API error the current list is left as it is;
                                // only the spinner is stopped and the error message is shown as a
                                // toast.
                                throwable.printStackTrace();
                                swipeRefresh.setRefreshing(false);
                                ToastHelper.showToast(activity, throwable.getMessage());
                            }
                        }
                );
    }

    private void initSwitchListener() {
        mOnOffSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableCallFlash();
                } else {
                    disableCallFlash();
                }
            }
        });
        // Boolean.parseBoolean returns false for null or any text other than "true" in any letter
        // case, so a missing preference or a read failure counts as a first visit.
        boolean flag = false;
        try {
            flag = Boolean.parseBoolean(GlobalPreferences.getGlobalPreference(getApplicationContext(),
                    "callflash_show_first"));
        } catch (Exception ignored) {
        }
        // First visit: flag is false, the welcome text shows, and "true" is stored. On the next
        // open the flag is true and the text is hidden, until onResume's cancel path clears the
        // preference again.
        if (!flag) {
            layoutTxtWelcome.setVisibility(View.VISIBLE);
            GlobalPreferences.setGlobalPreference(getApplicationContext(),
                    "callflash_show_first", "true");
        } else {
            layoutTxtWelcome.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the enabled flag and, when no item is chosen yet, picks the first item in the grid as
     * the default. On the first onResume the grid is still empty, because loadItems runs 200 ms
     * later, so no default is picked then; later toggles or resumes do pick one.
     */
    private void enableCallFlash() {
        FlashStorage.setFlashEnabled(this, true);
        mLabelStateSetting.setText(R.string.call_flash_enabled);
        // The notification listener is bound again only when access is already granted; asking
        // for it is left to onResume.
        if (OverlayHelper.hasNotificationAccess(getApplicationContext())) {
            OverlayHelper.rebindNotificationListener(getApplicationContext());
        }
        final CallFlashItem currentItem = ((App) this.getApplicationContext()).getCallFlashItem();
        // The default is chosen only when the App holds no item and at least one item has been
        // loaded.
        if (currentItem == null && callFlashItems.size() > 0) {
            final CallFlashItem item = callFlashItems.get(0);
            final File cacheFile = FlashFileUtils.getCacheFile(activity, item);
            // A cached default is saved to the App, to FlashStorage and to the adapter at once;
            // otherwise the same saves happen after the download completes.
            if (cacheFile.exists()) {
                ((App) this.getApplicationContext()).setCallFlashItem(item);
                FlashStorage.saveFlashItem(activity, item);
                FlashStorage.setFlashEnabled(activity, true);
                adapter.setFlashItem(item);
                adapter.notifyDataSetChanged();
            } else {
                LoadingDialog.show(activity);
                DownloadTask task = new DownloadTask(item, cacheFile.getPath(),
                        new DownloadTask.DownloadListener() {
                            @Override
                            public void onProgress(int percent) {
                                LoadingDialog.show(activity.getString(R.string.loading) + "   " + percent + "%");
                            }

                            @Override
                            public void onComplete() {
                                LoadingDialog.dismiss();
                                ((App) activity.getApplicationContext()).setCallFlashItem(item);
                                FlashStorage.saveFlashItem(activity, item);
                                FlashStorage.setFlashEnabled(activity, true);
                                adapter.setFlashItem(item);
                                // Only the list refresh is posted to the UI thread. The saves
                                // before it run on whichever thread invoked onComplete.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                LoadingDialog.dismiss();
                                try {
                                    // As in selectItem, a failed download leaves no partial cache
                                    // file behind, and no default item is saved.
                                    cacheFile.delete();
                                } catch (Exception ignored) {
                                }
                                ToastHelper.showToast(activity, activity.getString(R.string.download_failed));
                            }
                        });
                task.start();
            }
        }
    }

    /**
     * Only the stored flag and the label change; the chosen item stays saved, so it is still
     * chosen when the feature is turned on again.
     */
    private void disableCallFlash() {
        FlashStorage.setFlashEnabled(this, false);
        mLabelStateSetting.setText(R.string.call_flash_disabled);
    }
}
