package vn.calmeren.messenger.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.ncapdevi.fragnav.FragNavController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;

import vn.calmeren.messenger.R;

/**
 * Hosts the five main tabs in R.id.container and switches between them as bottom bar tabs are
 * selected.
 */
public class MainFragment extends BaseFragment {

    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;
    private FragNavController navController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate rather than initViews so navController exists before
        // onSaveInstanceState uses it. The saved state goes to the controller's builder.
        setupFragNav(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setupTabListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (navController != null) {
            navController.onSaveInstanceState(outState);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main;
    }

    private void setupFragNav(Bundle savedInstanceState) {
        FragNavController.Builder navBuilder = FragNavController.newBuilder(savedInstanceState, getChildFragmentManager(), R.id.container);
        FragNavTransactionOptions.Builder builder = FragNavTransactionOptions.newBuilder();
        // Tab switches use the slide-in-right / slide-out-left animators.
        builder.customAnimations(R.animator.slide_in_right, R.animator.slide_out_left);
        navBuilder.defaultTransactionOptions(builder.build());

        // One root fragment per bottom bar tab, in tab order
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ListThreadSmsFragment.newInstance());
        fragments.add(ContactFragment.newInstance());
        fragments.add(CallLogFragment.newInstance());
        fragments.add(SettingsFragment.newInstance());
        fragments.add(new ListMessengerAppFragment());

        // The tab listener refers to these fragments by index 0 to 4, so reordering this list
        // means changing the listener too.
        navBuilder.rootFragments(fragments);
        navController = navBuilder.build();
        navController.switchTab(0);
    }

    private void setupTabListener() {
        mBottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                // Each branch is skipped when that tab is already the current one. A tab id
                // outside these five is ignored.
                if (tabId == R.id.conversation && navController.getCurrentStackIndex() != 0) {
                    navController.switchTab(0);
                } else if (tabId == R.id.contact && navController.getCurrentStackIndex() != 1) {
                    navController.switchTab(1);
                }else if (tabId == R.id.call && navController.getCurrentStackIndex() != 2) {
                    navController.switchTab(2);
                }else if(tabId == R.id.setting && navController.getCurrentStackIndex() != 3) {
                    navController.switchTab(3);
                }else if(tabId == R.id.messenger_apps && navController.getCurrentStackIndex() != 4) {
                    navController.switchTab(4);
                }
            }
        });
    }

}
