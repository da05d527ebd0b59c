/*
 * Mutable holder for one text string, set when it is constructed.
 */
package unnamed;

public class LabelHolder {
    public String text;

    public LabelHolder(String text) {
        this.text = text;
    }
}
