/*
 * Copies the step label and pattern view of an inflated layout into a PatternFragment's fields
 * when constructed, and nulls them in unbind so the fragment stops holding the views.
 */
package vn.calmeren.security;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.zhanghai.android.patternlock.PatternView;

import vn.calmeren.messenger.R;

public class PatternFragment_ViewBinding implements Unbinder {
  private PatternFragment target;

  public PatternFragment_ViewBinding(PatternFragment target, View source) {
    this.target = target;

    target.mCurrentStep = Utils.findRequiredViewAsType(source, R.id.current_step, "field 'mCurrentStep'", TextView.class);
    target.mPatternView = Utils.findRequiredViewAsType(source, R.id.pattern, "field 'mPatternView'", PatternView.class);
  }

  @Override
  public void unbind() {
    PatternFragment target = this.target;
    // A second unbind finds target null and throws, so the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentStep = null;
    target.mPatternView = null;
  }
}
