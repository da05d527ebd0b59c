package unnamed;

import java.util.Hashtable;

/**
*  Holder for a table of entries.
*/

public class PropertyTable
{
    //-----------------------------------------------------------------------------------------
    // Instance attributes
    //-----------------------------------------------------------------------------------------
    public Hashtable entries;
                
    //-----------------------------------------------------------------------------------------
    // Contructors
    //-----------------------------------------------------------------------------------------
    
    /**
    *   Constructor
    */
    public PropertyTable ()
    {   this.entries = new Hashtable();
    }
}
