/*
 * A subclass supplies a layout id and a setupContent step; onCreateView inflates the layout, binds
 * its views and only then calls setupContent, and onDestroyView releases the binding again.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the bottom sheets: inflates the subclass's layout, binds its views, then lets it fill
 * them.
 */
public abstract class BaseBottomDialog extends BottomSheetDialogFragment {
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void setupContent(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding has to come before setupContent, which works on the bound view fields; the
        // Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        setupContent(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        // unbinder was set in onCreateView, which runs before this for the same view, and the
        // views are released before the fragment's view goes.
        unbinder.unbind();
        super.onDestroyView();
    }
}
