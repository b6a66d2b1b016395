/*
 * Connects a MainActivity to its layout. Each required view is looked up in source and assigned to
 * an activity field, and the search and clear buttons get debounced listeners that call search()
 * and clearSearch(). A lookup throws if its id is absent or the view is of another type, so the
 * layout must contain all six views. unbind() clears the fields and listeners and works only once
 * per binding.
 */
package vn.calmeren.messenger.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.roughike.bottombar.BottomBar;

import vn.calmeren.messenger.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The button views are held apart from the activity's fields so their listeners can still be
   * detached in unbind().
   */
  private View viewSearch;

  private View viewClear;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search, "field 'mSearch' and method 'search'");
    target.mSearch = Utils.castView(view, R.id.search, "field 'mSearch'", ImageButton.class);
    viewSearch = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs search() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    target.mInputSearch = Utils.findRequiredViewAsType(source, R.id.input_search, "field 'mInputSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'mClear' and method 'clearSearch'");
    target.mClear = Utils.castView(view, R.id.clear, "field 'mClear'", ImageButton.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearch();
      }
    });
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
    target.mSearchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'mSearchContainer'", FrameLayout.class);
    target.ivUpgrade = Utils.findRequiredViewAsType(source, R.id.img_upgrade_premium, "field 'ivUpgrade'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call to unbind() throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mInputSearch = null;
    target.mClear = null;
    target.mBottomBar = null;
    target.mSearchContainer = null;
    target.ivUpgrade = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
