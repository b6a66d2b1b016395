package permissions.dispatcher;

/**
 * Stand-in for PermissionsDispatcher (com.github.hotchemi:permissionsdispatcher, not served
 * here): handed to a rationale, which calls proceed to ask for the permissions again or cancel
 * to give up.
 */
public interface PermissionRequest {
    void proceed();

    void cancel();
}
