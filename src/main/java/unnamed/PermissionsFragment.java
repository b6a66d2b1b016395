package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vn.calmeren.messenger.R;
import vn.calmeren.messenger.touchbar.TouchBarService;
import vn.calmeren.messenger.ui.main.MainActivity;

/**
 * The onboarding step after the runtime permissions. The touch bar and the chat head draw over
 * other apps, so this step offers that permission; once it is granted, or the user starts anyway,
 * it opens the main screen and closes the onboarding.
 */
public class PermissionsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.permissions_fragment, container, false);
        view.findViewById(R.id.allow_overlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.fromParts("package", getContext().getPackageName(), null));
                startActivity(intent);
            }
        });
        view.findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMain();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the way back from the system screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || android.provider.Settings.canDrawOverlays(getContext())) {
            ContextCompat.startForegroundService(getContext(), new Intent(getContext(), TouchBarService.class));
            openMain();
        }
    }

    private void openMain() {
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }
}
