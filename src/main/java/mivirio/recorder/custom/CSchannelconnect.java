package mivirio.recorder.custom;

import java.util.StringTokenizer;

import unnamed.LocaleHandler;
import unnamed.LocalizedParseException;

/*
 * A class to handle channel connected components.
 */

public class CSchannelconnect extends CScomponent
{
    public int                                          channel_number                   ;      /* channel number */
    public int                                          channel_type                     ;      /* channel type */
    public String                                       font_style                       ;      /* font name */
    public CSfontstyle                                  m_FontStyle                      ;      /* font, size and colour */
    public int                                          m_AbsoluteChannelNumber          ;      /* channel number */

	public CSchannelconnect()
    {
		super();

		draw_order = 20;
		channel_number = 1;  /* channel number */
		channel_type = 0;  /* channel type */
		m_AbsoluteChannelNumber = -1;

		font_style = "";  /* font name */
		m_FontStyle = CSfontstyle.getDefaultStyle();
    }


    public CSchannelconnect( final CSchannelconnect pToClone ) 
    {
        super( pToClone );

		channel_number = pToClone.channel_number;  /* channel number */
		channel_type = pToClone.channel_type;  /* channel type */

		font_style = new String( pToClone.font_style );  /* font name */
    }  
     

	/* virtual */ public void delete()
	{
		super.delete();
		font_style = "";
		m_FontStyle = null;
	}



	/* virtual */ public void endComponentDefinition() throws Exception
	{
		// If channel connected but does not have a channel
		// associated with it then throw up an error.
		if ( !( this instanceof CStext ) )
		{
			m_AbsoluteChannelNumber = CSChannelEntryInfo.getAbsoluteChannelNumber( channel_type, channel_number );
			if ( m_AbsoluteChannelNumber <= 0 )
				setError("ENUM_invalidChannelNumber", null);
		}
		
		super.endComponentDefinition();
	}



	/* virtual */ public void linkWithStyles() throws CSException
    {
		     // The font is resolved before super.linkWithStyles runs.
		     if (font_style.length () > 0)
      {
          m_FontStyle = (CSfontstyle)CSstyle.findNamedStyle (font_style, (fontStyleClass == null) ? (fontStyleClass = classForName ("mivirio.recorder.custom.CSfontstyle")) : fontStyleClass, this);
      }
      else
      {
          m_FontStyle = CSfontstyle.getDefaultStyle();
          font_style = m_FontStyle.getDefaultId();
      }
    
		super.linkWithStyles();
    }

	/*   virtual */ public String getchannel() throws CSException
	{
		// The result has the form "N) descriptor", which setchannel parses back. It returns null
		// when the channel does not resolve.
		m_AbsoluteChannelNumber = CSChannelEntryInfo.getAbsoluteChannelNumber( channel_type, channel_number );
		if ( m_AbsoluteChannelNumber > 0 )
			return new StringBuffer().append(String.valueOf(m_AbsoluteChannelNumber)).append(") ").append(CSChannelEntryInfo.getChannelEntryDescriptor( m_AbsoluteChannelNumber )).toString();

		return null;
	}


	/*   virtual */ public void setchannel(final String pText) throws CSException, LocalizedParseException
	{
		// Only the text before the first ")" is parsed as the absolute channel number. An empty
		// string makes nextToken throw.
		final StringTokenizer st = new StringTokenizer( pText, ")" );
		final String         channelString = st.nextToken ();
		int                   channel;

		if ( channelString != null )
		{
			channel = LocaleHandler.parseNumber( channelString ).intValue();


			// The absolute number is split back into a channel type and a number relative to that
			// type.
			channel_type = CSChannelEntryInfo.getType( channel );
			channel_number = CSChannelEntryInfo.getRelativeChannelNumber( channel_type, channel );
		}
	}

    // Channel connect component property meta class.
    /* virtual */ public CSComponentPropertyMetaClass getPropertyMetaClass()                      { return m_PropertyMetaClass; }

    // Return the CScomponent piece.
    /* virtual */ public CScomponent superComponent()                                             { return super.getPropertyMetaClass().getOneOfThese(); }


    // Instantiate a brand new blank instance of component.
    /* virtual */ public CScomponent cloneComponent()                                             { return (CScomponent)new CSchannelconnect( this ); }


	// Property meta class.
	public static CSComponentPropertyMetaClass m_PropertyMetaClass = new CSComponentPropertyMetaClass( new CSchannelconnect(), false, 0 );

	/**
	 * Cached class of the font style.
	 */
	private static Class fontStyleClass;

	private static Class classForName (final String strName)
	{
		try {
			return (Class.forName (strName));
			} catch (ClassNotFoundException cnfEx) {
			throw new NoClassDefFoundError (cnfEx.getMessage ());
		}
	}
}
