/*
 * Shows one call log group taken from the "call_log" extra: the caller's avatar, name and number
 * above a list of its calls built with CallLogByContactAdapter. Calling back runs through
 * CallPermissionHelper. callNow only asks for the permission, and the system's answer is passed to
 * the helper from onRequestPermissionsResult. callPhone dials the number. The rationale, denied
 * and never-ask methods cover the other outcomes of the permission request. The view fields are
 * read in onCreate right after super.onCreate, so they must already be set by then.
 */
package vn.calmeren.messenger.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import permissions.dispatcher.PermissionRequest;
import unnamed.CallLogByContactAdapter;
import unnamed.CallPermissionHelper;
import unnamed.PhoneCallHelper;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.model.calllog.CallLog;
import vn.calmeren.messenger.widget.AvatarView;

/**
 * The calls of one call log group (the "call_log" extra) under its caller, with a button that
 * calls back once the phone permission is granted.
 */
public class CallLogDetailActivity extends BaseActivity {
    Toolbar mToolbar;
    AvatarView mAvatar;
    TextView mName;
    TextView mNumber;
    RecyclerView mList;

    private CallLog callLog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_log_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later use reads callLog, so whoever starts this activity must put a CallLog under
        // "call_log".
        callLog = getIntent().getParcelableExtra("call_log");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mAvatar.loadAvatar(callLog.getPhotoContact(), callLog.getNameContact(), callLog.getNumber());
        // Falls back to the number when the call log has no contact name; the number line below
        // shows it either way.
        mName.setText(callLog.getNameContact() == null ? callLog.getNumber() : callLog.getNameContact());
        mNumber.setText(callLog.getNumber());
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(new CallLogByContactAdapter(R.layout.item_call_log_by_contact, callLog.getDetails()));
    }

    void callNow() {
        // Only requests the permission; the dial itself happens in callPhone.
        CallPermissionHelper.requestCallPermission(this);
    }

    public void callPhone() {
        PhoneCallHelper.dial(this, callLog.getNumber());
    }

    public void showCallPermissionRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.call_permission_rationale)
                .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // proceed continues the system permission request, while cancel below ends
                        // it without asking.
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    public void onCallPermissionDenied() {
        Toast.makeText(this, R.string.call_permission_denied, Toast.LENGTH_SHORT).show();
    }

    public void onCallPermissionNeverAskAgain() {
        Toast.makeText(this, R.string.call_permission_never_ask, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the request code and results so the helper can match them to its own request.
        CallPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }
}
