package vn.calmeren.messenger.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.astuetz.PagerSlidingTabStrip;

import java.util.Arrays;

import unnamed.ColorBitmapUtils;
import unnamed.EmojiStore;
import unnamed.ResourceUtils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.adapter.EmojiAdapter;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.model.sms.Conversation;

/**
 * Tabbed pager of emoji grids. setConversation must run before setTabColor, since setTabColor uses
 * the adapter that setupPager creates.
 */
public class EmojiView extends FrameLayout {
    private final String tag = getClass().getSimpleName();
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    private EmojiViewListener listener;

    private EmojiPagerAdapter adapter;

    public EmojiView(Context context) {
        super(context);
        init();
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated without attaching, then added explicitly below, so the layout's root becomes
        // this view's only child.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.emoji_view, this, false);

        tabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.tabs);
        viewPager = (ViewPager) v.findViewById(R.id.pager);

        // Taps on the layout root ask the listener to close the panel; with no listener set they
        // do nothing.
        v.findViewById(R.id.emoji_root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCloseClicked();
                }
            }
        });

        addView(v);
    }

    /**
     * Each call replaces the pager adapter, so the listener passed here is the one every grid page
     * receives.
     */
    public void setConversation(Conversation conversation, EmojiViewListener listener) {
        this.listener = listener;

        setupPager();

        Settings settings = Settings.getInstance(getContext());
        // Without a conversation, or with no stored color for its thread, tabs use the accent
        // color.
        if (conversation == null) {
            setTabColor(ResourceUtils.getColor(getContext(), R.color.colorAccent));
        } else {
            setTabColor(settings.getConversationColor(conversation.getThreadId(),
                    ResourceUtils.getColor(getContext(), R.color.colorAccent)));
        }
    }

    public void setTabColor(int color) {
        tabStrip.setIndicatorColor(color);
        adapter.setColor(color);
        tabStrip.notifyDataSetChanged();
    }

    private void setupPager() {
        adapter = new EmojiPagerAdapter(getContext(), listener);
        viewPager.setAdapter(adapter);
        // Opens on position 1 (people) rather than position 0 (recent).
        viewPager.setCurrentItem(1);
        tabStrip.setViewPager(viewPager);
    }

    public interface EmojiViewListener {
        void onCloseClicked();

        void onEmojiSelected(int codePoint);
    }

    /**
     * Six fixed pages. Positions 0 to 5 must mean the same category in getEmojis, getPageIcon and
     * getPageSelectedIcon, and getCount must stay in step with them.
     */
    static class EmojiPagerAdapter extends PagerAdapter implements PagerSlidingTabStrip.IconTabProvider {
        private Context context;
        private EmojiViewListener listener;
        private int color;

        private EmojiStore emojiSource;

        public EmojiPagerAdapter(Context context, EmojiViewListener listener) {
            super();
            this.context = context;
            this.listener = listener;
            emojiSource = new EmojiStore(context);
            // Accent color until setColor is called; getPageSelectedIcon tints every
            // selected icon with it.
            color = ResourceUtils.getColor(context, R.color.colorAccent);
        }

        public void setColor(int color) {
            this.color = color;
            // Notifies so that icons built from the new color are requested again.
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every page gets a fresh grid. The returned view is the page key, which is why
            // isViewFromObject compares by identity.
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.emoji_grid, container, false);

            // Column count comes from resources, so it can vary by configuration.
            recyclerView.setLayoutManager(new GridLayoutManager(context, context.getResources().getInteger(R.integer.emoji_columns)));
            recyclerView.setAdapter(new EmojiAdapter(Arrays.asList(getEmojis(position)), listener));

            container.addView(recyclerView);
            return recyclerView;
        }

        private String[] getEmojis(int position) {
            Resources res = context.getResources();
            // Position 0 is the recent list from EmojiStore. Any position above 4 falls through to
            // objects.
            if (position == 0) {
                return emojiSource.getEmojis().toArray(new String[0]);
            } else if (position == 1) {
                return res.getStringArray(R.array.emoji_people_array);
            } else if (position == 2) {
                return res.getStringArray(R.array.emoji_travel_array);
            } else if (position == 3) {
                return res.getStringArray(R.array.emoji_nature_array);
            } else if (position == 4) {
                return res.getStringArray(R.array.emoji_activities_array);
            } else {
                return res.getStringArray(R.array.emoji_objects_array);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RecyclerView) object);
        }

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }

        @Override
        public Drawable getPageIcon(int position) {
            // Positions 2 and 5 are tinted with the unselected color; the other icons are returned
            // untinted.
            if (position == 0) {
                return ResourceUtils.getDrawable(getContext(), R.drawable.ic_emoji_recent);
            } else if (position == 1) {
                return ResourceUtils.getDrawable(getContext(), R.drawable.ic_emoji_smile);
            } else if (position == 2) {
                return ColorBitmapUtils.tintDrawable(getContext(), R.drawable.ic_local_airport_black_24dp, ResourceUtils.getColor(getContext(), R.color.emoji_tab_unselected_color));
            } else if (position == 3) {
                return ResourceUtils.getDrawable(getContext(), R.drawable.ic_emoji_nature);
            } else if (position == 4) {
                return ResourceUtils.getDrawable(getContext(), R.drawable.ic_emoji_sports);
            }
            return ColorBitmapUtils.tintDrawable(getContext(), R.drawable.ic_emoji_objects_host, ResourceUtils.getColor(getContext(), R.color.emoji_tab_unselected_color));
        }

        @Override
        public Drawable getPageSelectedIcon(int position) {
            // Every icon is tinted with the current color, so setColor changes all of them.
            if (position == 0) {
                return ColorBitmapUtils.tintDrawable(getContext(), R.drawable.ic_emoji_recent_material, color);
            } else if (position == 1) {
                return ColorBitmapUtils.tintDrawable(getContext(), R.drawable.ic_emoji_smile_material, color);
            } else if (position == 2) {
                return ColorBitmapUtils.tintDrawable(getContext(), R.drawable.ic_local_airport_black_24dp, color);
            } else if (position == 3) {
                return ColorBitmapUtils.tintDrawable(getContext(), R.drawable.ic_emoji_nature_material, color);
            } else if (position == 4) {
                return ColorBitmapUtils.tintDrawable(getContext(), R.drawable.ic_emoji_sports_material, color);
            }
            return ColorBitmapUtils.tintDrawable(getContext(), R.drawable.ic_emoji_objects_host, color);
        }

        private Context getContext() {
            return context;
        }
    }
}
