/*
 * Connects an EmojiViewHolder to its item view: the constructor finds R.id.emoji in source as a
 * Button and stores it in the holder's emoji field, and unbind() sets that field back to null.
 */
package vn.calmeren.messenger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

public class EmojiAdapter$EmojiViewHolder_ViewBinding implements Unbinder {

  private EmojiAdapter.EmojiViewHolder target;

  @UiThread public EmojiAdapter$EmojiViewHolder_ViewBinding(EmojiAdapter.EmojiViewHolder target,
      View source) {
    this.target = target;

    target.emoji = Utils.findRequiredViewAsType(source, R.id.emoji, "field 'emoji'", Button.class);
  }

  @Override @CallSuper public void unbind() {
    EmojiAdapter.EmojiViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means a second unbind() call throws instead of clearing
    // again.
    this.target = null;

    target.emoji = null;
  }
}
