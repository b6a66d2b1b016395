/*
 * Connects a HorizontalViewHolder to its item view: the constructor looks up R.id.root as a plain
 * View, and R.id.avatar and R.id.name as an AvatarView and a TextView, storing each in the
 * matching holder field.
 */
package vn.calmeren.messenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.widget.AvatarView;

public class HorizontalContactAdapter$HorizontalViewHolder_ViewBinding implements Unbinder {

  private HorizontalContactAdapter.HorizontalViewHolder target;

  @UiThread public HorizontalContactAdapter$HorizontalViewHolder_ViewBinding(
      HorizontalContactAdapter.HorizontalViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredView throws an exception naming the field when the id is absent from
    // source, so a layout without these views fails as soon as the holder is bound.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AvatarView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    HorizontalContactAdapter.HorizontalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.avatar = null;
    target.name = null;
  }
}
