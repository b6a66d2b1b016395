package vn.calmeren.messenger.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.ncapdevi.fragnav.FragNavController;
import com.roughike.bottombar.BottomBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.TabSelectListener;
import unnamed.TransactionOptions;

import vn.calmeren.messenger.R;

/**
 * Hosts the four main tabs in R.id.container and switches between them as bottom bar tabs are
 * selected.
 */
public class MainFragment extends BaseFragment {

    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;
    private FragNavController navController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate rather than initViews so navController exists before onResume, onPause
        // and onSaveInstanceState use it. The saved state goes to the controller's builder.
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
            navController.a(outState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        navController.f();
    }

    @Override
    public void onResume() {
        super.onResume();
        navController.g();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main;
    }

    private void setupFragNav(Bundle savedInstanceState) {
        FragNavController.a navBuilder = FragNavController.a(savedInstanceState, getChildFragmentManager(), R.id.container);
        TransactionOptions.Builder builder = TransactionOptions.newBuilder();
        // Tab switches use the slide-in-right / slide-out-left animators.
        builder.setAnimations(R.animator.slide_in_right, R.animator.slide_out_left);
        navBuilder.a(builder.build());

        // One root fragment per bottom bar tab, in tab order
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ListThreadSmsFragment.newInstance());
        fragments.add(ContactFragment.newInstance());
        fragments.add(CallLogFragment.newInstance());
        fragments.add(SettingsFragment.newInstance());

        // The tab listener refers to these fragments by index 0 to 3, so reordering this list
        // means changing the listener too.
        navBuilder.a(fragments);
        navController = navBuilder.a();
        navController.a(0);
        navController.e();
    }

    private void setupTabListener() {
        mBottomBar.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                // Each branch is skipped when d() already returns that tab's index. A tab id
                // outside these four is ignored.
                if (tabId == R.id.conversation && navController.d() != 0) {
                    navController.a(0);
                } else if (tabId == R.id.contact && navController.d() != 1) {
                    navController.a(1);
                }else if (tabId == R.id.call && navController.d() != 2) {
                    navController.a(2);
                }else if(tabId == R.id.setting && navController.d() != 3) {
                    navController.a(3);
                }
            }
        });
    }

}
