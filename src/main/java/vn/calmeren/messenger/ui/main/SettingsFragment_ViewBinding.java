/*
 * Binds a SettingsFragment to its inflated views. The constructor looks up each view by id, stores
 * the ones the fragment holds as fields, and gives each clickable view a listener that calls one
 * fragment method. The clickable views are also kept here so unbind can detach their listeners.
 * unbind works once: it clears the fragment's fields and every listener, and a second call throws.
 */
package vn.calmeren.messenger.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.widget.SquareHeightImageButton;

/**
 * Binds the settings tab's lock status, version text and buy button, and one click method per
 * row. Every view is required, so a layout missing any of these ids throws.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SettingsFragment target;

  /**
   * Kept only so unbind can remove its listener; the same holds for the other view fields.
   */
  private View viewSms;

  private View viewChathead;

  private View viewCallFlash;

  private View viewBuyPro;

  private View viewLanguage;

  private View viewSecuritySetting;

  private View viewFeedback;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Checks the view's class as well as its presence; the quoted text names the field in the
    // error thrown when either check fails.
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", SquareHeightImageButton.class);
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.mVersion, "field 'mVersion'", TextView.class);
    // This view is both stored on the fragment and given a click method, so it is looked up once
    // and used for both.
    view = Utils.findRequiredView(source, R.id.btnBuyPro, "field 'btnBuyPro' and method 'goBuyPro'");
    target.btnBuyPro = view;
    viewBuyPro = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a double tap runs goBuyPro once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBuyPro();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSms, "method 'goSettingsSms'");
    viewSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSettingsSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.llChathead, "method 'goSettingChathead'");
    viewChathead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSettingChathead();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCallFlash, "method 'goSettingCallFlash'");
    viewCallFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSettingCallFlash();
      }
    });
    view = Utils.findRequiredView(source, R.id.llLanguage, "method 'goLanguageSettings'");
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goLanguageSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSecuritySetting, "method 'goSecuritySettings'");
    viewSecuritySetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSecuritySettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFeedback, "method 'feedback'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedback();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Fails on a second unbind, when every field here is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears only the fields the constructor set on the fragment.
    target.ivLock = null;
    target.tvLock = null;
    target.mVersion = null;
    target.btnBuyPro = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    viewBuyPro.setOnClickListener(null);
    viewBuyPro = null;
    viewSms.setOnClickListener(null);
    viewSms = null;
    viewChathead.setOnClickListener(null);
    viewChathead = null;
    viewCallFlash.setOnClickListener(null);
    viewCallFlash = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewSecuritySetting.setOnClickListener(null);
    viewSecuritySetting = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
  }
}
