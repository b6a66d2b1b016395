/*
 * Wires SettingsSmsActivity's fields to its layout views when constructed and undoes that in
 * unbind. The constructor finds each view by id inside source, assigns it to the matching field
 * and adds debouncing click listeners that call the activity's methods. unbind clears those fields
 * and listeners, and may run only once per binding.
 */
package vn.calmeren.messenger.ui.setting;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import vn.calmeren.messenger.R;

/**
 * Binds the switches, labels, colour preview and toolbar of SettingsSmsActivity, and sends clicks
 * on the colour row or preview to changeColorPrimary() and on the font-size row to
 * changeFontSize().
 */
public class SettingsSmsActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear its fields; set to null by unbind, which is how a second unbind is
   * caught.
   */
  private SettingsSmsActivity target;

  /**
   * The views with click listeners are kept only so unbind can detach those listeners.
   */
  private View viewColorPrimary;

  private View viewColorRow;

  private View viewFontSizeRow;

  public SettingsSmsActivity_ViewBinding(final SettingsSmsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, with the quoted description in the error, when the id is missing from the
    // layout or the view has another type, so a layout that drops one of these ids fails at bind
    // time.
    target.mOnOffNotification = Utils.findRequiredViewAsType(source, R.id.on_off_notification, "field 'mOnOffNotification'", SwitchCompat.class);
    target.mLabelVibrate = Utils.findRequiredViewAsType(source, R.id.label_vibrate, "field 'mLabelVibrate'", TextView.class);
    target.mOnOffVibrate = Utils.findRequiredViewAsType(source, R.id.on_off_vibrate, "field 'mOnOffVibrate'", SwitchCompat.class);
    target.mOnOffPrivacyMode = Utils.findRequiredViewAsType(source, R.id.on_off_privacy, "field 'mOnOffPrivacyMode'", SwitchCompat.class);
    target.mLabelSoundOutgoingMessage = Utils.findRequiredViewAsType(source, R.id.label_sound_outgoing, "field 'mLabelSoundOutgoingMessage'", TextView.class);
    target.mOnOffSoundOutgoingMessage = Utils.findRequiredViewAsType(source, R.id.on_off_sound_outgoing, "field 'mOnOffSoundOutgoingMessage'", SwitchCompat.class);
    target.mOnOffDeliveryReport = Utils.findRequiredViewAsType(source, R.id.on_off_delivery_report, "field 'mOnOffDeliveryReport'", SwitchCompat.class);
    target.mOnOffUseSimpleCharacters = Utils.findRequiredViewAsType(source, R.id.on_off_simple_characters, "field 'mOnOffUseSimpleCharacters'", SwitchCompat.class);
    // Found untyped first because the same view is both the mColorPrimary field and a click
    // source; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.primary_color, "field 'mColorPrimary' and method 'changeColorPrimary'");
    target.mColorPrimary = Utils.castView(view, R.id.primary_color, "field 'mColorPrimary'", CircleImageView.class);
    viewColorPrimary = view;
    // DebouncingOnClickListener ignores clicks that come while a previous one is still being
    // handled, so a quick double tap calls changeColorPrimary once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeColorPrimary();
      }
    });
    target.mFontSize = Utils.findRequiredViewAsType(source, R.id.font_size_value, "field 'mFontSize'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The whole row has the same action as the circle, so a tap on either one calls
    // changeColorPrimary.
    view = Utils.findRequiredView(source, R.id.primary_color_row, "method 'changeColorPrimary'");
    viewColorRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeColorPrimary();
      }
    });
    view = Utils.findRequiredView(source, R.id.font_size_row, "method 'changeFontSize'");
    viewFontSizeRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeFontSize();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsSmsActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOnOffNotification = null;
    target.mLabelVibrate = null;
    target.mOnOffVibrate = null;
    target.mOnOffPrivacyMode = null;
    target.mLabelSoundOutgoingMessage = null;
    target.mOnOffSoundOutgoingMessage = null;
    target.mOnOffDeliveryReport = null;
    target.mOnOffUseSimpleCharacters = null;
    target.mColorPrimary = null;
    target.mFontSize = null;
    target.mToolbar = null;

    // Each anonymous listener captured target, so removing the listeners stops the views from
    // keeping the activity reachable.
    viewColorPrimary.setOnClickListener(null);
    viewColorPrimary = null;
    viewColorRow.setOnClickListener(null);
    viewColorRow = null;
    viewFontSizeRow.setOnClickListener(null);
    viewFontSizeRow = null;
  }
}
