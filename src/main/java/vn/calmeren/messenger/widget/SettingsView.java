/*
 * Builds the settings screen as a single inflated child inside a ScrollView. Each menu row gets a
 * click listener that opens its settings activity. When the view is hosted by a Service, the
 * intent is marked for a new task and tagged with "from_service". The security row is gated on the
 * premium flag read from the application object. Premium users go straight to the security
 * activity; others get an overlay dialog offering the upgrade.
 */
package vn.calmeren.messenger.widget;

import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huyanh.base.activity.UpgradePremiumActivity;

import vn.calmeren.messenger.App;
import vn.calmeren.messenger.R;
import vn.calmeren.messenger.touchbar.TouchBarService;
import vn.calmeren.messenger.ui.FeedbackActivity;
import vn.calmeren.messenger.ui.setting.ChatheadSettingActivity;
import vn.calmeren.messenger.ui.setting.LanguageSettingActivity;
import vn.calmeren.messenger.ui.setting.SecuritySettingsActivity;
import vn.calmeren.messenger.ui.setting.SettingsSmsActivity;

public class SettingsView extends ScrollView {
    private App app;
    /**
     * Both views are assigned once in setupViews and styled from the premium flag at that moment.
     * A later change to the flag is not reflected until the view is built again.
     */
    private SquareHeightImageButton statusIcon;
    private TextView statusText;

    public SettingsView(Context context) {
        this(context, null);
    }

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        app = (App) getContext().getApplicationContext();
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated with attachToRoot false so it can be set up first and added once
        // at the end, keeping the ScrollView's single-child rule.
        View view = inflater.inflate(R.layout.settings_view, this, false);
        {
            statusIcon = (SquareHeightImageButton) view.findViewById(R.id.status_icon);
            statusText = (TextView) view.findViewById(R.id.status_text);
            // This branch picks the status icon and a dark or grey text color.
            if (app.isPremium) {
                statusIcon.setImageResource(2130837789);
                statusText.setTextColor(Color.BLACK);
            }
            else {
                statusIcon.setImageResource(2130837791);
                statusText.setTextColor(Color.parseColor("#BDBDBD"));
            }
        }
        {
            view.findViewById(R.id.sms_menu).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), SettingsSmsActivity.class);
                    // A Service context has no task, so startActivity needs FLAG_ACTIVITY_NEW_TASK
                    // there; the extra lets the opened activity know where it was started from.
                    // The same pattern repeats for every menu below.
                    if (getContext() instanceof Service) {
                        intent.putExtra("from_service", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    getContext().startActivity(intent);
                }
            });
        }
        {
            view.findViewById(R.id.chathead_setting_menu).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ChatheadSettingActivity.class);
                    if (getContext() instanceof Service) {
                        intent.putExtra("from_service", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    getContext().startActivity(intent);
                }
            });
        }
        {
            view.findViewById(R.id.language_menu).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), LanguageSettingActivity.class);
                    if (getContext() instanceof Service) {
                        intent.putExtra("from_service", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    getContext().startActivity(intent);
                }
            });
        }
        {
            view.findViewById(R.id.security_menu).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Security settings are only open to premium users; others are offered the upgrade
                    if (!app.isPremium) {
                        // The dialog is built with an explicit theme resource, and its texts come
                        // from string resources by id.
                        AlertDialog dialog = new AlertDialog.Builder(getContext(), 2131361974)
                                .setTitle(getContext().getString(2131231039))
                                .setMessage(getContext().getString(2131231038))
                                .setPositiveButton("Buy Now", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((TouchBarService) getContext()).hideTouchBar();
                                        // Unlike the menu rows, this intent carries no
                                        // "from_service" extra; only the new-task flag is added
                                        // for a Service context.
                                        Intent intent = new Intent(getContext(), UpgradePremiumActivity.class);
                                        if (getContext() instanceof Service) {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        getContext().startActivity(intent);
                                    }
                                })
                                .setNegativeButton("Cancel", null)
                                .create();
                        // A system alert window lets the dialog show without an activity window,
                        // as when hosted by a Service. Android requires the overlay permission for
                        // this type.
                        // From API 26 apps may only take the overlay type.
                        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        // The window type is set before show() because the type must be in place
                        // when the window is added.
                        dialog.show();
                    }
                    else {
                        // Premium users open the security settings directly, with the same Service
                        // handling as the other rows.
                        Intent intent = new Intent(getContext(), SecuritySettingsActivity.class);
                        if (getContext() instanceof Service) {
                            intent.putExtra("from_service", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        getContext().startActivity(intent);
                    }
                }
            });
        }
        {
            view.findViewById(R.id.feedback_menu).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), FeedbackActivity.class);
                    if (getContext() instanceof Service) {
                        intent.putExtra("from_service", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    getContext().startActivity(intent);
                }
            });
        }
        {
            TextView version = (TextView) view.findViewById(R.id.txtVersion);
            // The version label is a fixed string set in code rather than read from the package.
            version.setText("1.3.0");
        }
        addView(view);
    }
}
