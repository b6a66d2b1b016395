/*
 * Connects a ContactFragment to its layout. The constructor fills the list and add-button fields
 * and sends add-button clicks to addContact through a listener that ignores rapid repeat clicks.
 * unbind clears the fields and the listener and may run only once.
 */
package vn.calmeren.messenger.ui.main;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.widget.FabBottomRecyclerView;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  /**
   * Held so unbind can remove the click listener after the fragment's field is cleared.
   */
  private View addView;

  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", FabBottomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'mAdd' and method 'addContact'");
    target.mAdd = Utils.castView(view, R.id.add, "field 'mAdd'", FloatingActionButton.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addContact();
      }
    });
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    // Throws on a second call, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mAdd = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
