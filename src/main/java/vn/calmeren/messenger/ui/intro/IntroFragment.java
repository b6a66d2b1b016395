/*
 * Presents the intro step with a continue button that advances the flow, requests the missing
 * permissions, or sends the user to the app's system settings page. The host activity must
 * implement ActivityListener; it receives showNextFragment and also the permission result, since
 * the request is made through the activity. Settings' permission-requested flag, set by the host
 * after a result, decides between asking again and opening settings.
 */
package vn.calmeren.messenger.ui.intro;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import unnamed.ActivityListener;
import unnamed.BaseFragment;
import unnamed.PermissionUtils;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.db.Settings;

public class IntroFragment extends BaseFragment {
    private static final String TAG = IntroActivity.class.getSimpleName();

    @BindView(R.id.continues)
    Button mContinues;

    private ActivityListener activityListener;
    private Settings settings;

    @OnClick(R.id.continues)
    void continues() {

        // With everything granted the tap just advances; with SEND_SMS missing on a first tap the
        // flag is still false, so the system dialog is shown.
        if (PermissionUtils.hasAllPermissions(getContext())) {
            continueToMain();
        } else {

            // shouldShowRequestPermissionRationale returns false when:
            // 1) User has previously granted the permission
            //  OR
            // 2) User has denied permission with 'Never Ask Again' flag
            if (settings.isPermissionRequested() && noRationaleToShow()) {
                // Both conditions matter: before any request the rationale check also returns
                // false, so the flag is what separates never asked from refused for good.
                openAppSettings();
            } else {
                // Also taken when any of the six still allows a rationale, i.e. the user denied
                // without choosing never ask again.
                requestPermissions();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings is fetched here, so continues relies on onCreate having run before the button
        // is tapped.
        settings = Settings.getInstance(getContext());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.intro_fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            // The cast throws ClassCastException if the host doesn't implement ActivityListener.
            activityListener = (ActivityListener) getActivity();
        }
    }

    private void requestPermissions() {
        // Only the missing permissions are requested, and through the activity, so the result goes
        // to IntroActivity rather than this fragment.
        ActivityCompat.requestPermissions(getActivity(), PermissionUtils.getMissingPermissions(getContext()),
                68);
    }

    private boolean noRationaleToShow() {
        // True only when none of the six permissions currently warrants a rationale.
        return !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.SEND_SMS) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_CALL_LOG) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_CONTACTS) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_PHONE_STATE) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE);
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI with this app's package name opens its own details page.
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void continueToMain() {
        // Stays null if no activity was present at attach, in which case the tap does nothing.
        if (activityListener != null) {
            activityListener.showNextFragment();
        }
    }

}
