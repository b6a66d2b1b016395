/*
 * Connects PeopleAndOptionOfConversationActivity to its inflated layout: the constructor looks up
 * each required view by id, stores it in the activity's field and wires the clicks, and unbind
 * reverses all of it. The two click views are kept in fields only so unbind can detach their
 * listeners later.
 */
package vn.calmeren.messenger.ui;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;

public class PeopleAndOptionOfConversationActivity_ViewBinding implements Unbinder {
  private PeopleAndOptionOfConversationActivity target;

  private View colorView;

  private View changeColorView;

  public PeopleAndOptionOfConversationActivity_ViewBinding(
      final PeopleAndOptionOfConversationActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the id is absent or the view is not the expected type,
    // with the quoted text naming the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLabelVibrate = Utils.findRequiredViewAsType(source, R.id.label_vibrate, "field 'mLabelVibrate'", TextView.class);
    target.mOnOffNotification = Utils.findRequiredViewAsType(source, R.id.on_off_notification, "field 'mOnOffNotification'", SwitchCompat.class);
    target.mOnOffVibrate = Utils.findRequiredViewAsType(source, R.id.on_off_vibrate, "field 'mOnOffVibrate'", SwitchCompat.class);
    // This view is both a field and a click target, so it is found once, then cast for the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.color, "field 'mColor' and method 'changeColor'");
    target.mColor = Utils.castView(view, R.id.color, "field 'mColor'", ImageView.class);
    colorView = view;
    // The debouncing listener ignores a repeat tap that comes before the first has been handled,
    // so a double tap opens one palette.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.changeColor, "method 'changeColor'");
    changeColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeColor();
      }
    });
  }

  @Override
  public void unbind() {
    PeopleAndOptionOfConversationActivity target = this.target;
    // A second unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLabelVibrate = null;
    target.mOnOffNotification = null;
    target.mOnOffVibrate = null;
    target.mColor = null;

    // Listeners are cleared so the views no longer hold the activity after unbinding.
    colorView.setOnClickListener(null);
    colorView = null;
    changeColorView.setOnClickListener(null);
    changeColorView = null;
  }
}
