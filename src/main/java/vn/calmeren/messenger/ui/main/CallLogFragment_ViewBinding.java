/*
 * Connects a CallLogFragment to its inflated layout. The constructor fills the list and
 * dial-button fields and sends dial clicks to showDial through a Butter Knife listener that drops
 * rapid repeat clicks. unbind undoes all of this and may run only once.
 */
package vn.calmeren.messenger.ui.main;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.widget.FabBottomRecyclerView;

public class CallLogFragment_ViewBinding implements Unbinder {
  private CallLogFragment target;

  /**
   * Kept so unbind can detach the click listener even after the fragment's own field has been
   * cleared.
   */
  private View dialView;

  public CallLogFragment_ViewBinding(final CallLogFragment target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", FabBottomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dial, "field 'mDial' and method 'showDial'");
    target.mDial = Utils.castView(view, R.id.dial, "field 'mDial'", FloatingActionButton.class);
    dialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDial();
      }
    });
  }

  @Override
  public void unbind() {
    CallLogFragment target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mDial = null;

    dialView.setOnClickListener(null);
    dialView = null;
  }
}
