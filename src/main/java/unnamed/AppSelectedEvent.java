/*
 * Carries the package name and the name of an app whose star was switched on, as handed to
 * AppSelectionListener.
 */
package unnamed;

public class AppSelectedEvent {
    private String packageName;
    private String name;

    public AppSelectedEvent(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }
}
