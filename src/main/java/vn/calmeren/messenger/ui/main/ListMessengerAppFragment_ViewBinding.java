/*
 * Connects a ListMessengerAppFragment to its layout. The constructor fills the list and add-button
 * fields and sends add-button clicks to addApp through a listener that ignores rapid repeat
 * clicks. unbind clears the fields and detaches the listener.
 */
package vn.calmeren.messenger.ui.main;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.widget.FabBottomRecyclerView;

public class ListMessengerAppFragment_ViewBinding implements Unbinder {
  private ListMessengerAppFragment target;

  /**
   * Held so unbind can detach the click listener after the fragment's field is set to null.
   */
  private View addView;

  public ListMessengerAppFragment_ViewBinding(final ListMessengerAppFragment target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", FabBottomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'mAdd' and method 'addApp'");
    target.mAdd = Utils.castView(view, R.id.add, "field 'mAdd'", FloatingActionButton.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addApp();
      }
    });
  }

  @Override
  public void unbind() {
    ListMessengerAppFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mAdd = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
