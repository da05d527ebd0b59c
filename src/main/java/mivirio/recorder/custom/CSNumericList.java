package mivirio.recorder.custom;

/**
 * A list of numbers as written in a screen file, e.g. "0;10;5".
 */
public class CSNumericList
{
    public String m_List;

    public CSNumericList(String theList)
    {
        m_List = theList;
    }

    public CSNumericList(CSNumericList theOther)
    {
        m_List = theOther.m_List;
    }

    public void setString(String theList)
    {
        m_List = theList;
    }

    /**
     * Length of the text in characters, not the number of entries: "0;10;5" gives 6.
     */
    public int length()
    {
        return m_List.length();
    }

    public String toString()
    {
        return m_List;
    }
}
