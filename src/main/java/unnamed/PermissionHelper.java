/*
 * Decides how ContactFragment gets its contacts permission. If the permission is held, it
 * subscribes at once; if the system asks for a rationale, it hands the fragment a request to show
 * one; otherwise it asks the system. Request code 1 ties requestPermissions to
 * onRequestPermissionsResult, so both places must keep the same value.
 */
package unnamed;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import vn.calmeren.messenger.ui.main.ContactFragment;

/**
 * ContactFragment's contacts permission: reads the contacts once READ_CONTACTS is granted, shows
 * the fragment's rationale first when the system asks for one.
 */
public final class PermissionHelper {
    private static final String[] requiredPermissions = {
            "android.permission.READ_CONTACTS",
    };

    public static void requestPermissions(ContactFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), requiredPermissions)) {
            fragment.subscribeContacts();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, requiredPermissions)) {
            fragment.handleEvent(new ContactsPermissionRequest(fragment));
        } else {
            fragment.requestPermissions(requiredPermissions, 1);
        }
    }

    public static void onRequestPermissionsResult(ContactFragment fragment, int requestCode, int[] grantResults) {
        // A denial does nothing, and the contacts stay unsubscribed until requestPermissions runs
        // again.
        if (requestCode == 1 && PermissionUtils.verifyPermissions(grantResults)) {
            fragment.subscribeContacts();
        }
    }

    static final class ContactsPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps a pending rationale from holding a destroyed fragment in memory;
         * if the fragment is gone, proceed does nothing.
         */
        private final WeakReference<ContactFragment> fragmentRef;

        private ContactsPermissionRequest(ContactFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            ContactFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(requiredPermissions, 1);
            }
        }

        @Override
        public void cancel() {
        }
    }
}
