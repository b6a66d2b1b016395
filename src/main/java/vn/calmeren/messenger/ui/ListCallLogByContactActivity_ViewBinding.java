/*
 * Fills ListCallLogByContactActivity's toolbar and list fields from a root view, and clears them
 * on unbind, which may run only once.
 */
package vn.calmeren.messenger.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

public class ListCallLogByContactActivity_ViewBinding implements Unbinder {
  private ListCallLogByContactActivity target;

  public ListCallLogByContactActivity_ViewBinding(ListCallLogByContactActivity target, View source) {
    this.target = target;

    // A missing view or a wrong type fails here, and the error names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListCallLogByContactActivity target = this.target;
    // target is nulled below, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mList = null;
  }
}
