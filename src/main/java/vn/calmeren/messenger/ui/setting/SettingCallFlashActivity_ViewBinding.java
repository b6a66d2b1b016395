/*
 * Binds the call flash settings screen's six views onto a SettingCallFlashActivity, and clears
 * them again in unbind. Each lookup is required, so a layout lacking any of the ids makes the
 * constructor throw an IllegalStateException that names the field. This screen has no click
 * bindings; its listeners are set up by the activity itself.
 */
package vn.calmeren.messenger.ui.setting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

public class SettingCallFlashActivity_ViewBinding implements Unbinder {
  private SettingCallFlashActivity target;

  public SettingCallFlashActivity_ViewBinding(SettingCallFlashActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mLabelStateSetting = Utils.findRequiredViewAsType(source, R.id.label_state_setting, "field 'mLabelStateSetting'", TextView.class);
    target.mOnOffSetting = Utils.findRequiredViewAsType(source, R.id.on_off_setting, "field 'mOnOffSetting'", Switch.class);
    target.layoutTxtWelcome = Utils.findRequiredView(source, R.id.layout_txt_welcome, "field 'layoutTxtWelcome'");
  }

  @Override
  public void unbind() {
    SettingCallFlashActivity target = this.target;
    // The target is cleared first, so a second unbind call throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.mLabelStateSetting = null;
    target.mOnOffSetting = null;
    target.layoutTxtWelcome = null;
  }
}
