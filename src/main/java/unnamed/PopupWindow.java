package unnamed;

/**
 * A window opened at a given place over the display area, such as a choice list's drop-down.
 * Only one is showing at a time.
 */
public class PopupWindow extends DialogWindow
{
    /**
     * This is the popup opened last. close clears it only if it still names that popup.
     */
    public static PopupWindow showing;

    public int popupX;
    public int popupY;

    public PopupWindow(AppContext context, boolean modal, boolean autoSize)
    {
        super(context, modal, autoSize);
    }

    public static boolean isPopupShowing()
    {
        return showing != null;
    }

    public void setPopupBorder(InsetsProvider border)
    {
        setBorder(border);
    }

    public void setTakesFocus(boolean takesFocus)
    {
        setFocusTraversableFlag(takesFocus);
    }

    public void setPopupLocation(int x, int y)
    {
        popupX = x;
        popupY = y;
    }

    public void layoutPopup()
    {
        layoutWindow();
    }

    /**
     * The size was set when the popup was laid out, so the window task does not change it.
     */
    public void pack()
    {
        validate();
    }

    /**
     * Shown where it was placed, not centred.
     */
    public void centerInParent()
    {
        openPopup();
    }

    public void openPopup()
    {
        // The popup is added and placed only when it is not already in the context. Index 0 puts
        // it in front of the context's other children. An already added popup keeps its location.
        if(getParent() != context)
        {
            context.add(this, 0);
            setLocation(popupX, popupY);
        }
        showing = this;
        setVisible(true);
        validate();
    }

    public void closePopup()
    {
        closeOwner();
    }

    public void close()
    {
        super.close();
        // Another popup may have opened since, so the record is cleared only while it still names
        // this one.
        if(showing == this)
            showing = null;
    }
}
