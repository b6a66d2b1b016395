package vn.calmeren.messenger.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import java.util.ArrayList;

import unnamed.Friend;
import unnamed.FriendsAdapter;
import unnamed.FriendsLoadThread;
import unnamed.FriendsPage;
import unnamed.IdResolveThread;

import vn.calmeren.messenger.App;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.fbmess.LoginFBActivity;
import vn.calmeren.messenger.touchbar.TouchBarService;

/**
 * Friend list with search and a floating call button. It counts as logged in when the cookie for
 * the mobile site contains "c_user=".
 */
public class FBMessView extends FrameLayout {

    private FabBottomRecyclerView recyclerView;
    private ImageButton callButton;
    private ArrayList<Friend> allItems;
    private ArrayList<Friend> filteredItems;
    private FriendsAdapter adapter;
    private View loginView;
    private View emptyView;
    private EditText searchBox;
    private IdResolveThread syncTask;

    private String searchText;
    private String lastSearch;

    private TouchBarService touchBarService;

    public FBMessView(Context context) {
        super(context);
        init();
    }

    public FBMessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FBMessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The constructor runs loadLoginState before any service can be set, so the adapter first
     * receives null and is updated here. When logged out the adapter stays null.
     */
    public void setTouchBarService(TouchBarService touchBarService) {
        this.touchBarService = touchBarService;

        if(adapter != null) {
            adapter.setTouchBarService(touchBarService);
        }
    }

    private void init() {
        // Views must exist before loadLoginState toggles them and before listeners are attached.
        initViews();
        loadLoginState();
        setListeners();
    }

    private void initViews() {
        View mainView = inflate(getContext(), R.layout.fb_mess_view, this);
        recyclerView = (FabBottomRecyclerView)mainView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Added to this layout rather than the inflated one, at the bottom-right corner with the
        // fab margins.
        callButton = new ImageButton(getContext());
        callButton.setImageResource(R.drawable.mess_voice_call);
        callButton.setBackgroundResource(R.drawable.v_selector_material_fab);

        LayoutParams params = new LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.fab_size_normal),
                getResources().getDimensionPixelOffset(R.dimen.fab_size_normal));
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.fab_margin);
        params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.fab_margin);
        addView(callButton, params);

        recyclerView.setupWithView(callButton);

        loginView = mainView.findViewById(R.id.login);
        searchBox = (EditText)mainView.findViewById(R.id.edit_text);

        emptyView = mainView.findViewById(R.id.empty_view);
    }

    private void loadLoginState() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookie = cookieManager.getCookie("https://m.facebook.com");

        if(!TextUtils.isEmpty(cookie) && cookie.contains("c_user=")) {
            //We are logged in
            setLoggedIn(true);
            // This is the application's own list, so friends loaded later are appended to the
            // shared list too.
            allItems = ((App)getContext().getApplicationContext()).getFriends();

            // The adapter holds this list. Filtering clears and refills it in place so that the
            // reference stays valid.
            filteredItems = new ArrayList<>();
            filteredItems.addAll(allItems);

            adapter = new FriendsAdapter(getContext(), filteredItems);
            adapter.setTouchBarService(touchBarService);
            recyclerView.setAdapter(adapter);

            // With the list empty, loadFriends fetches friends and starts id resolution once
            // loading is done. Otherwise resolution starts at once, unless it is already running.
            if(filteredItems.size() == 0) //Nothing loaded yet
                loadFriends();
            else if(syncTask == null) {
                syncTask = new IdResolveThread(getContext(), allItems, new IdResolveThread.Callback() {
                    @Override
                    public void onFinished() {
                        // Cleared on finish so that a later load can start a new resolution.
                        syncTask = null;
                    }
                });
                syncTask.start();
            }
        }
        else
            setLoggedIn(false); //To show the not logged in view

        // Both start empty, so the first non-blank query always filters.
        lastSearch = searchText = "";
    }

    private void setListeners() {
        callButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("fb-messenger://rtccall"));
                    // The view's context may not be an activity, so a new task is required.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);

                    // Runs only if startActivity did not throw. On any exception the bar stays
                    // visible and the error is only logged.
                    touchBarService.hideTouchBar();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        loginView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The bar is closed first. Login launches 800 ms later from the application
                    // context, and only while App.getInstance() is not null.
                    touchBarService.onBackPressed();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(App.getInstance() != null) {
                                    Intent intent = new Intent(getContext().getApplicationContext(), LoginFBActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.getInstance().startActivity(intent);
                                }
                            }
                            catch (Exception ignored) {}
                        }
                    }, 800);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //Ignored
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // Trimmed, so "ann" and "ann " count as the same query and skip refiltering.
                    searchText = searchBox.getText().toString().trim();
                    if(!searchText.equals(lastSearch)) {
                        if(TextUtils.isEmpty(searchText)) {
                            //Empty search
                            filteredItems.clear();
                            filteredItems.addAll(allItems);
                        }
                        else {
                            //Not empty search
                            filteredItems.clear();

                            for(int j = 0; j < allItems.size(); j++) {
                                // Case-insensitive substring match on the name; "an" matches
                                // "Daniel".
                                if(allItems.get(j).getName().toLowerCase().contains(searchText.toLowerCase()))
                                    filteredItems.add(allItems.get(j));
                            }
                        }

                        //Update the recycler view
                        adapter.notifyDataSetChanged();
                        lastSearch = searchText;
                    }
                }
                catch (Exception e) {}
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //Ignored
            }
        });
    }

    private void setLoggedIn(boolean isLoggedIn) {
        if(isLoggedIn) {
            recyclerView.setVisibility(View.VISIBLE);
            callButton.setVisibility(View.VISIBLE);
            searchBox.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        else {
            recyclerView.setVisibility(View.GONE);
            callButton.setVisibility(View.GONE);
            searchBox.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void loadFriends() {
        // Listener callbacks arrive off the main thread, so list, adapter and view updates are
        // posted to the main looper.
        final Handler h = new Handler(Looper.getMainLooper());

        new FriendsLoadThread(getContext(), null, true, new FriendsLoadThread.Listener() {
            @Override
            public void onPage(final FriendsPage page) {
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //Add friends to list
                            allItems.addAll(page.getFriends());
                            // Every page resets the shown list to all friends, which drops any
                            // filter typed so far.
                            filteredItems.clear();
                            filteredItems.addAll(allItems);

                            // An error on the final page skips the app notification, hiding the
                            // footer and id resolution.
                            if(page.isDone() && !page.isError()) {
                                //Done everything
                                ((App)touchBarService.getApplicationContext()).onFriendsLoaded();

                                adapter.setFooterHidden(true);

                                //Start resolving in the background
                                if(syncTask == null) {
                                    syncTask = new IdResolveThread(getContext(), allItems, new IdResolveThread.Callback() {
                                        @Override
                                        public void onFinished() { syncTask = null; }
                                    });

                                    syncTask.start();
                                }
                            }

                            //Update the recycler view
                            adapter.notifyDataSetChanged();
                            loginView.setVisibility(GONE);
                        }
                        catch (Exception ignored) {}
                    }
                });
            }

            @Override
            public void onNoSession() {
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            setLoggedIn(false);
                        }
                        catch (Exception ignored) {}
                    }
                });
            }
        }).start();
    }
}
