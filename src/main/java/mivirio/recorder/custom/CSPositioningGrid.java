/*
 * Draws a background grid over the area held in m_Dimension. Each paint builds two LabelledScale
 * objects that split the height and width into major and minor divisions. Minor divisions are
 * drawn first as dashed lines and major ones after as solid lines, so a major line overwrites any
 * minor dashes at the same position. reSize only stores the new size, and the next paint uses it.
 */
package mivirio.recorder.custom;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import unnamed.LabelledScale;
import unnamed.LookAndFeelConfig;
import unnamed.ScaleBase;
import unnamed.ThemeColour;

public class CSPositioningGrid extends CSprimitive
{
	/**
	 * Division counts are read from the look-and-feel configuration once, when the class loads,
	 * defaulting to 10 major divisions each way and 5 minor.
	 */
	public final static short m_HorizDivsMajor = (short)LookAndFeelConfig.getInt("CPE_h_major_grid_divs",10);
	public final static short m_VertDivsMajor = (short)LookAndFeelConfig.getInt("CPE_v_major_grid_divs",10);
	public final static short m_DivsMinor = (short)LookAndFeelConfig.getInt("CPE_minor_grid_divs",5);
    public final static Color m_ColourMajor = ThemeColour.featureColour( 26 );
    public final static Color m_ColourMinor = ThemeColour.featureColour( 27 );

    public Dimension m_Dimension;

    public CSPositioningGrid( final Dimension pDimension )
    {
        m_Dimension = pDimension;
        draw_order = 2;
        m_System = true;
        id = "PositioningGrid";
    }

	public void reSize( final Dimension pDimension, final CSmain pTheMain ) throws CSException
    {
    	m_Dimension = pDimension;
 	}

    public void paint( final Graphics pGraphics )
    {
    	ScaleBase aCombinedY;
    	ScaleBase aCombinedX;
    	short aCountY;
    	short[] aValuesY;
    	short[] aTypesY;
    	short aCountX;
    	short[] aValuesX;
    	short[] aTypesX;
    	short aValue;
    	int i;
    	int j;

		// The vertical scale runs from height - 1 down to 0 and the horizontal one from 0 to width
		// - 1; each gives positions plus a type per position, where type 1 is drawn as minor and
		// type 0 as major.
		aCombinedY = new LabelledScale( null,
							m_Dimension.height - 1,
							0, 
							m_VertDivsMajor, 
							m_DivsMinor, 
							false, 0, 0 );

		aCountY = aCombinedY.getCount();
		aValuesY = aCombinedY.getValues();
		aTypesY = aCombinedY.getTypes();

		aCombinedX = new LabelledScale( null,
							0,
							m_Dimension.width - 1,
							m_HorizDivsMajor,
							m_DivsMinor,
							false, 0, 0 );

		aCountX = aCombinedX.getCount();
		aValuesX = aCombinedX.getValues();
		aTypesX = aCombinedX.getTypes();

        // Minor Grid (dashed lines).
		pGraphics.setColor( m_ColourMinor );
		for ( i = 0; i < aCountY; i++ )
		{
			if ( aTypesY[i] == 1 )
			{
				aValue = aValuesY[i];
				// Dashes cover j to j + 3 every 6 pixels, and the tail check draws any leftover
				// stub to the edge: width 20 gives dashes at 0, 6 and 12, the loop stops at j =
				// 18, and a final segment runs from 18 to 19.
				for ( j = 0; j < ( m_Dimension.width - 4 ); j += 6 )
					pGraphics.drawLine( j, aValue, j + 3, aValue );
				if ( j < m_Dimension.width )
					pGraphics.drawLine( j, aValue, m_Dimension.width - 1, aValue );
			}
		}

		for ( i = 0; i < aCountX; i++ )
		{
			if ( aTypesX[i] == 1 )
			{
				aValue = aValuesX[i];
				for ( j = 0; j < ( m_Dimension.height - 4 ); j += 6 )
					pGraphics.drawLine( aValue, j, aValue, j + 3 );
				if ( j < m_Dimension.height )
					pGraphics.drawLine( aValue, j, aValue, m_Dimension.height - 1 );
			}
		}

        // Major Grid.
		pGraphics.setColor( m_ColourMajor );
		for ( i = 0; i < aCountY; i++ )
			{
				if ( aTypesY[i] == 0 )
				{
					aValue = aValuesY[i];
					pGraphics.drawLine( 0, aValue, m_Dimension.width, aValue );
				}
			}

		for ( i = 0; i < aCountX; i++ )
		{
			if ( aTypesX[i] == 0 )
			{
				aValue = aValuesX[i];
				pGraphics.drawLine( aValue, 0, aValue, m_Dimension.height );
			}
		}

	    aCombinedY = null;
	    aCombinedX = null;

    }
}
