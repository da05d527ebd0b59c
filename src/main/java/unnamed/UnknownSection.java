/*
 * Stands in for a section whose type is not recognised: validate flags it and prints it, saveTo
 * writes nothing, and most accessors return null, 0 or do nothing.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

import java.io.IOException;
import java.util.Vector;

public final class UnknownSection extends LimitedValueField
{

    public UnknownSection(SectionDatabase sectiondatabase, SectionDatabase sectiondatabase1)
    {
        super(sectiondatabase, sectiondatabase1, "Unknown", "99");
        sawUnrecognised = false;
    }

    /**
     * Clears the flag that validate sets.
     */
    public void initialise()
    {
        sawUnrecognised = false;
    }

    /**
     * Accepts any input: it sets sawUnrecognised, prints the vector to standard output and always
     * returns true.
     */
    public boolean validate(Vector vector)
    {
        sawUnrecognised = true;
        System.out.println("Unrecognised Section " + vector);
        return sawUnrecognised;
    }

    public void reload2()
    {
    }

    public void saveTo(ConfigWriter configwriter)
        throws IOException
    {
    }

    public ViewCell getParameter(int i)
    {
        return null;
    }

    public Object getItemValue(int i)
        throws SectionDatabaseException
    {
        return null;
    }

    public Object getValue(int i)
    {
        return null;
    }

    /**
     * Throws for every index, so no item here can be asked whether it was edited.
     */
    public boolean isEdited(int i)
    {
        throw new ArrayIndexOutOfBoundsException();
    }

    public String getItemKey(int i)
    {
        return null;
    }

    public String keyName()
    {
        return "UnrecognisedSection";
    }

    public void handleLockFailure()
    {
    }

    public void setParameter(ViewCell viewcell, int i)
    {
    }

    public void setValue(Object obj, int i)
    {
    }

    public int getDescriptor()
    {
        return 0;
    }

    public boolean sawUnrecognised;
}
