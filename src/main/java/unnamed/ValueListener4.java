/*
 * Callback for integer, text and boolean value changes.
 */
package unnamed;

public interface ValueListener4
{

    public abstract void onIntChanged(int i);

    public abstract void onTextChanged(String s);

    public abstract void onFlagChanged(boolean flag);
}
