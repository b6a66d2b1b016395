/*
 * Connects MessageIncomingViewHolder's four view fields to layout views by id and clears them
 * again on unbind. Each lookup is required, so a layout that lacks root, avatar, text or date
 * fails when binding, with an error that names the field.
 */
package vn.calmeren.messenger.adapter.viewholder.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

import vn.calmeren.messenger.widget.AvatarView;

public class MessageIncomingViewHolder_ViewBinding implements Unbinder {
  private MessageIncomingViewHolder target;

  public MessageIncomingViewHolder_ViewBinding(MessageIncomingViewHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AvatarView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.text, "field 'content'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageIncomingViewHolder target = this.target;
    // A second unbind throws, because target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.avatar = null;
    target.content = null;
    target.date = null;
  }
}
