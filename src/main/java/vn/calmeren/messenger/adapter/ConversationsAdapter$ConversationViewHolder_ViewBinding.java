/*
 * Fills the five view fields of a conversation row holder (root, avatar, name, snippet and date)
 * by id from the row view, and on unbind sets them back to null so the holder stops referencing
 * those views.
 */
package vn.calmeren.messenger.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.widget.AvatarView;

public class ConversationsAdapter$ConversationViewHolder_ViewBinding implements Unbinder {
  private ConversationsAdapter.ConversationViewHolder target;

  public ConversationsAdapter$ConversationViewHolder_ViewBinding(
      ConversationsAdapter.ConversationViewHolder target, View source) {
    this.target = target;

    // root is fetched as a plain View, while the other four fields are looked up with their
    // declared types.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AvatarView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.snippet = Utils.findRequiredViewAsType(source, R.id.snippet, "field 'snippet'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationsAdapter.ConversationViewHolder target = this.target;
    // A second unbind throws, because the holder reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.avatar = null;
    target.name = null;
    target.snippet = null;
    target.date = null;
  }
}
