/*
 * Base for fragments that supply a layout id and a view-setup hook. It inflates the layout, binds
 * it with ButterKnife before calling initViews, and unbinds when the view is destroyed so bound
 * fields stop pointing at the old views.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    protected abstract void initViews(Bundle bundle);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        this.unbinder = ButterKnife.bind(this, view);
        initViews(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
