/*
 * Binds the three view fields of an installed-app row holder to views looked up by id in the row's
 * view, and sets them back to null on unbind.
 */
package vn.calmeren.messenger.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

public class AppsInstalledAdapter$AppInstalledViewHolder_ViewBinding implements Unbinder {
  private AppsInstalledAdapter.AppInstalledViewHolder target;

  public AppsInstalledAdapter$AppInstalledViewHolder_ViewBinding(
      AppsInstalledAdapter.AppInstalledViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", ImageButton.class);
  }

  @Override
  public void unbind() {
    AppsInstalledAdapter.AppInstalledViewHolder target = this.target;
    // Unbinding works once: a second call finds the holder reference already null and throws
    // rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference before clearing is what lets a repeated call be detected.
    this.target = null;

    target.icon = null;
    target.appName = null;
    target.action = null;
  }
}
