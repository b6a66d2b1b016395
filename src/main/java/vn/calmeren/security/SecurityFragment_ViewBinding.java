/*
 * Binds SecurityFragment's mTopView to the view with id top in the given source view, and clears
 * it on unbind. Because the target is nulled after the first unbind, a second unbind throws.
 */
package vn.calmeren.security;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

public class SecurityFragment_ViewBinding implements Unbinder {
  private SecurityFragment target;

  public SecurityFragment_ViewBinding(SecurityFragment target, View source) {
    this.target = target;

    // Throws if the source has no view with id top or that view is not a FrameLayout.
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTopView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SecurityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
  }
}
