/*
 * Wires a ContactDetailActivity to its inflated layout: the constructor looks up each view by id,
 * stores it in the activity's fields and attaches click listeners that forward to activity
 * methods. Views that only carry a listener are kept in this object's private fields so that
 * unbind can detach them later. unbind reverses everything once, nulling the activity's fields and
 * removing every listener; a second call throws.
 */
package vn.calmeren.messenger.ui;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.widget.AvatarView;

public class ContactDetailActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: non-null from construction until the first unbind, which sets it to
   * null.
   */
  private ContactDetailActivity target;

  /**
   * Each clickable view is remembered here because several of them have no matching activity
   * field, and unbind needs them to remove listeners.
   */
  private View editView;
  private View favoriteView;
  private View callView;
  private View smsView;
  private View smsAltView;
  private View shareView;
  private View blockView;

  /**
   * Every id must exist in view; Utils.findRequiredView throws when one is missing, and the quoted
   * description names the field or method in that error.
   */
  public ContactDetailActivity_ViewBinding(ContactDetailActivity target, View view) {
    this.target = target;
    View found;

    target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolsView = Utils.findRequiredView(view, R.id.layout_sms_call, "field 'mToolsView'");
    target.mCoverLayout = Utils.findRequiredView(view, R.id.linear_1, "field 'mCoverLayout'");
    target.mScrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mAvatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'mAvatar'", AvatarView.class);
    target.mName = Utils.findRequiredViewAsType(view, R.id.name, "field 'mName'", TextView.class);
    // The edit view is both a field and a click target, so it is found once as a plain View and
    // then cast; castView fails if the view is not a Button.
    found = Utils.findRequiredView(view, R.id.edit, "field 'mEdit' and method 'editOrCreateContact'");
    target.mEdit = Utils.castView(found, R.id.edit, "field 'mEdit'", Button.class);
    editView = found;
    // Each listener captures the constructor's target, so the activity stays reachable through the
    // view until unbind clears it; the debouncing base class drops rapid repeated clicks.
    found.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editOrCreateContact();
      }
    });
    target.mLayoutPhoneAndEmail = Utils.findRequiredViewAsType(view, R.id.linear_1_0, "field 'mLayoutPhoneAndEmail'", LinearLayout.class);
    target.mLayoutAnotherInfo = Utils.findRequiredViewAsType(view, R.id.linear_1_2, "field 'mLayoutAnotherInfo'", LinearLayout.class);
    target.mLayoutCallLog = Utils.findRequiredViewAsType(view, R.id.linear_1_1, "field 'mLayoutCallLog'", LinearLayout.class);
    found = Utils.findRequiredView(view, R.id.add_to_favorite, "field 'mAddToFavorite' and method 'changeFavorite'");
    target.mAddToFavorite = Utils.castView(found, R.id.add_to_favorite, "field 'mAddToFavorite'", TextView.class);
    favoriteView = found;
    found.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeFavorite();
      }
    });
    // call, sms, share and block have no activity field, so the view is held only in this class
    // for later cleanup.
    found = Utils.findRequiredView(view, R.id.call, "method 'call'");
    callView = found;
    found.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    found = Utils.findRequiredView(view, R.id.sms, "method 'sms'");
    smsView = found;
    found.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sms();
      }
    });
    // A second view also routes to sms(), so both the sms and send_sms buttons behave the same.
    found = Utils.findRequiredView(view, R.id.send_sms, "method 'sms'");
    smsAltView = found;
    found.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sms();
      }
    });
    found = Utils.findRequiredView(view, R.id.share_contact, "method 'shareContact'");
    shareView = found;
    found.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareContact();
      }
    });
    found = Utils.findRequiredView(view, R.id.block, "method 'block'");
    blockView = found;
    found.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.block();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local and then nulling the field makes a repeated unbind fail fast instead of
    // touching cleared views.
    ContactDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolsView = null;
    target.mCoverLayout = null;
    target.mScrollView = null;
    target.mAvatar = null;
    target.mName = null;
    target.mEdit = null;
    target.mLayoutPhoneAndEmail = null;
    target.mLayoutAnotherInfo = null;
    target.mLayoutCallLog = null;
    target.mAddToFavorite = null;

    // Removing each listener releases the anonymous listener, and with it the captured activity,
    // before the view reference is dropped.
    editView.setOnClickListener(null);
    editView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    callView.setOnClickListener(null);
    callView = null;
    smsView.setOnClickListener(null);
    smsView = null;
    smsAltView.setOnClickListener(null);
    smsAltView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    blockView.setOnClickListener(null);
    blockView = null;
  }
}
