/*
 * SMS settings screen. It shows switches, a primary-colour swatch and a font-size row, all read
 * from and written straight to the shared Settings object. Each switch first takes its stored
 * value and only then gets a listener, which persists every later change. The notification switch
 * also greys out and disables the vibrate and outgoing-sound options. The colour chooser returns
 * its result through this class's ColorCallback methods, and the font-size dialog maps the chosen
 * row to a Settings.FontSize by position.
 */
package vn.calmeren.messenger.ui.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.color.ColorChooserDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.ResourceUtils;
import unnamed.ColorBitmapUtils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;
import vn.calmeren.messenger.ui.BaseActivity;

public class SettingsSmsActivity extends BaseActivity implements ColorChooserDialog.ColorCallback {
    /**
     * Obtained in onCreate, before any switch or dialog uses it; every change on this screen is
     * written through it.
     */
    private Settings settings;

    @BindView(R.id.on_off_notification)
    SwitchCompat mOnOffNotification;
    @BindView(R.id.label_vibrate)
    TextView mLabelVibrate;
    @BindView(R.id.on_off_vibrate)
    SwitchCompat mOnOffVibrate;
    @BindView(R.id.on_off_privacy)
    SwitchCompat mOnOffPrivacyMode;
    @BindView(R.id.label_sound_outgoing)
    TextView mLabelSoundOutgoingMessage;
    @BindView(R.id.on_off_sound_outgoing)
    SwitchCompat mOnOffSoundOutgoingMessage;
    @BindView(R.id.on_off_delivery_report)
    SwitchCompat mOnOffDeliveryReport;
    @BindView(R.id.on_off_simple_characters)
    SwitchCompat mOnOffUseSimpleCharacters;
    @BindView(R.id.primary_color)
    CircleImageView mColorPrimary;
    @BindView(R.id.font_size_value)
    TextView mFontSize;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = Settings.getInstance(this);

        // init toolbar
        this.mToolbar.setTitle(R.string.sms_settings);
        this.mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        this.mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each switch is set from Settings before its listener is attached. The setChecked calls
        // during start-up therefore do not write the stored values back or run
        // setSubOptionsEnabled.
        this.mOnOffNotification.setChecked(settings.isNotificationEnabled());
        this.mOnOffNotification.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isNotify) {
                        settings.setNotificationEnabled(isNotify);
                        // Turning notifications off also disables the vibrate and outgoing-sound
                        // switches, since those sub-options sit under the notification setting.
                        setSubOptionsEnabled(isNotify);
                    }
                }
        );

        this.mOnOffPrivacyMode.setChecked(settings.isPrivacyMode());
        this.mOnOffPrivacyMode.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        settings.setPrivacyMode(isChecked);
                    }
                }
        );

        this.mOnOffVibrate.setChecked(settings.isVibrateEnabled());
        this.mOnOffVibrate.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        settings.setVibrateEnabled(isChecked);
                    }
                }
        );

        this.mOnOffSoundOutgoingMessage.setChecked(settings.isSoundOutgoingEnabled());
        this.mOnOffSoundOutgoingMessage.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        settings.setSoundOutgoingEnabled(isChecked);
                    }
                }
        );

        this.mOnOffDeliveryReport.setChecked(settings.isDeliveryReportEnabled());
        this.mOnOffDeliveryReport.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        settings.setDeliveryReportEnabled(isChecked);
                    }
                }
        );

        this.mOnOffUseSimpleCharacters.setChecked(settings.isSimpleCharacters());
        this.mOnOffUseSimpleCharacters.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        settings.setSimpleCharacters(isChecked);
                    }
                }
        );

        // No listener was attached when the notification switch got its stored value, so the
        // sub-options' starting state is applied here by hand.
        this.setSubOptionsEnabled(this.mOnOffNotification.isChecked());

        // If no colour is stored, the preview falls back to the app's colorPrimary resource.
        setColorPreview(settings.getPrimaryColor(ResourceUtils.getColor(this, R.color.colorPrimary)));
        this.mFontSize.setText(settings.getFontSize().getLabelResourceId());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings_sms;
    }

    @OnClick({R.id.primary_color, R.id.primary_color_row})
    void changeColorPrimary() {
        // show(this) ties the dialog to this activity. The chosen colour comes back through
        // onColorSelection, not through a return value.
        new ColorChooserDialog.Builder(this, R.string.choose_color)
                .theme(Theme.LIGHT)
                .allowUserColorInput(false)
                .customButton(R.string.custom)
                .presetsButton(R.string.presets)
                .show(this);
    }

    @OnClick(R.id.font_size_row)
    void changeFontSize() {
        // The order of these labels must match the declaration order of Settings.FontSize. The
        // dialog preselects the current size by ordinal and maps a tapped row back with
        // values()[which].
        String[] items = new String[4];
        items[0] = getString(R.string.text_size_small);
        items[1] = getString(R.string.text_size_normal);
        items[2] = getString(R.string.text_size_large);
        items[3] = getString(R.string.text_size_extra_large);
        Settings.FontSize fontSize = settings.getFontSize();
        new MaterialDialog.Builder(this)
                .backgroundColor(Color.WHITE)
                .titleColor(Color.BLACK)
                .itemsColor(Color.BLACK)
                .title(R.string.font_size)
                .items(items)
                .itemsCallbackSingleChoice(fontSize.ordinal(), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // For example, tapping the third row gives which = 2, so values()[2] is
                        // stored and its label is shown in the row.
                        Settings.FontSize selectedSize = Settings.FontSize.values()[which];
                        settings.setFontSize(selectedSize);
                        mFontSize.setText(selectedSize.getLabelResourceId());
                        return false;
                    }
                })
                .show();
    }

    /**
     * Dims a disabled option's label to half opacity (alpha 0.5) and restores full opacity when
     * the option is enabled again.
     */
    private void setSubOptionsEnabled(boolean enabled) {
        mOnOffVibrate.setEnabled(enabled);
        mLabelVibrate.setAlpha(enabled ? 1f : 0.5f);

        mOnOffSoundOutgoingMessage.setEnabled(enabled);
        mLabelSoundOutgoingMessage.setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public void onColorSelection(ColorChooserDialog dialog, int selectedColor) {
        setColorPreview(selectedColor);
        settings.setPrimaryColor(selectedColor);
    }

    @Override
    public void onColorChooserDismissed(ColorChooserDialog dialog) {

    }

    /**
     * The swatch is a solid 100 by 100 pixel bitmap of the colour, which the circle view then
     * displays as a round swatch.
     */
    private void setColorPreview(int color) {
        mColorPrimary.setImageBitmap(
                ColorBitmapUtils.createSolidBitmap(color, 100, 100)
        );
    }
}
