package mivirio.recorder.custom;

import mivirio.recorder.enum_.ENUM_CSAlign;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import unnamed.ClientFlags;

/*
 * A class to handle text drawing
 */

public class CSabstracttext extends CSchannelconnect
{
    /**
     * These strings are resolved to m_HorizontalAlign and m_VerticalAlign in linkWithStyles.
     */
    public String  horizontal_align   ;      /* 0=Left,ctre,right */
    public String  vertical_align     ;
    public boolean reversed           ;      /* Reversed text ? */

    public int m_DrawX;
    public int m_DrawY;
    public int m_DrawWidth;
    public int m_DrawHeight;
    public int m_TextLen;
    public String m_Text;
    public String m_DisplayText;
    public int m_HorizontalAlign;
    public int m_VerticalAlign;
    public boolean m_ReLocate;
    public boolean m_DynamicLocation;


	public CSabstracttext() {
		super();
		m_Text = "";
		m_DrawWidth = 0;

		/* the following attributes only appear in the construction dialog */
			horizontal_align    = "align_hleft";  /* 0=Left,ctre,right */
			vertical_align      = "align_vcentre";
		reversed = false;
		width = 0;
		height = 0;
	}

	public CSabstracttext(final CSabstracttext pToClone)
	{
		super(pToClone);
		m_DrawWidth = 0;

		m_Text = new String( pToClone.m_Text );

		horizontal_align    = new String( pToClone.horizontal_align );
		vertical_align      = new String( pToClone.vertical_align );
		reversed            = pToClone.reversed;
	}

    public void delete()
    {
		super.delete();
		m_Text = null;
		horizontal_align = null;
		vertical_align = null;
    }


    // Return component property meta class.
    /* virtual */ public CSComponentPropertyMetaClass getPropertyMetaClass()                      { return m_PropertyMetaClass; }

    // Return the CScomponent piece.
    /* virtual */ public CScomponent superComponent()                                             { return super.getPropertyMetaClass().getOneOfThese(); }


    // Instantiate a brand new blank instance of component.
    /* virtual */ public CScomponent cloneComponent()                                             { return (CScomponent)new CSabstracttext( this ); }

    // Convert this to a string..
    public String toString()                                                     				 { return super.toString(); }




	// Property meta class.
	public static CSComponentPropertyMetaClass m_PropertyMetaClass = new CSComponentPropertyMetaClass( new CSabstracttext(), false, 0);

    // Link presentation attributes..Get remaining presentation values.
	/* virtual */ public void linkWithStyles() throws CSException
    {
		super.linkWithStyles();
		m_HorizontalAlign = ENUM_CSAlign.keyIndexIgnoreCase( horizontal_align );
		m_VerticalAlign = ENUM_CSAlign.keyIndexIgnoreCase( vertical_align );
    }

    // Re-size.
	/* virtual */ public void reSize( final Dimension pTheDimensions, final CSmain pTheMain) throws CSException
	{
		super.reSize(pTheDimensions, pTheMain);

		// After relocating now, the flag makes the next update relocate again with the new bounds.
		reLocate();
		m_ReLocate = true;

		// A fixed width with left alignment keeps the text at x=0, so text changes do not trigger
		// relocation. Every other layout does.
		if ( ( m_WidthCalc > 0 ) && ( m_HorizontalAlign == 0 ) )
				m_DynamicLocation = false;
		else
			m_DynamicLocation = true;
	}

    // Set new display text & force the appearance to be updated.
    public void setDisplayText( final String pText )
    {
		m_Text = pText;
		m_ValueChanged = true;
		// Setting the flag never clears an already pending relocation.
		if ( !m_ReLocate )
			m_ReLocate = m_DynamicLocation;
    }


    // Re-locate the text ready for drawing.
    public void reLocate()
    {
		FontMetrics aFontMetrics;

		aFontMetrics = m_FontStyle.getFontMetrics();

		// With no fixed width, the draw width only grows to fit the widest text seen and never
		// shrinks.
		if ( m_WidthCalc <= 0 )
		{
			m_DisplayText = m_Text;
			m_TextLen = aFontMetrics.stringWidth( m_DisplayText );
			if ( m_TextLen > m_DrawWidth )  
				m_DrawWidth = m_TextLen;		// Increase width if text width is wider.
		}
		else
		{
			m_DrawWidth = m_WidthCalc;
		    
			// Truncate the text to fit the draw width.
			m_DisplayText = 
				ClientFlags.truncateWithEllipsis( m_Text, 
						m_DrawWidth, 
						aFontMetrics );
			m_TextLen = aFontMetrics.stringWidth( m_DisplayText );   // Might cut off chars.
		}

		// Case 2 is right and case 1 is centre. For example, a width of 100 with text 60 wide
		// gives x=20 when centred.
		switch ( m_HorizontalAlign )
		{
			case 2:
				m_DrawX = m_DrawWidth - m_TextLen;
				break;
			case 1:
				m_DrawX = (m_DrawWidth - m_TextLen) / 2;
				break;
			default:
				m_DrawX = 0;
		}

		if ( m_HeightCalc <= 0 )
			m_DrawHeight = aFontMetrics.getHeight() + 1;
		else
			m_DrawHeight = m_HeightCalc;

		// Case 5 puts the baseline at the ascent (top) and case 4 at height minus descent
		// (bottom). The default centres: height 20, font height 14 and ascent 11 give y=14.
		switch ( m_VerticalAlign )
		{
			case 5:
				m_DrawY = aFontMetrics.getAscent();
				break;
			case 4:
				m_DrawY = m_DrawHeight - aFontMetrics.getDescent();
				break;
			default:
				m_DrawY = (m_DrawHeight - aFontMetrics.getHeight()) / 2 + aFontMetrics.getAscent();
		}
    }


    /**
     * Get width.
     */
    public int getDrawWidth()
    {
    	return (m_DrawWidth);
    }


    /**
     * Get height.
     */
    public int getDrawHeight()
    {
    	return (m_DrawHeight);
    }

    /**
     * Set the bounds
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
		m_XCalc = pX;
		m_YCalc = pY;		
		// A new size is also stored as the calculated size, so the next reLocate treats it as
		// fixed.
		if (pWidth != m_DrawWidth)
		{
			m_DrawWidth = pWidth;
			m_WidthCalc = pWidth;
		}
		if (pHeight != m_DrawHeight)
		{
			m_DrawHeight = pHeight;
			m_HeightCalc = pHeight;
		}
		m_ReLocate = true;
    }
    
    // Paint routines.
	/* virtual */ public void paint( final Graphics pGraphics )
	{
		this.update( pGraphics );
	}

    // Update.
	/* virtual */ public void update(final Graphics pGraphics)
	{
		Color aColour;

		if ( m_ReLocate )
			reLocate();

		paintBackground( pGraphics );

        // The text colour is the opposite choice to paintBackground's, so pressing or reversing
        // swaps text and background colours.
        aColour = getColour( !( this.m_Pressed ^ this.reversed ) );

		pGraphics.setFont( m_FontStyle.getFont() );
		m_FontStyle.getFontMetrics();
		if ( aColour != null )
		{
			pGraphics.setColor( aColour );
			int aX = m_XCalc + m_DrawX;
			int aY = m_YCalc + m_DrawY;
			pGraphics.drawString( m_DisplayText, aX, aY );
			if ( m_FontStyle.underline )
				pGraphics.drawLine( aX, aY+1, aX + m_TextLen, aY+1 );
		}
	}
	
    /**
     * Paint background.
     * @param pGraphics Graphics.
     */
    public void paintBackground(final Graphics pGraphics)
    {
        final Color aBg = getColour( m_Pressed ^ reversed );
        if (aBg != null)
        {
          pGraphics.setColor( aBg );
          pGraphics.fillRect( m_XCalc, m_YCalc, m_DrawWidth, m_DrawHeight );
        }    
    }
}
