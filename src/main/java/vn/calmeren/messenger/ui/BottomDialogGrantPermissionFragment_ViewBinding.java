/*
 * Connects BottomDialogGrantPermissionFragment to its inflated view. The constructor looks up the
 * required goSetting view and forwards its clicks to target.goSetting through a debouncing
 * listener. unbind removes that listener and drops both references; a second call throws
 * IllegalStateException.
 */
package vn.calmeren.messenger.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

public class BottomDialogGrantPermissionFragment_ViewBinding implements Unbinder {
  private BottomDialogGrantPermissionFragment target;

  private View goSettingView;

  public BottomDialogGrantPermissionFragment_ViewBinding(final BottomDialogGrantPermissionFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.goSetting, "method 'goSetting'");
    goSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSetting();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    target = null;

    goSettingView.setOnClickListener(null);
    goSettingView = null;
  }
}
