/*
 * Binds CallLogDetailActivity's views. The constructor assigns five typed views straight into the
 * activity's fields and routes clicks on the call_now view to target.callNow through a debouncing
 * listener. unbind nulls those fields, removes the click listener and can run only once; a second
 * call throws IllegalStateException.
 */
package vn.calmeren.messenger.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.widget.AvatarView;

public class CallLogDetailActivity_ViewBinding implements Unbinder {
    private CallLogDetailActivity target;
    private View callNowView;

    public CallLogDetailActivity_ViewBinding(final CallLogDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, so the toolbar id here must hold a Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", AvatarView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.call_now, "method 'callNow'");
        callNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callNow();
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy keeps the target usable for clearing its fields after this.target is set to
        // null.
        CallLogDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAvatar = null;
        target.mName = null;
        target.mNumber = null;
        target.mList = null;

        // Removing the listener stops a click on a lingering view from calling callNow on a
        // torn-down activity.
        callNowView.setOnClickListener(null);
        callNowView = null;
    }
}
