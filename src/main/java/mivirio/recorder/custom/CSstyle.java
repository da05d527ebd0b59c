package mivirio.recorder.custom;

import java.util.Vector;

/**
 * Base of the custom screen styles. A style is read from a Style.uhr file between "_Style = name"
 * and "_End" and is then found by its id. System styles are built in code and survive emptyList().
 */
public class CSstyle
{
    /**
     * The name that components use to refer to this style.
     */
    public String id = "";
    /**
     * Format version of the definition; version 1 lists start with an item count.
     */
    public int version = 1;
    /**
     * True for the styles built in code.
     */
    public boolean m_System;
    /**
     * Set when a line of the definition failed; such a style cannot be used.
     */
    public boolean m_HasError;

    /**
     * All known styles, system styles first.
     */
    public static Vector m_StyleList = new Vector(20);

    public String getDefaultId()
    {
        return "";
    }

    public void addToSystemList()
    {
        // Appends. System styles stay ahead of file styles only as long as they are added before
        // any file is read.
        m_StyleList.addElement(this);
    }

    public void addToStyleList()
    {
        m_StyleList.addElement(this);
    }

    /**
     * Finishes a definition read from a file; a style without an id cannot be named.
     */
    public void endStyleDefinition() throws Exception
    {
        if (id == null || id.length() == 0)
        {
            // A style without an id is taken out of the list and reported with code 12.
            m_StyleList.removeElement(this);
            throw new CSException(12);
        }
    }

    /**
     * Drops the styles read from files and keeps the system styles.
     */
    public void setError(boolean hasError)
    {
        m_HasError = hasError;
    }

    public static void emptyList()
    {
        // Runs backwards so that a removal does not shift elements not yet visited.
        for (int i = m_StyleList.size() - 1; i >= 0; i--)
        {
            if (!((CSstyle) m_StyleList.elementAt(i)).m_System)
            {
                m_StyleList.removeElementAt(i);
            }
        }
    }

    /**
     * The last style defined under the name wins, so a user style replaces a system one.
     */
    public static CSstyle findNamedStyle(String theName, Class theClass, CScomponent theComponent) throws CSException
    {
        // Searching from the end makes the latest definition win. Subclasses of theClass match
        // too, and the name ignores case.
        for (int i = m_StyleList.size() - 1; i >= 0; i--)
        {
            CSstyle style = (CSstyle) m_StyleList.elementAt(i);
            if (theClass.isInstance(style) && style.id.equalsIgnoreCase(theName))
            {
                if (style.m_HasError)
                {
                    // A matching style with an error throws code 11; there is no fallback to an
                    // earlier style of that name.
                    throw new CSException(11);
                }
                return style;
            }
        }
        // Code 4: no style of the class has that name.
        throw new CSException(4);
    }

    public static CSstyle findFirstInstanceOf(Class theClass)
    {
        return nextFrom(0, theClass);
    }

    public CSstyle nextInstanceOf(Class theClass)
    {
        // If this style is not in the list, indexOf gives -1 and the search starts at the front.
        return nextFrom(m_StyleList.indexOf(this) + 1, theClass);
    }

    private static CSstyle nextFrom(int start, Class theClass)
    {
        for (int i = start; i < m_StyleList.size(); i++)
        {
            if (theClass.isInstance(m_StyleList.elementAt(i)))
            {
                return (CSstyle) m_StyleList.elementAt(i);
            }
        }
        return null;
    }
}
