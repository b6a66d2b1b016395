/*
 * Connects a ListThreadSmsFragment to its inflated layout. The constructor looks up the list and
 * the new-message button in source, stores them in the fragment's fields and sends button clicks
 * to newMessage(). unbind() reverses this by nulling the fields and removing the click listener,
 * and it can succeed only once per binding.
 */
package vn.calmeren.messenger.ui.main;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.widget.FabBottomRecyclerView;

public class ListThreadSmsFragment_ViewBinding implements Unbinder {
  private ListThreadSmsFragment target;

  private View viewNewMessage;

  public ListThreadSmsFragment_ViewBinding(final ListThreadSmsFragment target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", FabBottomRecyclerView.class);
    // The same lookup fills the field and attaches the click handler, so the description names
    // both. It fails if R.id.new_message is missing from the layout.
    view = Utils.findRequiredView(source, R.id.new_message, "field 'mNewMessage' and method 'newMessage'");
    target.mNewMessage = Utils.castView(view, R.id.new_message, "field 'mNewMessage'", FloatingActionButton.class);
    // The view is also kept here so that unbind() can still remove its listener after the
    // fragment's field has been cleared.
    viewNewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newMessage();
      }
    });
  }

  @Override
  public void unbind() {
    ListThreadSmsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mNewMessage = null;

    viewNewMessage.setOnClickListener(null);
    viewNewMessage = null;
  }
}
