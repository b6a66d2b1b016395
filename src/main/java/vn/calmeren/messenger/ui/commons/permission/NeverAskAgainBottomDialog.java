/*
 * A bottom dialog laid out from never_ask_again_bottom_dialog, with a status text view and a
 * goSetting control bound through NeverAskAgainBottomDialog_ViewBinding.
 */
package vn.calmeren.messenger.ui.commons.permission;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import unnamed.BaseBottomDialog;

import vn.calmeren.messenger.R;

public class NeverAskAgainBottomDialog extends BaseBottomDialog {

    @BindView(R.id.status)
    TextView mStatus;

    @OnClick(R.id.goSetting)
    void goSettingApp() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.never_ask_again_bottom_dialog;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {

    }
}
