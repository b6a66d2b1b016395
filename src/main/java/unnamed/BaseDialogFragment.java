/*
 * Base for dialog fragments whose subclasses name a layout and set up their views. It removes the
 * title bar, inflates the layout and binds it with ButterKnife, and releases the binding when the
 * view is destroyed. It also forwards dismissal to an optional listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialogFragment extends DialogFragment {
    private DialogInterface.OnDismissListener dismissListener;
    private Unbinder unbinder;

    public abstract int getLayoutResId();

    public abstract void initViews(Bundle bundle);

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // requestFeature must run before the window gets content, and it does here because
        // onCreateView has not yet supplied a view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (dismissListener != null) {
            // The listener receives this fragment's dialog rather than the interface passed in.
            dismissListener.onDismiss(getDialog());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Binding comes before initViews so that bound view fields are already set when subclasses
        // use them.
        unbinder = ButterKnife.bind(this, view);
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
