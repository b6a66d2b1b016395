/*
 * Binds the three views of one phone-number row into PhoneNumberViewHolder's fields. The class
 * name uses the holder's nested binary name so ButterKnife.bind can locate it for that nested
 * class. unbind nulls the fields and throws IllegalStateException on a repeated call.
 */
package vn.calmeren.messenger.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

public class ChooseNumberPopupWindow$PhoneNumberAdapter$PhoneNumberViewHolder_ViewBinding implements Unbinder {
  private ChooseNumberPopupWindow.PhoneNumberAdapter.PhoneNumberViewHolder target;

  public ChooseNumberPopupWindow$PhoneNumberAdapter$PhoneNumberViewHolder_ViewBinding(ChooseNumberPopupWindow.PhoneNumberAdapter.PhoneNumberViewHolder target,
      View source) {
    this.target = target;

    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.typeNumber = Utils.findRequiredViewAsType(source, R.id.type_number, "field 'typeNumber'", TextView.class);
    // The sms view is bound as a plain View, so any view type with this id is accepted.
    target.sms = Utils.findRequiredView(source, R.id.sms, "field 'sms'");
  }

  @Override
  public void unbind() {
    ChooseNumberPopupWindow.PhoneNumberAdapter.PhoneNumberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.typeNumber = null;
    target.sms = null;
  }
}
