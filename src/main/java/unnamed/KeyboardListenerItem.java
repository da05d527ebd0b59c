package unnamed;

/**
 * Told when the virtual keyboard is shown and hidden, and whether its text was entered or the
 * entry cancelled. Every callback does nothing unless overridden.
 */
public abstract class KeyboardListenerItem
{
    /**
     * Abstract although nothing is left to implement, so only subclasses are created.
     */
    public void keyboardShown()
    {
    }

    public void keyboardHidden()
    {
    }

    public void onEnter()
    {
    }

    public void onCancel()
    {
    }
}
