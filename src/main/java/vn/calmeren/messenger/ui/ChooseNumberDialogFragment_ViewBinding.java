/*
 * Binds the title TextView and the number ListView into ChooseNumberDialogFragment's fields,
 * failing if either id is missing or has the wrong view type. unbind nulls both fields and throws
 * IllegalStateException if called a second time.
 */
package vn.calmeren.messenger.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

public class ChooseNumberDialogFragment_ViewBinding implements Unbinder {
  private ChooseNumberDialogFragment target;

  public ChooseNumberDialogFragment_ViewBinding(ChooseNumberDialogFragment target, View source) {
    this.target = target;

    // This uses R.id.title, the same id ChooseNumberPopupWindow looks up for its title.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'",
        TextView.class);
    target.mListNumberView = Utils.findRequiredViewAsType(source, R.id.list_number,
        "field 'mListNumberView'", ListView.class);
  }

  @Override
  public void unbind() {
    // Kept locally so the fields can be cleared after the binding's own reference is dropped.
    ChooseNumberDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mListNumberView = null;
  }
}
