/*
 * Shows per-conversation options: notification and vibrate switches and a thread colour, each read
 * from and written back to Settings keyed by the conversation's thread id. start passes the
 * Conversation as a parcelable "conversation" extra, which onCreate reads, so any other launch
 * must supply it or onCreate fails on the null conversation. Colour picks come back from
 * ColorChooserDialog through onColorSelection, which saves and then repaints via applyColor, the
 * same routine onCreate uses for the stored colour.
 */
package vn.calmeren.messenger.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.color.ColorChooserDialog;

import unnamed.ColorBitmapUtils;
import unnamed.ResourceUtils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.model.sms.Conversation;

public class PeopleAndOptionOfConversationActivity extends BaseActivity implements ColorChooserDialog.ColorCallback {

    @Override
    public void onColorSelection(ColorChooserDialog dialog, int selectedColor) {
        // Saves before repainting, so the choice persists for the thread even though only the
        // toolbar, swatch and status bar are updated here.
        settings.setThreadColor(conversation.getThreadId(), selectedColor);
        applyColor(selectedColor);
    }

    @Override
    public void onColorChooserDismissed(ColorChooserDialog dialog) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.people_and_option_of_conversation_activity;
    }

    public static void start(Context context, Conversation conversation) {
        Intent intent = new Intent(context, PeopleAndOptionOfConversationActivity.class);
        intent.putExtra("conversation", conversation);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.label_vibrate)
    TextView mLabelVibrate;

    @BindView(R.id.on_off_notification)
    SwitchCompat mOnOffNotification;

    @BindView(R.id.on_off_vibrate)
    SwitchCompat mOnOffVibrate;

    @BindView(R.id.color)
    ImageView mColor;

    /**
     * Both the swatch image and the separate change-colour control open the same palette; the pick
     * returns through onColorSelection because this activity is passed to show.
     */
    @OnClick({R.id.color, R.id.changeColor})
    void changeColor() {
        new ColorChooserDialog.Builder(this, R.string.color_palette)
                .theme(Theme.LIGHT)
                .allowUserColorInput(false)
                .customButton(R.string.custom)
                .presetsButton(R.string.done)
                .show(this);
    }

    private Conversation conversation;
    private Settings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first, since the bound view fields are dereferenced right after it.
        super.onCreate(savedInstanceState);
        settings = Settings.getInstance(this);
        conversation = getIntent().getParcelableExtra("conversation");

        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbar.setTitle(R.string.people_and_option);
        // Initial states are set before the listeners are attached, so restoring them does not
        // write the same values back to Settings.
        mOnOffNotification.setChecked(settings.isNotificationEnabled(conversation.getThreadId()));
        mOnOffVibrate.setChecked(settings.isVibrateEnabled(conversation.getThreadId()));
        // Called by hand because the notification listener isn't attached yet; vibrate can only be
        // changed while notifications are on.
        updateVibrateState(mOnOffNotification.isChecked());
        mOnOffNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.setNotificationEnabled(conversation.getThreadId(), isChecked);    // save settings
                updateVibrateState(isChecked);
            }
        });
        mOnOffVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.setVibrateEnabled(conversation.getThreadId(), isChecked);    // save settings
            }
        });

        mColor.setImageResource(R.color.theme_color_primary);
        // The stored thread colour is read with the theme primary colour passed as the fallback
        // argument.
        applyColor(settings.getThreadColor(conversation.getThreadId(), ResourceUtils.getColor(this, R.color.theme_color_primary)));
    }

    private void applyColor(int color) {
        mToolbar.setBackgroundColor(color);
        mColor.setImageBitmap(ColorBitmapUtils.createSolidBitmap(color, 100, 100));
        // The status bar gets a darkened shade of the colour while the toolbar uses it unchanged.
        setStatusBarColor(ColorBitmapUtils.darken(color));
    }

    private void updateVibrateState(boolean isChecked) {
        mOnOffVibrate.setEnabled(isChecked);
        // The label is dimmed to half opacity rather than hidden when vibrate is disabled.
        mLabelVibrate.setAlpha(isChecked ? 1f : 0.5f);
    }
}
