package vn.calmeren.messenger.ui.setting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the call-flash screen's views by id into the activity's fields. No click handlers are
 * wired here; the activity sets its own listeners.
 */
public class SettingCallFlashActivity_ViewBinding implements Unbinder {
  private SettingCallFlashActivity target;

  public SettingCallFlashActivity_ViewBinding(SettingCallFlashActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, 2131689680, "field 'mToolbar'", Toolbar.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, 2131689730, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131689731, "field 'recyclerView'", RecyclerView.class);
    target.mLabelStateSetting = Utils.findRequiredViewAsType(source, 2131689727, "field 'mLabelStateSetting'", TextView.class);
    target.mOnOffSetting = Utils.findRequiredViewAsType(source, 2131689728, "field 'mOnOffSetting'", Switch.class);
    target.layoutTxtWelcome = Utils.findRequiredView(source, 2131689729, "field 'layoutTxtWelcome'");
  }

  @Override
  public void unbind() {
    SettingCallFlashActivity target = this.target;
    // unbind() may run only once. A second call throws instead of clearing a target that was
    // already released.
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
