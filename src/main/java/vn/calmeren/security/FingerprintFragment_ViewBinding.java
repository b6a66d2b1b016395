/*
 * Copies the icon and label views of an inflated layout into a FingerprintFragment's fields when
 * constructed, and nulls them again in unbind so the fragment stops holding the views.
 */
package vn.calmeren.security;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

public class FingerprintFragment_ViewBinding implements Unbinder {
  private FingerprintFragment target;

  public FingerprintFragment_ViewBinding(FingerprintFragment target, View source) {
    this.target = target;

    target.mIconFingerprint = Utils.findRequiredViewAsType(source, R.id.icon_fingerprint, "field 'mIconFingerprint'", ImageView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    FingerprintFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconFingerprint = null;
    target.mLabel = null;
  }
}
