/*
 * Runs a foreground service that keeps a floating chathead icon on screen and opens a full-screen
 * overlay panel with tabs for conversations, contacts, call log, dialpad and a messenger view.
 * onCreate registers a broadcast receiver, EventBus and a home-key watcher, builds the chathead
 * and posts the foreground notification. Broadcasts, chathead clicks and notification taps lead to
 * showTabView, which inflates the panel, adds it to the window manager and slides it in.
 * hideTouchBar slides it out, removes it and brings the chathead back. A non-null touchBarView
 * marks an open panel, and several handlers check it before touching panel views.
 */
package vn.calmeren.messenger.touchbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Telephony;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.roughike.bottombar.OnTabSelectListener;

import jp.co.recruit_lifestyle.android.floatingview.FloatingViewListener;
import jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.ConversationNavigator;
import unnamed.FlashStorage;
import unnamed.OverlayHelper;
import unnamed.SearchMessagesQuery;
import unnamed.HomeKeyWatcher;
import unnamed.Callback;
import unnamed.OverlayPreferences;
import unnamed.ScreenSizeUtils;
import unnamed.LockManager;
import unnamed.OnLockToggleListener;
import unnamed.TouchBarHideEvent;
import unnamed.ChatheadRefreshEvent;
import unnamed.ConversationRefreshEvent;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.model.sms.Conversation;
import vn.calmeren.messenger.ui.LockScreenActivity;
import vn.calmeren.messenger.ui.main.MainActivity;
import vn.calmeren.messenger.utils.AppCheckService;
import vn.calmeren.messenger.widget.BottomBarExtend;
import vn.calmeren.messenger.widget.ChatheadIconView;
import vn.calmeren.messenger.widget.ConversationDetailView;
import vn.calmeren.messenger.widget.FBMessView;
import vn.calmeren.messenger.widget.LinearLayoutKeyEvent;
import vn.calmeren.messenger.widget.ListCallLogView;
import vn.calmeren.messenger.widget.ListContactView;
import vn.calmeren.messenger.widget.ListConversationView;
import vn.calmeren.messenger.widget.dialpadview.DialpadContainer;
import vn.calmeren.security.TypeLock;
import vn.calmeren.security.widget.LockView;

public class TouchBarService extends Service implements FloatingViewListener, HomeKeyWatcher.HomeKeyListener,
        Callback, OnLockToggleListener, ConversationDetailView.OnConversationChangeListener,
        LinearLayoutKeyEvent.BackPressListener, ListConversationView.OnCreateNewMessageListener {
    private static final String TAG = TouchBarService.class.getSimpleName();
    /**
     * Up to API 25 the overlay uses TYPE_PHONE; from API 26 it must use TYPE_APPLICATION_OVERLAY,
     * the only type an app may use there for windows drawn over other apps.
     */
    private static int overlayType = Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 ?
            WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    /**
     * Shared by both content intents built in startForegroundNotification, so each rebuild
     * replaces the earlier PendingIntent instead of adding one.
     */
    private final int requestCode = 1000;
    /**
     * Fixed id passed to startForeground, so each call to startForegroundNotification updates the
     * same notification rather than posting a second one.
     */
    private final int notificationId = 777;

    private WindowManager windowManager;
    /**
     * Dim layer behind the panel whose colour is animated on open and close.
     */
    private View backgroundView;
    /**
     * Panel content that slides up from below the screen on open and back down on close.
     */
    private View contentView;
    private ChatheadIconView chatheadIcon;
    private FloatingViewManager chatheadManager;
    private FloatingViewManager.Options chatheadParams;
    /**
     * Root of the panel window; non-null from showTabView until the close animation ends or
     * onDestroy removes it, and used as the "panel is open" flag.
     */
    private LinearLayoutKeyEvent touchBarView;
    private FrameLayout lockContainer;
    private BottomBarExtend bottomBar;
    private ListCallLogView callLogView;
    private ListContactView contactView;
    private ListConversationView conversationView;
    private FBMessView fbMessView;
    private DialpadContainer dialpadView;
    private TextView titleView;
    private ConversationDetailView conversationDetailView;
    private LockView lockView;
    private Handler handler = new Handler();
    /**
     * Holds the most recent unread-count subscription; each observeUnreadCount call overwrites it,
     * and onDestroy unsubscribes whatever it holds then.
     */
    private Subscription unreadSubscription;
    /**
     * Shared by the conversation list and the contact list, so a tap in either opens the same
     * detail view.
     */
    private ConversationNavigator conversationListener;
    private IntentFilter intentFilter;
    private Settings settings;
    private HomeKeyWatcher homeKeyWatcher;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only for the actions added in the constructor and
            // onCreate, so the action is one of those strings.
            String action = intent.getAction();
            // show_touchbar opens the panel on tab position 1 and show_fb_mess_tab on position 0;
            // both positions go to BottomBar.selectTab through setupBottomBar.
            if (action.equals("show_touchbar")) {
                showTabView(1);
            } else if (action.equals("show_fb_mess_tab")) {
                showTabView(0);
            } else if (action.equals("dismiss_touchbar")) {
                hideTouchBar();
            } else if ((action.equals("show_chathead_icon") || action.equals("remove_chathead_icon"))) {
                /* DO NOTHING */
            } else if (action.equals("vn.calmeren.messenger.RECEIVE_SMS")) {
                // Panel views exist only while the panel is open, so the list and any open thread
                // are refreshed only then; the unread count is re-queried either way, which keeps
                // the chathead and launcher badges current with the panel closed.
                if (touchBarView != null) {
                    conversationView.refresh();
                    if (isConversationDetailShown()) {
                        conversationDetailView.refreshMessages();
                    }
                }
                observeUnreadCount();
            } else if (action.equals("com.klinker.android.send_message.REFRESH")) {
                if (touchBarView != null && isConversationDetailShown()) {
                    conversationDetailView.refreshMessages();
                }
            } else if (action.equals("com.klinker.android.send_message.NOTIFY_DELIVERY")) {
                if (touchBarView != null && isConversationDetailShown()) {
                    conversationDetailView.refreshMessages();
                }
            } else if (action.equals("vn.calmeren.messenger.MARK_READ_COMPLETE")) {
                observeUnreadCount();
            } else if (action.equals("changed_setting_show_chathead_icon")) {
                // With the touch bar enabled the chathead is removed, otherwise shown; the
                // notification is rebuilt because its tap target depends on the same setting.
                if (settings.isTouchBarEnabled()) {
                    removeChathead();
                } else {
                    showChathead();
                }
                startForegroundNotification();
            }
        }
    };

    public TouchBarService() {
        super();
        // The filter is created per instance with the dismiss action; onCreate adds the remaining
        // actions before registering it.
        intentFilter = new IntentFilter("dismiss_touchbar");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without overlay permission the service asks to stop itself and sets nothing up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!android.provider.Settings.canDrawOverlays(this)) {
                stopSelf();
                return;
            }
        }
        // Fetched only after the overlay permission check passes, so every later window operation
        // runs with permission granted.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        //init broadcast receiver
        intentFilter.addAction("show_touchbar");
        intentFilter.addAction("show_fb_mess_tab");
        intentFilter.addAction("show_chathead_icon");
        intentFilter.addAction("remove_chathead_icon");
        intentFilter.addAction("vn.calmeren.messenger.RECEIVE_SMS");
        intentFilter.addAction("com.klinker.android.send_message.REFRESH");
        intentFilter.addAction("com.klinker.android.send_message.NOTIFY_DELIVERY");
        intentFilter.addAction("vn.calmeren.messenger.MARK_READ_COMPLETE");
        intentFilter.addAction("changed_setting_show_chathead_icon");
        // From Android 13 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
        // from other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
        //init conversation listener
        conversationListener = new ConversationNavigator(this) {
            @Override
            public void openConversation(Conversation conv) {
                try {
                    conv.setHasUnreadMessage(false);
                    conversationView.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                }
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(conv.getName());
                conversationDetailView.setConversation(conv);
                conversationDetailView.setVisibility(View.VISIBLE);
            }
        };

        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        settings = Settings.getInstance(this);
        // Assigned after the receiver and EventBus registrations, so onDestroy uses its non-null
        // value as proof that all of them happened.
        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.setListener(this);
        homeKeyWatcher.register();
        //init chathead view
        initChathead();
        // canShowChathead always returns false, so showChathead always runs here and its own
        // checks decide whether the icon appears.
        if (canShowChathead()) {
        } else {
            showChathead();
        }
        startForegroundNotification();
        if (FlashStorage.isFlashEnabled(getApplicationContext())
                && OverlayHelper.hasNotificationAccess(getApplicationContext())) {
            OverlayHelper.rebindNotificationListener(getApplicationContext());
        }
    }

    /**
     * Called from onCreate and whenever the chathead setting changes, so the tap target follows
     * the current touch-bar setting.
     */
    private void startForegroundNotification() {
        PendingIntent pendingIntent = null;
        // A tap broadcasts show_touchbar to this service's receiver when the touch bar is enabled,
        // otherwise it opens MainActivity. Both share requestCode, and FLAG_UPDATE_CURRENT
        // replaces a matching existing PendingIntent. Both are immutable, as Android 12 requires.
        if (settings.isTouchBarEnabled()) {
            pendingIntent = PendingIntent.getBroadcast(this, requestCode, new Intent("show_touchbar"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, requestCode, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        // The channel id comes from the group_id_background_service string; PRIORITY_MIN keeps the
        // notification as unobtrusive as the platform allows on versions without channels.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.group_id_background_service));
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_message_background))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        startForeground(notificationId, builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command starts AppCheckService again if it is not already running.
        if (!AppCheckService.isRunning(this.getApplicationContext())) {
            Intent startIntent = new Intent(this.getApplicationContext(),
                    AppCheckService.class);
            this.getApplicationContext().startService(startIntent);
        }
        // chatheadManager is null only when onCreate stopped early for lack of overlay permission
        // or after releaseChathead ran; in those cases the last intent is redelivered on restart,
        // otherwise the service restarts sticky.
        return chatheadManager != null ? START_STICKY : START_REDELIVER_INTENT;
    }

    /**
     * Always returns false, so every caller that negates it goes on to call showChathead.
     */
    private boolean canShowChathead() {
        return false;
    }

    /**
     * Shows the icon only with no panel open and the touch bar disabled. Existing floating views
     * are removed and the icon is detached from any parent first, because adding a view that still
     * has a parent throws.
     */
    private void showChathead() {
        if (touchBarView == null
                && !settings.isTouchBarEnabled()) {
            removeChathead();
            ViewParent parent = chatheadIcon.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(chatheadIcon);
            }
            DisplayMetrics metrics = new DisplayMetrics();
            // Display mode and saved options, including the stored position, are applied to the
            // manager before the icon is added.
            OverlayPreferences.applyDisplayMode(this, chatheadManager);
            chatheadParams = OverlayPreferences.loadSettings(this, metrics);
            chatheadParams.overMargin = getResources().getDimensionPixelOffset(R.dimen.notification_bar_height);
            chatheadManager.addViewToWindow(chatheadIcon, chatheadParams);
            // Starts at full opacity and dims after a delay, as in fadeChathead.
            fadeChathead();
        }
    }

    /**
     * The icon has a window token only while attached, so this is a no-op when the chathead is not
     * showing.
     */
    public void removeChathead() {
        if (chatheadIcon.getWindowToken() != null) {
            chatheadManager.removeAllViewToWindow();
        }
    }

    /**
     * Builds the manager with this service as its listener and creates the icon once; showChathead
     * adds and removes the same icon later.
     */
    private void initChathead() {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        chatheadManager = new FloatingViewManager(this, this);
        // No trash target appears while dragging, so the user cannot drag the icon away to dismiss
        // it.
        chatheadManager.setTrashViewEnabled(false);
        chatheadIcon = new ChatheadIconView(this);
        chatheadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the app is the default SMS app, a click opens the system prompt to make it
                // so; afterwards it opens the panel on tab position 1.
                if (!isDefaultSmsApp()) {
                    requestDefaultSmsApp();
                } else {
                    showTabView(1);
                }
            }
        });
    }

    /**
     * Builds and shows the panel on the given bottom-bar position. With a fingerprint app lock, a
     * separate LockScreenActivity is launched in a fresh task and no panel is built; other lock
     * types are handled inside the panel by a LockView.
     */
    private void showTabView(int tabIndex) {
        if ((isAppLockEnabled()) && LockManager.getLockType("lock_app") == TypeLock.FINGERPRINT) {
            Intent intent = new Intent(this, LockScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from_service", true);
            intent.putExtra("session_id", "lock_app");
            startActivity(intent);
            return;
        }
        // An open panel stays the only one.
        if (touchBarView != null) {
            return;
        }
        // The chathead is hidden while the panel is open; hideTouchBar shows it again once the
        // panel is removed.
        removeChathead();
        // Inflated with no parent, so its size and placement come from the
        // WindowManager.LayoutParams built below.
        touchBarView = (LinearLayoutKeyEvent) LayoutInflater.from(this).inflate(R.layout.layout_touchbar_view, null);
        touchBarView.setBackPressListener(this);
        callLogView = (ListCallLogView) touchBarView.findViewById(R.id.lv_calllog);
        callLogView.setCallbackTouchbar(this);
        // Any press on this area closes the panel; returning true consumes every event so none
        // reaches views underneath.
        touchBarView.findViewById(R.id.fl_touch_bar).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideTouchBar();
                }
                return true;
            }
        });
        lockContainer = (FrameLayout) touchBarView.findViewById(R.id.lock_container);
        callLogView = (ListCallLogView) touchBarView.findViewById(R.id.lv_calllog);
        contactView = (ListContactView) touchBarView.findViewById(R.id.lv_contact);
        conversationView = (ListConversationView) touchBarView.findViewById(R.id.lv_conversation);
        fbMessView = (FBMessView) touchBarView.findViewById(R.id.fb_mess_view);
        dialpadView = (DialpadContainer) touchBarView.findViewById(R.id.fl_keyboard);

        fbMessView.setTouchBarService(this);
        conversationView.setOnCreateNewMessage(this);
        contactView.init(conversationListener);
        titleView = (TextView) touchBarView.findViewById(R.id.tb_title);
        conversationDetailView = (ConversationDetailView) touchBarView.findViewById(R.id.conversation_detail);
        dialpadView = (DialpadContainer) touchBarView.findViewById(R.id.fl_keyboard);

        conversationDetailView.setOnChangeConversation(this);
        bottomBar = (BottomBarExtend) touchBarView.findViewById(R.id.bottom_bar);
        // Run after all tab views are looked up, because the tab listener toggles each of them.
        setupConversationListener();
        // tabIndex is a tab position, while the listener compares tab resource ids.
        setupBottomBar(tabIndex);

        // Full-screen overlay that may extend past the screen bounds and is translucent for the
        // dim layer; without FLAG_NOT_FOCUSABLE it can receive key input such as back.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                overlayType, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        // The window resizes when the soft keyboard appears, keeping the message input visible.
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        // For non-fingerprint lock types a LockView covers the panel inside lockContainer until
        // onUnlockSuccess removes it.
        if (isAppLockEnabled() && LockManager.getLockType("lock_app") != TypeLock.FINGERPRINT) {
            Bundle args = new Bundle();
            args.putString("session_id", "lock_app");
            lockView = new LockView(this, args);
            lockView.setOnUnlockListener(this);
            FrameLayout.LayoutParams fLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lockContainer.addView(lockView, fLayoutParams);
        }

        // The window is added before the background and content views are looked up and animated.
        windowManager.addView(touchBarView, layoutParams);
        backgroundView = touchBarView.findViewById(R.id.background);
        // ValueAnimator.ofArgb needs API 21; older versions set the final colour at once instead
        // of fading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Fades from color_background_transparent to color_transparent over 400 ms;
            // hideTouchBar runs the same pair in reverse over 300 ms.
            final ValueAnimator colorAnimation = ValueAnimator.ofArgb(
                    ContextCompat.getColor(this, R.color.color_background_transparent),
                    ContextCompat.getColor(this, R.color.color_transparent));
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    backgroundView.setBackgroundColor((Integer) animator.getAnimatedValue());
                }

            });
            colorAnimation.setDuration(400);
            colorAnimation.start();
        } else {
            int color = ContextCompat.getColor(this, R.color.color_transparent);
            backgroundView.setBackgroundColor(color);
        }
        contentView = touchBarView.findViewById(R.id.content);
        // Content starts one real screen height below its place and slides to zero; when the slide
        // ends the chathead badges are cleared.
        contentView.setTranslationY(ScreenSizeUtils.getScreenRealHeight(this));
        contentView.animate().translationY(0).setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                ;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clearBadge();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ;
            }
        });
    }

    @Override
    public void onUnlockSuccess() {
        // Removes the lock overlay after a successful unlock so the panel beneath can be used.
        lockContainer.removeViewInLayout(lockView);
    }

    /**
     * A failed unlock changes nothing, so the LockView keeps covering the panel.
     */
    @Override
    public void onUnlockFail() {
    }

    /**
     * Each tab shows its own view and hides the other four, so only one is visible. The GONE check
     * makes reselecting the current tab a no-op; for example, choosing the contact tab while
     * conversations show makes contacts visible and the other four gone.
     */
    private void setupBottomBar(int tabIndex) {
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelected(int tabId) {
                if (tabId == R.id.tab_conversation) {
                    if (conversationView.getVisibility() == View.GONE) {
                        conversationView.setVisibility(View.VISIBLE);
                        callLogView.setVisibility(View.GONE);
                        contactView.setVisibility(View.GONE);
                        fbMessView.setVisibility(View.GONE);
                        dialpadView.setVisibility(View.GONE);
                    }
                } else if (tabId == R.id.tab_contact) {
                    if (contactView.getVisibility() == View.GONE) {
                        contactView.setVisibility(View.VISIBLE);
                        callLogView.setVisibility(View.GONE);
                        conversationView.setVisibility(View.GONE);
                        fbMessView.setVisibility(View.GONE);
                        dialpadView.setVisibility(View.GONE);
                    }
                } else if (tabId == R.id.tab_call_log) {
                    if (callLogView.getVisibility() == View.GONE) {
                        callLogView.setVisibility(View.VISIBLE);
                        contactView.setVisibility(View.GONE);
                        conversationView.setVisibility(View.GONE);
                        fbMessView.setVisibility(View.GONE);
                        dialpadView.setVisibility(View.GONE);
                    }
                } else if (tabId == R.id.tab_dialpad) {
                    if (dialpadView.getVisibility() == View.GONE) {
                        dialpadView.setVisibility(View.VISIBLE);
                        callLogView.setVisibility(View.GONE);
                        contactView.setVisibility(View.GONE);
                        conversationView.setVisibility(View.GONE);
                        fbMessView.setVisibility(View.GONE);
                    }
                } else if (tabId == R.id.tab_fb_mess) {
                    if (fbMessView.getVisibility() == View.GONE) {
                        fbMessView.setVisibility(View.VISIBLE);
                        callLogView.setVisibility(View.GONE);
                        contactView.setVisibility(View.GONE);
                        conversationView.setVisibility(View.GONE);
                        dialpadView.setVisibility(View.GONE);
                    }
                }
            }
        });
        bottomBar.selectTab(tabIndex, true);
    }

    /**
     * Taps in the conversation list go through the same navigator that the contact list uses.
     */
    private void setupConversationListener() {
        conversationView.setOnClickViewConversationListener(conversationListener);
    }

    /**
     * Runs only when a panel exists and is attached. The dim layer fades back over 300 ms while
     * the content slides down one real screen height; removal waits for the slide to end.
     */
    public void hideTouchBar() {
        if (touchBarView != null && touchBarView.getWindowToken() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final ValueAnimator colorAnimation = ValueAnimator.ofArgb(
                        ContextCompat.getColor(this, R.color.color_transparent),
                        ContextCompat.getColor(this, R.color.color_background_transparent));
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        backgroundView.setBackgroundColor((Integer) animator.getAnimatedValue());
                    }

                });
                colorAnimation.setDuration(300);
                colorAnimation.start();
            } else {
                int color = ContextCompat.getColor(this, R.color.color_background_transparent);
                backgroundView.setBackgroundColor(color);
            }
            contentView.animate().translationY(ScreenSizeUtils.getScreenRealHeight(this)).setListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    ;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    ;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // ensure to only remove view if present. (it may already be removed)
                    if (touchBarView != null) {
                        // Removed immediately so that showChathead, which checks touchBarView, can
                        // re-add the icon in the same step.
                        windowManager.removeViewImmediate(touchBarView);
                        touchBarView = null;
                        if (!canShowChathead()) {
                            showChathead();
                        }
                        // Re-arms lock_app, so the next open checks the app lock again whenever
                        // the settings require it.
                        LockManager.setLockEnabled(true, "lock_app");
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    ;
                }
            });
        }
    }

    /**
     * Nothing is done when the library finishes the floating view.
     */
    @Override
    public void onFinishFloatingView() {
    }

    /**
     * A drag shows the icon at full opacity and closes any popup it shows.
     */
    @Override
    public void onTouchStarted() {
        chatheadIcon.setAlpha(1.0f);
        chatheadIcon.dismissPopup();
    }

    /**
     * When a drag ends, the position is saved, the fade restarts and the badge moves to the side
     * away from the nearer edge: an icon on the left half gets its badge on the right.
     */
    @Override
    public void onTouchFinished(boolean isFinishing, int x, int y) {
        if (!isFinishing) {
            OverlayPreferences.savePosition(this, x, y);
            fadeChathead();
            chatheadIcon.updateBadge(OverlayPreferences.isOnLeftHalf(this) ? ChatheadIconView.BadgeSide.RIGHT : ChatheadIconView.BadgeSide.LEFT);
        }
    }

    /**
     * The icon shows at full opacity, then after 2000 ms fades to 0.6 over 1000 ms, so it dims
     * about three seconds after the last touch.
     */
    private void fadeChathead() {
        chatheadIcon.setAlpha(1.0f);
        chatheadIcon.animate().alpha(0.6f).setDuration(1000).setStartDelay(2000);
    }

    /**
     * The unread query runs on the IO scheduler and its result is delivered on the main thread,
     * where badge views may be changed.
     */
    private void observeUnreadCount() {
        unreadSubscription = SearchMessagesQuery.getUnreadCount(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object result) {
                        // The raw Action1 receives the count as Object, which is cast to Integer
                        // here.
                        updateBadgeCount((Integer) result);
                    }

                    public void updateBadgeCount(Integer unreadCount) {
                        // A positive count shows a badge on the side away from the nearer edge.
                        // Zero clears it, and the count always goes on to the launcher icon.
                        if (unreadCount > 0) {
                            chatheadIcon.showBadge(OverlayPreferences.isOnLeftHalf(TouchBarService.this)
                                    ? ChatheadIconView.BadgeSide.RIGHT : ChatheadIconView.BadgeSide.LEFT, unreadCount);
                        } else {
                            clearBadge();
                        }
                        ShortcutBadger.applyCount(getApplicationContext(), unreadCount);
                    }
                });
    }

    /**
     * Clears only the chathead badges; the launcher count changes only through observeUnreadCount.
     */
    private void clearBadge() {
        chatheadIcon.resetBadges();
    }

    /**
     * A null conversation means a new message is being composed, so the title shows the new_msg
     * text.
     */
    @Override
    public void onConversationChanged(Conversation conv) {
        titleView.setVisibility(View.VISIBLE);
        if (conv == null) {
            titleView.setText(R.string.new_msg);
        } else {
            titleView.setText(conv.getName());
        }
    }

    /**
     * Opens the detail view with no conversation, the case onConversationChanged titles as a new
     * message.
     */
    @Override
    public void onCreateNewMessage() {
        conversationDetailView.setConversation(null);
        conversationDetailView.setVisibility(View.VISIBLE);
    }

    /**
     * Before KitKat there was no default SMS app, so the check passes; from KitKat the package
     * must equal the system's default, and a null default gives false.
     */
    private boolean isDefaultSmsApp() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        && getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(this)));
    }

    /**
     * Opens the system prompt to change the default SMS app; FLAG_ACTIVITY_NEW_TASK is required
     * when starting an activity from a service.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void requestDefaultSmsApp() {
        Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Has no effect when no panel is open, since hideTouchBar checks touchBarView first.
        hideTouchBar();
    }

    /**
     * Removes the floating views and drops the manager only when the icon is attached; otherwise
     * the manager is kept.
     */
    private void releaseChathead() {
        if (chatheadManager != null && (chatheadIcon.getWindowToken() != null)) {
            chatheadManager.removeAllViewToWindow();
            chatheadManager = null;
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onCreate (none when it stopped for want of the overlay
        // permission) and removes an open panel.
        releaseChathead();
        if (touchBarView != null) {
            windowManager.removeViewImmediate(touchBarView);
            touchBarView = null;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so this block runs only after onCreate reached its registrations.
        if (homeKeyWatcher != null) {
            unregisterReceiver(receiver);
            EventBus.getDefault().unregister(this);
            if (unreadSubscription != null) {
                unreadSubscription.unsubscribe();
            }
            homeKeyWatcher.unregister();
        }
        super.onDestroy();
    }

    /**
     * Sends the dismiss_touchbar action, which the receiver turns into hideTouchBar.
     */
    public static void sendDismissBroadcast(Context context) {
        context.sendBroadcast(new Intent("dismiss_touchbar"));
    }

    /**
     * Back steps out one level at a time: emoji panel, then conversation detail, then the whole
     * panel. With the emoji panel open, three presses hide it, close the detail and close the
     * panel.
     */
    @Override
    public void onBackPressed() {
        if (isConversationDetailShown()) {
            if (conversationDetailView.isEmojiPanelShown()) {
                conversationDetailView.hideEmojiPanel();
            } else {
                conversationDetailView.setVisibility(View.GONE);
                // The list is refreshed when leaving a conversation, and the title is cleared and
                // hidden.
                conversationView.refresh();
                titleView.setText("");
                titleView.setVisibility(View.GONE);
            }
        } else {
            hideTouchBar();
        }
    }

    @Override
    public void onHomeKeyPressed() {
        hideTouchBar();
    }

    @Override
    public void onRecentAppsPressed() {
        hideTouchBar();
    }

    @Override
    public void onComplete() {
        hideTouchBar();
    }

    /**
     * EventBus subscriber, active between the register call in onCreate and the unregister in
     * onDestroy; a hide event goes through onComplete.
     */
    @Subscribe
    public void onEvent(TouchBarHideEvent event) {
        onComplete();
    }

    @Subscribe
    public void onEvent(ChatheadRefreshEvent event) {
        chatheadIcon.updateSize();
    }

    @Subscribe
    public void onEvent(ConversationRefreshEvent event) {
        conversationView.refresh();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Schedules a restart one second after the task is removed. At elapsedRealtime 50,000 ms
        // the alarm fires at 51,000 ms. ELAPSED_REALTIME does not wake the device, and
        // FLAG_ONE_SHOT lets the PendingIntent be used once; it is immutable, as Android 12 requires.
        Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
        restartServiceIntent.setPackage(getPackageName());
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);

        // The restart alarm is scheduled before the superclass handles task removal.
        super.onTaskRemoved(rootIntent);
    }

    /**
     * conversationDetailView is assigned only in showTabView; receiver callers check touchBarView
     * before calling this.
     */
    private boolean isConversationDetailShown() {
        return conversationDetailView.getVisibility() == View.VISIBLE;
    }

    /**
     * Both the lock-required setting and the lock_app state must be on; hideTouchBar re-enables
     * lock_app whenever the panel closes.
     */
    private boolean isAppLockEnabled() {
        return settings.isLockRequired() && LockManager.isLockEnabled("lock_app");
    }
}
