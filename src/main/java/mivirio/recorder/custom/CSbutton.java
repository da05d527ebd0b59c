/*
 * Wraps an ImageTextButton as a screen component. register builds the button, listens to it, adds
 * it to the main panel and sizes it from the calculated bounds. setDrawBounds, reSize, setColours
 * and setDynamicVisible pass later changes on to it, and deregister detaches it. linkWithStyles
 * resolves font_style into m_FontStyle, which register applies only when it is not the default
 * style. Painting draws into the button's own graphics rather than the one passed in.
 */
package mivirio.recorder.custom;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.ClientFlags;
import unnamed.GraphicsUtil;
import unnamed.ImageTextButton;

/**
 * Button component.
 *
 */
public class CSbutton extends CScomponent implements ActionListener
{
    /**
     * Name of a font style, resolved by linkWithStyles; empty means the default style.
     */
    public String                                       font_style                       ;      /* string index of font */
    public CSfontstyle                                  m_FontStyle                      ;      /* font, size and colour */
 
    public String m_ButtonText;
    
    public ImageTextButton m_Button;

    public CSbutton()
    {
		super();
		font_style = "";  /* string index of font */
		m_FontStyle = CSfontstyle.getDefaultStyle();
    }


    public CSbutton( final CSbutton pToClone ) 
    {
        super( pToClone );
        
		// The clone copies only the style name; m_FontStyle stays at the default until
		// linkWithStyles looks the name up again.
		font_style = new String( pToClone.font_style );
		m_FontStyle = CSfontstyle.getDefaultStyle();
    }  
     

    public void register()
    {
        // Do not register the button if set to hidden.
        if (m_bHidden)
        {
            return;
        }
        
        // A new button is built on every call, from m_ButtonText as it stands at that moment.
        m_Button = new ImageTextButton(this.m_ButtonText);
        
        if ( ClientFlags.debugLogging 
            && ClientFlags.maxTextLength != 0 )
            m_Button.setPressed(true);
        m_Button.addActionListener(this);
        
        m_ItsMainPanel.add( this.m_Button );
        
        m_Button.invalidate();
        
        // This is a reference comparison: a style that resolves to the default instance leaves the
        // button's font unchanged.
        if ( this.m_FontStyle != CSfontstyle.getDefaultStyle()  )
            m_Button.setFont(this.m_FontStyle.getFont());
        
        this.m_Button.setBounds( m_XCalc, m_YCalc, m_WidthCalc, m_HeightCalc );
        this.m_Button.getPreferredSize();

        super.register();
    }

    /** Set the draw bounds.
     * @param pX X.
     * @param pY Y.
     * @param pWidth Width.
     * @param pHeight Height.
     */
    public void setDrawBounds(final int pX,
			  final int pY,
			  final int pWidth,
			  final int pHeight)
    {
	// m_Button must already exist, so this call is only valid after register; before that it
	// throws NullPointerException.
	super.setDrawBounds(pX, pY, pWidth, pHeight);
	this.m_Button.setBounds( m_XCalc, m_YCalc, m_WidthCalc, m_HeightCalc );
	this.m_Button.getPreferredSize();
    }
    
	public void deregister()
    {
		// Only a registered button is detached; a hidden component never created one.
		if ( this.m_Button != null )
        {
			this.m_Button.removeActionListener( this );
			this.m_ItsMainPanel.remove( this.m_Button );
        }
		
		super.deregister();
    }
    
	/** Link up presentation attributes.
	 */
	/* virtual */ public void linkWithStyles() throws CSException
    {
		super.linkWithStyles();

		// An empty name falls back to the default style and stores its id, so font_style is
		// non-empty afterwards; the style class is looked up once and cached in fontStyleClass.
		if ( font_style.length() > 0 )
        {
			this.m_FontStyle = (CSfontstyle)CSstyle.findNamedStyle( this.font_style, (fontStyleClass == null) ? (fontStyleClass = classForName( "mivirio.recorder.custom.CSfontstyle" )) : fontStyleClass, this );
        }
        else
        {
			this.m_FontStyle = CSfontstyle.getDefaultStyle();
			this.font_style = this.m_FontStyle.getDefaultId();
        }
    }
    
    /** 
	 * Re-size
	 */
	/* virtual */ public void reSize(final Dimension pTheDimensions, 
		    		final CSmain pTheMain) throws CSException
	{
		super.reSize(pTheDimensions, pTheMain);
		if (this.m_Button != null)
		{
			this.m_Button.invalidate();
			// Bounds are re-applied from the calculated fields as they stand after super.reSize.
			this.m_Button.setBounds(m_XCalc, m_YCalc, m_WidthCalc, m_HeightCalc);
		}
	}
    
    /**
     * Sets the foreground, highlight and background colours.
     * @param pFgColour Foreground colour.
     * @param pHlColour Highlight colour.
     * @param pBgColour Background colour.
     */
    public void setColours( final Color pFgColour, 
            final Color pHlColour, 
            final Color pBgColour )
    {
        super.setColours(pFgColour, pHlColour, pBgColour);
        // Only the foreground and background colours reach the button; the highlight colour goes
        // to the base class alone, and no update is requested before the button exists.
        if ( this.m_Button != null )
        {
            this.m_Button.setForeground(pFgColour);
            this.m_Button.setBackground(pBgColour);
            
            requestUpdate( this );
        }
    }

    public void setDynamicVisible(final boolean pIsVisible )
    {
    	if ( ( this.m_Button != null ) && ( pIsVisible != this.m_Button.isVisible() ) )
    		this.m_Button.setVisible( pIsVisible );

    	super.setDynamicVisible( pIsVisible );
    }

	public void actionPerformed(final ActionEvent pTheEvent)
    {
        // No action.
    }


    /* virtual */ public void paint(final Graphics pGraphics)
    {
		// Graphics for the button are obtained here and disposed after use; pGraphics is not used,
		// and a null result skips painting.
		final Graphics aBtnGrfx = GraphicsUtil.getGraphicsFor( this.m_Button );
		if ( aBtnGrfx != null )
		{
			this.m_Button.paint(aBtnGrfx);
			aBtnGrfx.dispose();
		}
    }


	/* virtual */ public void update(final Graphics pGraphics)
	{
		final Graphics aBtnGrfx = GraphicsUtil.getGraphicsFor( this.m_Button );
		if ( aBtnGrfx != null )
		{
			this.m_Button.update(aBtnGrfx);
			aBtnGrfx.dispose();
		}
	}


    // Button component property meta class.
    /* virtual */ public CSComponentPropertyMetaClass getPropertyMetaClass()                      { return m_PropertyMetaClass; }

    // Return the CScomponent piece.
    /* virtual */ public CScomponent superComponent()                                             { return super.getPropertyMetaClass().getOneOfThese(); }


    // Instantiate a brand new blank instance of component.
    /* virtual */ public CScomponent cloneComponent()                                             { return (CScomponent)new CSbutton( this ); }


	// Property meta class.
	public static CSComponentPropertyMetaClass m_PropertyMetaClass = new CSComponentPropertyMetaClass( new CSbutton(), false, 0 );

	/**
	 * Cached class of the font style.
	 */
	private static Class fontStyleClass;

    private static Class classForName(final String strName)
	{
    	try
    	{
			return(Class.forName(strName));
    	}
    	catch (ClassNotFoundException cnfEx)
    	{
    		// The checked ClassNotFoundException becomes a NoClassDefFoundError, so callers need
    		// no catch clause.
    		throw new NoClassDefFoundError(cnfEx.getMessage());
    	}
	}
}
