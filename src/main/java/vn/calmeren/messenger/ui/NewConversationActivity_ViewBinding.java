/*
 * Fills NewConversationActivity's five view fields from a root view and routes clicks on the
 * send-to-number button to addPhoneNumberToRecipients. On unbind it nulls the fields and detaches
 * that click listener. A binding can be unbound only once.
 */
package vn.calmeren.messenger.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

import vn.calmeren.messenger.widget.RecipientLayout;

public class NewConversationActivity_ViewBinding implements Unbinder {
  private NewConversationActivity target;

  /**
   * Kept apart from the activity's field so unbind can still detach the click listener after that
   * field is nulled.
   */
  private View phoneNumberButton;

  public NewConversationActivity_ViewBinding(NewConversationActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mInputSearch = Utils.findRequiredViewAsType(source, R.id.input_search, "field 'mInputSearch'", EditText.class);
    target.mRecipients = Utils.findRequiredViewAsType(source, R.id.recipients, "field 'mRecipients'", RecipientLayout.class);
    target.mListContact = Utils.findRequiredViewAsType(source, R.id.list_contact, "field 'mListContact'", RecyclerView.class);
    // The button is found once as a plain View so the same view can be cast for the field and
    // given the click listener, and the error text names both uses.
    View view = Utils.findRequiredView(source, R.id.send_phonenumber, "field 'mSendToPhoneNumber' and method 'addPhoneNumberToRecipients'");
    target.mSendToPhoneNumber = Utils.castView(view, R.id.send_phonenumber, "field 'mSendToPhoneNumber'", Button.class);
    phoneNumberButton = view;
    // The debouncing listener ignores a click that comes before the previous one's reset has run,
    // so a quick double tap adds the typed number only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The listener captures the constructor's target, not this.target, so it keeps working
        // until unbind removes it.
        target.addPhoneNumberToRecipients();
      }
    });
  }

  @Override
  public void unbind() {
    NewConversationActivity target = this.target;
    // target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mInputSearch = null;
    target.mRecipients = null;
    target.mListContact = null;
    target.mSendToPhoneNumber = null;

    // Detaching the listener drops the button's reference to the activity through the click
    // handler.
    phoneNumberButton.setOnClickListener(null);
    phoneNumberButton = null;
  }
}
