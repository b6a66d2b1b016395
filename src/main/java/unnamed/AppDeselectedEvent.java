/*
 * Carries the package name of an app whose star was switched off, as handed to
 * AppSelectionListener.
 */
package unnamed;

public class AppDeselectedEvent {
    private String packageName;

    public AppDeselectedEvent(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
