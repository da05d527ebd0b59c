/*
 * Shows a summary panel inside the component's container, guarded by a database check before
 * registration. register creates the SummaryPanel once and reuses it on later calls, then applies
 * the current dynamic visibility so the container and the panel match.
 */
package mivirio.recorder.custom;

import mivirio.recorder.uip.MivirioUIClient;

import unnamed.LookAndFeelConfig;
import unnamed.Platform;
import unnamed.ResourceCache;
import unnamed.ScreenPanel2;
import unnamed.SummaryPanel;

/**
 * Batch page component.
 *
 */
public class CSbatchsummarypage extends CSgrouppane
{
    public static CSComponentPropertyMetaClass m_PropertyMetaClass =
        new CSComponentPropertyMetaClass( new CSbatchsummarypage(), true, 20);

    public CSbatchsummarypage()
    {
		super();
		width = 100;
		height = 50;
    }


    public CSbatchsummarypage( final CSbatchsummarypage pToClone ) 
    {
        super( pToClone );
    }  
     
    
	/* virtual */ public void register()
	{
		if ( m_bHidden )
			return;

		// When the bridge is ready and a section database exists, it must initialise with
		// arguments 3 and 1. On failure the component records an error and returns before
		// super.register, so no panel is created. With no bridge or no database, the check is
		// skipped.
		if ( MivirioUIClient.bridgeReady && ( MivirioUIClient.sectionDatabase != null ) )
		{
			if ( !MivirioUIClient.sectionDatabase.initialiseDatabase( 3, 1 ) )
			{
                setError( "CS_ComponentAdd", ResourceCache.getString("NET_CurrentlyLockedWithoutClient") );
				return;
			}
	    }

		super.register();

		if ( m_ThePage == null )
			m_ThePage = new SummaryPanel( m_Container,
											 MivirioUIClient.mainWindow.suppressible,
											 "0",
											 CScomponent.m_TheCCM,
											 Platform.graphicsUtil,
											 LookAndFeelConfig.getBoolean("Group_ShowTitleBar", false),
											 LookAndFeelConfig.getFont("AS_font") );
		setDynamicVisible( m_bIsDynamicVisible );
	}


    /* virtual */ public void setDynamicVisible(final boolean pIsVisible )
    {
		// A null m_ThePage skips the panel step; the container is still toggled, and the base
		// class records the state last.
		ScreenPanel2 aPP = (SummaryPanel)m_ThePage;

    	m_Container.setVisible( pIsVisible );

		if ( ( aPP != null ) && ( pIsVisible != aPP.isVisible() ) )
			aPP.setVisible( pIsVisible );

    	super.setDynamicVisible( pIsVisible );
    }



    // Summary page component property meta class.
    /* virtual */ public CSComponentPropertyMetaClass getPropertyMetaClass() { return m_PropertyMetaClass; }

    // Return the CScomponent piece.
    /* virtual */ public CScomponent superComponent() { return super.getPropertyMetaClass().getOneOfThese(); }

    // Instantiate a brand new blank instance of component.
    /* virtual */ public CScomponent cloneComponent() { return  new CSbatchsummarypage( this ); }


} // End class CSbatchsummarypage
