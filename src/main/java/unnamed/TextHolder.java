/*
 * Wraps one mutable String so it can be shared and reassigned by reference.
 */
package unnamed;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
