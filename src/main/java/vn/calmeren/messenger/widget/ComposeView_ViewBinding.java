/*
 * Links the SIM button found in a ComposeView's layout to its changeSim method, sending taps
 * through a debouncing click listener, and removes that link on unbind.
 */
package vn.calmeren.messenger.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

public class ComposeView_ViewBinding implements Unbinder {
  private ComposeView target;

  private View simButtonView;

  public ComposeView_ViewBinding(final ComposeView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.and_sim_button, "method 'changeSim'");
    simButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeSim();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    simButtonView.setOnClickListener(null);
    simButtonView = null;
  }
}
