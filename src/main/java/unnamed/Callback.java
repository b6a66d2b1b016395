/*
 * A single no-argument hook that callers invoke when work finishes.
 */
package unnamed;

public interface Callback {
    void onComplete();
}
