/*
 * Binds the security settings screen's views and click actions onto a SecuritySettingsActivity
 * instance, and later releases them. The constructor looks up each view under the given root,
 * assigns it to the activity's field and wires two rows to activity methods. unbind must be called
 * at most once: it clears the activity's fields and detaches the click listeners. It uses the two
 * view references it kept, because the activity's own fields are nulled by then.
 */
package vn.calmeren.messenger.ui.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

public class SecuritySettingsActivity_ViewBinding implements Unbinder {
  private SecuritySettingsActivity target;

  /**
   * Kept here, as briefSettingView is, so unbind can still detach the click listener after the
   * activity's field has been cleared.
   */
  private View resetPasswordView;

  private View briefSettingView;

  /**
   * Each required lookup throws an IllegalStateException carrying the quoted description if the id
   * is absent from source or the view has the wrong type, so a layout lacking any of these ids
   * fails here.
   */
  public SecuritySettingsActivity_ViewBinding(final SecuritySettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLabelStateSetting = Utils.findRequiredViewAsType(source, R.id.label_state_setting, "field 'mLabelStateSetting'", TextView.class);
    target.mOnOffSetting = Utils.findRequiredViewAsType(source, R.id.on_off_lock, "field 'mOnOffSetting'", Switch.class);
    view = Utils.findRequiredView(source, R.id.brief_setting, "field 'mBriefSetting' and method 'changeBriefSetting'");
    target.mBriefSetting = view;
    briefSettingView = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive before the current one
    // has been handled, so a quick double tap calls changeBriefSetting once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBriefSetting();
      }
    });
    target.mLockTime = Utils.findRequiredViewAsType(source, R.id.lock_time, "field 'mLockTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reset_password, "field 'mResetPassword' and method 'resetPassword'");
    target.mResetPassword = view;
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
    target.mLockType = Utils.findRequiredViewAsType(source, R.id.lock_type, "field 'mLockType'", TextView.class);
  }

  @Override
  public void unbind() {
    SecuritySettingsActivity target = this.target;
    // The target is cleared before anything else, so a second unbind call fails here instead of
    // running on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLabelStateSetting = null;
    target.mOnOffSetting = null;
    target.mBriefSetting = null;
    target.mLockTime = null;
    target.mResetPassword = null;
    target.mLockType = null;

    // target.mBriefSetting was nulled above, so the listener is removed through the reference this
    // binding kept.
    briefSettingView.setOnClickListener(null);
    briefSettingView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
  }
}
