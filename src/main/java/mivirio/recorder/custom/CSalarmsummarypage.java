/*
 * Shows a group alarm panel inside the component's container. register creates the GroupAlarmPanel
 * once for any_group_number and reuses it on later registrations. It then applies the current
 * dynamic visibility so the container and the panel start in step.
 */
package mivirio.recorder.custom;

import mivirio.recorder.uip.MivirioUIClient;

import unnamed.GroupAlarmPanel;
import unnamed.LookAndFeelConfig;
import unnamed.Platform;
import unnamed.ScreenPanel2;

/**
 * Alarm page component.
 *
 */
public class CSalarmsummarypage extends CSgrouppane
{

    public static CSComponentPropertyMetaClass m_PropertyMetaClass =
        new CSComponentPropertyMetaClass( new CSalarmsummarypage(), true, 21);

    public CSalarmsummarypage()
    {
		super();
		width = 100;
		height = 50;
    }


    public CSalarmsummarypage( final CSalarmsummarypage pToClone ) 
    {
        super( pToClone );
    }  
     
    
	/* virtual */ public void register()
	{
		if ( m_bHidden )
			return;

		super.register();

		if ( m_ThePage == null )
			m_ThePage = new GroupAlarmPanel( m_Container,
											 String.valueOf(any_group_number),
											 MivirioUIClient.session,
											 Platform.graphicsUtil,
											 LookAndFeelConfig.getBoolean("Group_ShowTitleBar", false),
											 LookAndFeelConfig.getFont("AS_font") );
		setDynamicVisible( m_bIsDynamicVisible );
	}


    /* virtual */ public void setDynamicVisible(final boolean pIsVisible )
    {
		// The cast throws ClassCastException if m_ThePage holds another panel type; before
		// register it is null and the panel step is skipped.
		ScreenPanel2 aPP = (GroupAlarmPanel)m_ThePage;

    	// The container is always set, but the panel only when its own visibility differs; the
    	// base class records the new state last.
    	m_Container.setVisible( pIsVisible );

		if ( ( aPP != null ) && ( pIsVisible != aPP.isVisible() ) )
			aPP.setVisible( pIsVisible );

    	super.setDynamicVisible( pIsVisible );
    }



    // Alarm SummaryPage component property meta class.
    /* virtual */ public CSComponentPropertyMetaClass getPropertyMetaClass() { return m_PropertyMetaClass; }

    // Return the CScomponent piece.
    /* virtual */ public CScomponent superComponent() { return super.getPropertyMetaClass().getOneOfThese(); }

    // Instantiate a brand new blank instance of component.
    /* virtual */ public CScomponent cloneComponent() { return  new CSalarmsummarypage( this ); }


} // End class CSalarmsummarypage
