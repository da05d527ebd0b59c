package unnamed;

/**
 * A one-line label showing a prompt or status text.
 */
public class PromptLabel extends BaseControl
{
    public PromptLabel(String text)
    {
        setText(text);
    }

    public void setCaption(String text)
    {
        // Repaints so a changed caption shows at once.
        setText(text);
        repaint();
    }
}
