/*
 * Connects MessageOutgoingViewHolder's root, text and date fields to layout views by id and clears
 * them on unbind. Each lookup is required, so a layout missing one of them fails when binding,
 * with an error that names the field.
 */
package vn.calmeren.messenger.adapter.viewholder.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

public class MessageOutgoingViewHolder_ViewBinding implements Unbinder {
  private MessageOutgoingViewHolder target;

  public MessageOutgoingViewHolder_ViewBinding(MessageOutgoingViewHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.content = Utils.findRequiredViewAsType(source, R.id.text, "field 'content'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageOutgoingViewHolder target = this.target;
    // A second unbind throws, because target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.content = null;
    target.date = null;
  }
}
