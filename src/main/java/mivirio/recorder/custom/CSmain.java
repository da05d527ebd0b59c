package mivirio.recorder.custom;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.IOException;

/**
 *  The main component. This is not a true component but is used as a place to store
 * some information about a mimic.
 */
public class CSmain extends CSimage
{
	/**
	 * A width or height of zero or less is replaced by the window size in
	 * endComponentDefinition().
	 */
	public int nominal_width;
    public int nominal_height;
    public int major_version;
    public int minor_version;
    public int group_number;
    public boolean horizontal_scrollbar;    /* Scrollbar */
    public boolean vertical_scrollbar;      /* Scrollbar */
    public String title;
    
    public static int MAJOR_VERSION = 1;
    public static int MINOR_VERSION = 4;
    
    public static int VERSION_POLYSHAPE_NUMBER = 1;
    
    public static int VERSION_NO_BOUND_STYLE = 1;
    
    /** 
     * Lookup for properties 
     */
    public static CSComponentPropertyMetaClass m_PropertyMetaClass = new CSComponentPropertyMetaClass(new CSmain(),false,0);
    
    public CSmain()
    {
        /* Default the nominal width and height to the main window width and height */
        Dimension d = MivirioUIClient.mainWindow.suppressible.getSize();        
        nominal_width = d.width;
        nominal_height = d.height;
        width = 100;
        height = 100;
        horizontal_scrollbar = false;
        vertical_scrollbar = false;
        title = "";
        draw_order = 1;
        group_number = 0;
        // -1 marks a mimic that has not been versioned; endComponentDefinition() rejects it unless
        // setVersion() has run or the loaded data sets it.
        major_version = -1;
        minor_version = -1;
        m_Deletable = false;
    }
    
    /**
     * This is used to set the current version of a mimic
     */
    public void setVersion()
    {
    	this.major_version = MAJOR_VERSION;
    	this.minor_version = MINOR_VERSION;
    }
    
    public void endComponentDefinition() throws Exception
    {
        /* Set the width and height to the main window width and height if either
         * width or height are 0 or negative
         */
        Dimension d = MivirioUIClient.mainWindow.suppressible.getSize();        

        if (nominal_width <= 0) nominal_width = d.width;
        if (nominal_height <= 0) nominal_height = d.height;

        // Registered as the panel's main component before the version check, so this happens even
        // when the check throws.
        m_ItsMainPanel.setMain(this);
        
        /* If the version isn't the correct one then throw an exception
         */
        if (major_version != MAJOR_VERSION)
        {
            // Fatal error 9 aborts loading a mimic whose major version differs.
            throw new CSFatalException(9);
        }
        super.endComponentDefinition();
    }


    public void saveUSD(BufferedWriter file) throws IOException
    {
        /* Update to current version just before data is written */
        minor_version = MINOR_VERSION;
        super.saveUSD(file);
    } 

    public void requestUpdate(Object updValues)
    {
        // Any update repaints the whole main window.
        MivirioUIClient.mainWindow.suppressible.repaint();
    }
    
    public CSComponentPropertyMetaClass getPropertyMetaClass() { return m_PropertyMetaClass; }
    
    public CScomponent superComponent() { return super.getPropertyMetaClass().getOneOfThese(); }
}
