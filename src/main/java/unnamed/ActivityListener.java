package unnamed;

/**
 * Implemented by the onboarding activity. The current step calls it to move on to the next one.
 */
public interface ActivityListener {
    void showNextFragment();
}
