package mivirio.recorder.custom;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;

import unnamed.LocalizedParseException;
import unnamed.NumberFormatter;

/**
 * Polygon primitive whose points come from two lists, x and y, that are paired by index.
 */
public class CSpolyshape extends CSprimitive
{
	public CSNumericList x_points;      // list of x location points
  	public CSNumericList y_points;      // list of y location points
  	public String point_bound_style;    // name to override bounds of drawing
  	public int x_points_units;          // units of x axis points
  	public int y_points_units;          // units of y axis points

  	public Polygon m_Polygon = null;

  	// so that we do not have to do alloc every time
	public int[] m_XPoints;
	public int[] m_YPoints;
	public int[] m_XPointsCalc;
	public int[] m_YPointsCalc;
	public int m_NumberOfPoints;

	public CSboundstyle m_PointBoundStyle;

	public static CSComponentPropertyMetaClass m_PropertyMetaClass =
		new CSComponentPropertyMetaClass(new CSpolyshape(), false, 0);

	public CSpolyshape ()
	{
		super ();
		init ();

		// defaults for lists
		x_points = new CSNumericList ("0;10;5");
		y_points = new CSNumericList ("0;0;5");
		x_points_units = 0;
		y_points_units = 0;
	}

	public CSpolyshape (CSpolyshape _from)
	{
		super (_from);
		// init clears the lists; the copies are made after it so they are not overwritten.
		init ();

		// make new lists
		x_points = new CSNumericList (_from.x_points);
		y_points = new CSNumericList (_from.y_points);
		point_bound_style = new String (_from.point_bound_style);
		x_points_units = _from.x_points_units;
		y_points_units = _from.y_points_units;
	}

	public void delete ()
	{
		super.delete ();
		init ();
	}

	private void init ()
	{
		point_bound_style = "";     // empty string indicates no override bounds style
		x_points = new CSNumericList ("");;
		y_points = new CSNumericList ("");;
		m_XPoints = null;
		m_YPoints = null;
		m_XPointsCalc = null;
		m_YPointsCalc = null;

		m_NumberOfPoints = 0;

		m_PointBoundStyle = null;
	}

	/* sets boundary here so it can be accessed when shape drawn */
	public void endComponentDefinition () throws Exception
	{
		super.endComponentDefinition ();

		// set boundary here
		m_NumberOfPoints = 0;
		if (x_points.length () > 0 && y_points.length () > 0)
		{
			try
								{
									// Files older than VERSION_POLYSHAPE_NUMBER are parsed with
									// the older number rules.
									boolean version3 = getMinorVersion() < CSmain.VERSION_POLYSHAPE_NUMBER;
									m_XPoints = NumberFormatter.parseIntArray (x_points.toString (), ";, ", version3);
				                    m_YPoints = NumberFormatter.parseIntArray (y_points.toString (), ";, ", version3);

				                    // Lists of unequal length are cut to the shorter one.
				                    m_NumberOfPoints = Math.min (m_XPoints.length, m_YPoints.length);

				                    m_XPointsCalc = new int[m_NumberOfPoints];
				                    m_YPointsCalc = new int[m_NumberOfPoints];
				}
		        catch (LocalizedParseException lpe)
		        {
		        	m_NumberOfPoints = 0;
		        }
		}

		// Two points or fewer, or a parse failure, leave no polygon. All arrays are cleared, so
		// later loops run zero times.
		if (m_NumberOfPoints <= 2)
		{
			setError (CSLogger.InvalidPolygon, String.valueOf(m_NumberOfPoints));
			m_XPoints = null;
			m_YPoints = null;
			m_XPointsCalc = null;
			m_YPointsCalc = null;
			m_NumberOfPoints = 0;
		}
	}

	public void linkWithStyles () throws CSException
	{
		super.linkWithStyles ();

		// An empty name or "$bds_default" means no override. The property is set to
		// "$bds_default", so saving keeps that name.
		if (point_bound_style.length () > 0 && !point_bound_style.equals ("$bds_default"))
			m_PointBoundStyle = (CSboundstyle)CSstyle.findNamedStyle (point_bound_style, CSboundstyle.class, this);
		else
		{
			m_PointBoundStyle = null;
			point_bound_style = "$bds_default";
		}
	}

	public void reSize (Dimension _size, CSmain _main) throws CSException
	{
		// update polygon
		if (m_PointBoundStyle != null)
			// user had decided to override the bounds for this line
			for (int i = 0; i < m_NumberOfPoints; i++)
			{
				// With a bound style, index 0 is the x axis and 1 the y axis.
				m_XPointsCalc[i] = m_PointBoundStyle.convertToXLocation (0, m_XPoints[i], _size, _main, null, this);
        		m_YPointsCalc[i] = m_PointBoundStyle.convertToYLocation (1, m_YPoints[i], _size, _main, null, this);
			}
		else
			for (int i = 0; i < m_NumberOfPoints; i++)
			{
				// Without a bound style, each axis uses its own units and the panel's ratio for
				// that axis.
				m_XPointsCalc[i] = convertToDrawLocation (x_points_units, m_XPoints[i], _size.width, m_ItsMainPanel.m_RatioWidth, this);
				m_YPointsCalc[i] = convertToDrawLocation (y_points_units, m_YPoints[i], _size.height, m_ItsMainPanel.m_RatioHeight, this);
			}

		// don't keep translating
		m_Polygon = (m_NumberOfPoints > 0) ? new Polygon (m_XPointsCalc, m_YPointsCalc, m_NumberOfPoints) : new Polygon ();

		// scale the polygon
		super.reSize (_size, _main);

		// do polygon translation based upon new size
		m_WidthCalc = 2;
        m_HeightCalc = 2;

        for (int i = 0; i < m_NumberOfPoints; i++)
        {
        	if (m_XPointsCalc[i] > m_WidthCalc)
        		m_WidthCalc = m_XPointsCalc[i];

        	if (m_YPointsCalc[i] > m_HeightCalc)
        		m_HeightCalc = m_YPointsCalc[i];
        }

		// Points are kept relative to the shape, so the polygon is moved to the shape's position.
		m_Polygon.translate (m_XCalc, m_YCalc);
	}

	public void setDrawBounds (int _x, int _y, int _width, int _height)
	{
		// update polygon location by comparing new width/height with old
		for (int i = 0; i < m_NumberOfPoints; i++)
		{
			// Scales each point by the ratio of the new size to the old. For example, x 10 with
			// width 20 going to 40 gives 20. The float result is cut to an int.
			m_XPointsCalc[i] = (int)(((float) m_XPointsCalc[i]) * ((float) _width) / ((float) m_WidthCalc));
			m_YPointsCalc[i] = (int)(((float) m_YPointsCalc[i]) * ((float) _height) / ((float) m_HeightCalc));

		}

        super.setDrawBounds (_x, _y, _width, _height);

		// don't keep translating
		m_Polygon = (m_NumberOfPoints > 0) ? new Polygon (m_XPointsCalc, m_YPointsCalc, m_NumberOfPoints) : new Polygon ();

		// do polygon translation based upon new size
		m_Polygon.translate (m_XCalc, m_YCalc);
	}

	// converts the drawn points back into the point lists
	public void applyDrawBounds (Dimension _size, CSmain _main, CSMainPanel _mainPanel) throws CSException
	{
        if (m_PointBoundStyle != null)
        	for (int i = 0; i < m_NumberOfPoints; i++)
           	{
        		m_XPoints[i] = m_PointBoundStyle.convertFromXLocation (0, m_XPointsCalc[i], _size, _main, m_XRelative, this);
        		m_YPoints[i] = m_PointBoundStyle.convertFromYLocation (1, m_YPointsCalc[i], _size, _main, m_YRelative, this);
           	}
        else
			for (int i = 0; i < m_NumberOfPoints; i++)
           	{
				m_XPoints[i] = convertFromDrawLocation (x_points_units, m_XPointsCalc[i], _size.width, _mainPanel.m_RatioWidth, _main);
				m_YPoints[i] = convertFromDrawLocation (y_points_units, m_YPointsCalc[i], _size.height, _mainPanel.m_RatioHeight, _main);
           	}

        // now write back to strings
        x_points.setString (NumberFormatter.joinInts (m_XPoints, ";"));
        y_points.setString (NumberFormatter.joinInts (m_YPoints, ";"));

		super.applyDrawBounds (_size, _main, _mainPanel);
	}

	public void paintShape (Graphics gr, Color _fillColour, Color _lineColour)
	{
    }

    public void update (Graphics g)
    {
        paintShape (g, getColour (m_Pressed), getColour (!m_Pressed));
    }

		// All CScomponent derived classes should make these 3 method calls.
	public CSComponentPropertyMetaClass getPropertyMetaClass () {return m_PropertyMetaClass;}
	public CScomponent superComponent () {return super.getPropertyMetaClass ().getOneOfThese ();}
	public CScomponent cloneComponent () { return new CSpolyshape (this); }
}
