/*
 * Concrete subclass of BorderedContainer that adds nothing to its border and focus handling.
 */
package unnamed;

public class BasePanel extends BorderedContainer
{

    public BasePanel()
    {
    }
}
