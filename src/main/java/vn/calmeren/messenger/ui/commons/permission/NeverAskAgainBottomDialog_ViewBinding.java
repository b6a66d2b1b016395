/*
 * Binds NeverAskAgainBottomDialog to its view: the constructor looks up the status text and routes
 * taps on the goSetting view to goSettingApp through a debounced listener, and unbind clears the
 * field and that listener, throwing if it is called a second time.
 */
package vn.calmeren.messenger.ui.commons.permission;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

public class NeverAskAgainBottomDialog_ViewBinding implements Unbinder {
  private NeverAskAgainBottomDialog target;

  private View goSettingView;

  public NeverAskAgainBottomDialog_ViewBinding(final NeverAskAgainBottomDialog target,
      View source) {
    this.target = target;

    View view;
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    // This view is only needed for its click, so it is kept in goSettingView just so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.goSetting, "method 'goSettingApp'");
    goSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSettingApp();
      }
    });
  }

  @Override
  public void unbind() {
    NeverAskAgainBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatus = null;

    goSettingView.setOnClickListener(null);
    goSettingView = null;
  }
}
