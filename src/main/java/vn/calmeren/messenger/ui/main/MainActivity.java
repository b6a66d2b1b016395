/*
 * Drives the top bar. Each edit of the search field is posted on the default EventBus as a
 * TextHolder. The search button shows the field and swaps the search fragment into its container,
 * and the clear button empties the field, hides it and removes the fragment. showSearch switches
 * the title, field, buttons and container together, so only one of the two bar states shows. The
 * upgrade icon starts UpgradePremiumActivity and is hidden on resume for premium users.
 */
package vn.calmeren.messenger.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huyanh.base.activity.UpgradePremiumActivity;
import com.roughike.bottombar.BottomBar;

import org.greenrobot.eventbus.EventBus;

import unnamed.KeywordSearchFragment;
import unnamed.TextHolder;

import vn.calmeren.messenger.App;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.ui.BaseActivity;

/**
 * The main screen: MainFragment's four tabs under a bar with the search field and the upgrade
 * icon. While searching, KeywordSearchFragment covers the tabs and follows the typed text.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.search)
    ImageButton mSearch;
    @BindView(R.id.input_search)
    EditText mInputSearch;
    @BindView(R.id.clear)
    ImageButton mClear;
    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;
    @BindView(R.id.search_container)
    FrameLayout mSearchContainer;
    @BindView(R.id.img_upgrade_premium)
    ImageView ivUpgrade;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posts the whole text after every change, including the empty text set by
                // clearSearch.
                EventBus.getDefault().post(new TextHolder(s.toString()));
            }
        });
        ivUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, UpgradePremiumActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The icon and its word share a frame; a premium user sees neither.
        ((View) ivUpgrade.getParent()).setVisibility(App.getInstance().isPremium ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.search)
    void search() {
        showSearch(true);
        // replace rather than add, so a second tap still leaves one fragment, which starts from
        // the text already in the field.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.search_container, KeywordSearchFragment.newInstance(mInputSearch.getText().toString()))
                .commit();
        mInputSearch.requestFocus();
    }

    @OnClick(R.id.clear)
    void clearSearch() {
        // Cleared first, so the watcher posts the empty text before the fragment is removed.
        mInputSearch.setText("");
        showSearch(false);
        getSupportFragmentManager().beginTransaction()
                .remove(getSupportFragmentManager().findFragmentById(R.id.search_container))
                .commit();
    }

    /**
     * The search and close buttons sit in frames with their words, so the frames are shown or
     * hidden.
     */
    private void showSearch(boolean shown) {
        findViewById(R.id.title).setVisibility(shown ? View.GONE : View.VISIBLE);
        mInputSearch.setVisibility(shown ? View.VISIBLE : View.GONE);
        ((View) mSearch.getParent()).setVisibility(shown ? View.GONE : View.VISIBLE);
        ((View) mClear.getParent()).setVisibility(shown ? View.VISIBLE : View.GONE);
        mSearchContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
