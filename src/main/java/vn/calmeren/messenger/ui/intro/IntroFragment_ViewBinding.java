/*
 * Binds IntroFragment to its view: the continue button is looked up once, stored in mContinues and
 * given a debounced click listener that calls continues, and unbind releases both, throwing if
 * called a second time.
 */
package vn.calmeren.messenger.ui.intro;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  private View continuesView;

  public IntroFragment_ViewBinding(final IntroFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.continues, "field 'mContinues' and method 'continues'");
    // The same view serves as field and click target, so it is cast after the plain lookup rather
    // than fetched twice.
    target.mContinues = Utils.castView(view, R.id.continues, "field 'mContinues'", Button.class);
    continuesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continues();
      }
    });
  }

  @Override
  public void unbind() {
    IntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContinues = null;

    continuesView.setOnClickListener(null);
    continuesView = null;
  }
}
