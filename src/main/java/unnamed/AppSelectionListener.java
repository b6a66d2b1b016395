package unnamed;

/**
 * Told when a star in the installed-apps list is switched on or off.
 */
public interface AppSelectionListener {
    void onEvent(AppSelectedEvent event);

    void onEvent(AppDeselectedEvent event);
}
