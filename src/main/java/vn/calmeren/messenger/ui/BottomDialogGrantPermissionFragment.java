/*
 * Bottom sheet that inflates the grant-permission layout and binds its goSetting button. A click
 * on that button calls the optional SettingListener and then dismisses the sheet. Any dismissal,
 * including that one, reaches onDismiss and calls the optional DismissListener, so a button click
 * triggers the setting callback first and the dismiss callback second. The listeners are held only
 * in fields and are not saved to a Bundle, so they must be set on the instance that is shown.
 */
package vn.calmeren.messenger.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.calmeren.messenger.R;

public class BottomDialogGrantPermissionFragment extends BottomSheetDialogFragment {
    private SettingListener settingListener;
    private DismissListener dismissListener;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public BottomDialogGrantPermissionFragment() {
    }

    @OnClick(R.id.goSetting) void goSetting(){
        if (settingListener != null) {
            settingListener.onSettingClick();
        }
        // The sheet is dismissed even when no SettingListener was set.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setSettingListener(SettingListener settingListener) {
        this.settingListener = settingListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.bottom_dialog_grant_permission, container, false);
        // Binding connects the @OnClick method to the goSetting view; the returned Unbinder is not
        // kept.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass runs first, then the listener is told, if one was set.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    public interface DismissListener {
        void onDismissed();
    }

    public interface SettingListener {
        void onSettingClick();
    }
}
