/*
 * BasePasswordFragment.notifyPasswordCreated passes the finished StepCreatePassword step to this
 * callback.
 */
package unnamed;

import vn.calmeren.security.StepCreatePassword;

public interface OnPasswordCreatedListener {
    void onPasswordCreated(StepCreatePassword step);
}
