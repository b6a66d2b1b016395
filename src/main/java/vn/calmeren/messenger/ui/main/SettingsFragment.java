/*
 * Shows the settings screen, where each row click opens its own settings activity. The premium
 * flag on App decides whether the security row opens its settings or an upgrade prompt, and it
 * also sets how the lock row and the buy button look. onResume reads the flag again each time, so
 * a premium change made in another screen shows when this fragment becomes visible again.
 */
package vn.calmeren.messenger.ui.main;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huyanh.base.activity.UpgradePremiumActivity;

import unnamed.BaseFragment;

import vn.calmeren.messenger.App;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.ui.FeedbackActivity;
import vn.calmeren.messenger.ui.setting.ChatheadSettingActivity;
import vn.calmeren.messenger.ui.setting.LanguageSettingActivity;
import vn.calmeren.messenger.ui.setting.SecuritySettingsActivity;
import vn.calmeren.messenger.ui.setting.SettingCallFlashActivity;
import vn.calmeren.messenger.ui.setting.SettingsSmsActivity;
import vn.calmeren.messenger.widget.SquareHeightImageButton;

public class SettingsFragment extends BaseFragment {

    @BindView(R.id.iv_lock)
    SquareHeightImageButton ivLock;
    @BindView(R.id.tv_lock)
    TextView tvLock;
    @BindView(R.id.mVersion)
    TextView mVersion;
    @BindView(R.id.btnBuyPro)
    View btnBuyPro;
    public static int counter = 5469;
    private Settings settings;

    /**
     * Returns a fragment with an empty argument bundle; nothing in this class reads from it.
     */
    public static SettingsFragment newInstance() {
        Bundle bundle = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.llSms)
    void goSettingsSms() {
        Intent intent = new Intent(getContext(), SettingsSmsActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, such as a Service. From an activity host the flag is left off. The other
        // launchers below repeat the same check.
        if (getContext() instanceof Service) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    @OnClick(R.id.llChathead)
    void goSettingChathead() {
        Intent intent = new Intent(getContext(), ChatheadSettingActivity.class);
        if (getContext() instanceof Service) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    @OnClick(R.id.llCallFlash)
    void goSettingCallFlash() {
        Intent intent = new Intent(getContext(), SettingCallFlashActivity.class);
        if (getContext() instanceof Service) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    @OnClick(R.id.btnBuyPro)
    void goBuyPro() {
        Intent intent = new Intent(getContext(), UpgradePremiumActivity.class);
        if (getContext() instanceof Service) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    @OnClick(R.id.llLanguage)
    void goLanguageSettings() {
        Intent intent = new Intent(getContext(), LanguageSettingActivity.class);
        if (getContext() instanceof Service) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    /**
     * Without premium, this shows a dialog whose "Buy Now" button opens UpgradePremiumActivity and
     * whose "Cancel" button only closes it. With premium, it opens SecuritySettingsActivity the
     * same way as the other rows.
     */
    @OnClick(R.id.llSecuritySetting)
    void goSecuritySettings() {
        // Security settings are only available with premium; otherwise offer the upgrade
        if (!App.getInstance().isPremium) {
            new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme)
                    .setTitle(getString(R.string.hint))
                    .setMessage(getString(R.string.message_open_securuty))
                    .setPositiveButton("Buy Now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            startActivity(new Intent(getActivity(), UpgradePremiumActivity.class));
                        }
                    }).setNegativeButton("Cancel", null).show();
        } else {
            Intent intent = new Intent(getContext(), SecuritySettingsActivity.class);
            if (getContext() instanceof Service) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        }
    }

    @OnClick(R.id.btnFeedback)
    void feedback() {
        startActivity(new Intent(getContext(), FeedbackActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings is fetched once, when the fragment is created. getContext() is usable here
        // because a fragment is attached to its host before onCreate runs.
        settings = Settings.getInstance(getContext());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mVersion.setText("1.3.0");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns early when either lock view is not bound yet or no longer bound, so nothing
        // below is repainted.
        if (ivLock == null || tvLock == null) {
            return;
        }
        // With premium the lock shows open, the label is black and the buy button is removed.
        // Without it the lock shows closed, the label is grey and the buy button is shown. GONE
        // also frees the space the button took in the layout.
        if (App.getInstance().isPremium) {
            ivLock.setImageResource(R.drawable.holo_lock_open);
            tvLock.setTextColor(Color.BLACK);
            btnBuyPro.setVisibility(View.GONE);
        } else {
            ivLock.setImageResource(R.drawable.holo_lock_closed);
            tvLock.setTextColor(Color.parseColor("#BDBDBD"));
            btnBuyPro.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_settings;
    }

}
