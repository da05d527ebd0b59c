package unnamed;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

/**
 *	A one line indicator showing the newest error message.  Pressing it
 *	opens a list of all errors.
 */
public class AlarmIndicator2 extends IndicatorBase
	implements ValueListener, ViewStateListener, LocaleListener, ActionListener
{
	/** The minimum size of the control.  For drawing this just needs
	 *  to be a good fit for the symbol.
	 */
	public Dimension preferredSize;

    /* The data cache containing the alarm value to be displayed. */
    public MessageDataCache alarmSource;

    /** For requesting access to the dispatch thread. */
    public UpdateListener2 updater;

	/* Displays the alarm text on the screen. */
	public TextCell label;

	/* The metrics to be used to display the text on screen. */
    public FontMetrics metrics;

    /** The arrow symbol showing that a history of errors exists. */
    public Polygon arrow;

    /** The current offsets of the arrow symbol and the height of a text line. */
    public int offsetY, offsetX;
    public int lineHeight;

    /** A flag to indicate that the dialog is on show elsewhere on the screen. */
    public static boolean errorViewOpen;

    /**
     * Create a visible indicator.
     *
     * @param updateListener     For requesting updates.
     */
    public AlarmIndicator2(UpdateListener2 updateListener)
    {
        // Fields are set before the indicator is registered for updates, since updates can come in
        // from then on.
        super (false, true, true);

        setAutoRepaint (true);

        this.updater = updateListener;

        setFont (LookAndFeelConfig.mediumFont);
        this.metrics = LookAndFeelConfig.metricsOf (LookAndFeelConfig.mediumFont);
		this.updater = updateListener;

		label = new TextCell ();
		label.setFont (LookAndFeelConfig.mediumFont);
		label.setAlignment (1);
		label.setTopLeftColors (ThemeColour.controlText, ThemeColour.control);

    	// Registering at this point publishes this object to the updater before the construction
    	// below has finished.
    	updater.registerUpdatable (this, false);

        lineHeight = metrics.getHeight ();
        // The flag is static, so creating any indicator clears it for every indicator.
        errorViewOpen = false;

 		offsetY = 0;
 		offsetX = 0;

		/* Create the pull down arrow symbol.
		 */
		arrow = new Polygon ();
		arrow.addPoint (0, lineHeight);
		arrow.addPoint (lineHeight / 2, 0);
		arrow.addPoint (lineHeight, lineHeight);

        // Height is one text line plus both borders and 4 pixels; width has no minimum.
        preferredSize = new Dimension (0, Math.max (lineHeight, metrics.getHeight ()) +
        	(2 * getInsetWidth()) + 4);

  		// dispose has to be called to take this listener off again.
  		LocaleHandler.addListener (this);

  		/* Listen for presses, which open the list of errors. */
  		attachListener (this);
    }

    /**
     * Stop listening for locale changes.
     */
    public void dispose ()
    {
    	LocaleHandler.removeListener (this);
    }

    /**
     * Return the larger of the default and the minimum size.
     */
    public Dimension getPreferredSize ()
    {
   		Dimension size = super.getPreferredSize ();
   		size.height = Math.max (size.height, preferredSize.height);
   		size.width = Math.max (size.width, preferredSize.width);
        return (size);
    }

    /**
     * Position the arrow symbol and the text label within the new bounds.
     *
     * @param x	The horizontal start position for the panel.
     *
     * @param y	The vertical start position for the panel.
     *
     * @param width	The panel's width;
     *
     * @param height	The panel's height;
     */
    public synchronized void setBounds (int x, int y, int width, int height)
    {
    	// Offsets are remembered so the arrow is moved by a delta only; the polygon is never
    	// rebuilt. Zero height leaves it where it is.
    	if (height > 0)
    	{
			int border = getInsetWidth();
			int dy = ((height - lineHeight) / 2) - offsetY;
			// The arrow sits at the right edge and the label fills the space to its left.
			int dx = width - lineHeight - offsetX - border - 2;
			offsetY += dy;
			offsetX += dx;
			arrow.translate (dx, dy);
			label.setBounds (border, border, offsetX - 2, height - (border * 2) - 2);
		}
		super.setBounds (x, y, width, height);
   	}

	/**
	 *	Note the occurance of a locale change by refreshing the control content.
	 */
	public void localeChanged ()
    {
    	// alarmSource is only set by eventReceived; until then this dereferences null.
    	MessageDataItem currentAlarm = alarmSource.peekNewest ();
    	if (currentAlarm != null)
    	{
    		valueChanged (currentAlarm.getText (), currentAlarm.time);
    	}
   	}

    /**
     * Set the source from which the alarms are taken.
     *
     * @param source	The source of alarm events.
     */
    public void eventReceived (MessageDataCache source)
    {

    	this.alarmSource = source;
    }

    /**
     *	Put the final potential error item onto the display.
     *
	 *	@param text	The message text.
     *
     *	@param timestamp	The time and date when the event occurred.
     */
    public synchronized void valueChanged (String text, long timestamp)
    {
    	// check for an alarm update that should be drawn on the screen
    	label.setText (text);

    	// show the first listed entry instead if it is at least as recent
    	Enumeration alarmList = alarmSource.enumerate ((short) 1);
    	if (alarmList.hasMoreElements ())
    	{
    		MessageDataItem listItem = (MessageDataItem) alarmList.nextElement ();
    		// Equal timestamps favour the listed entry over the new text.
    		if (listItem.time >= timestamp)
    		{
				label.setText (listItem.getText ());
			}
		}

		updater.requestUpdate (this);
    }

    /*
     * Paint the indicator, the arrow symbol when more than one error exists,
     * and the message text.
     *
     * @param g     The graphics context used for drawing.
     */
    public void paint (Graphics g)
    {
        if (isVisible())
        {
       		// suppress the drawing of the indicator if the dialog is shown
       		if (errorViewOpen && ClientFlags.hoverSelect)
       		{
       			return;
       		}

            super.paint (g);

            // The arrow shows only when there is more than one error to browse.
            if (alarmSource != null && alarmSource.getCount () > 1)
            {
            	g.setColor (ThemeColour.controlText);
            	g.fillPolygon (arrow);
            }

			/* Now the text for the message to be displayed.
			 */
			label.paint (g);
        }
    }

	/**
	 *	Opens a dialog listing all errors, unless one is already open.
	 *
	 *	@param event	The button event; ignored.
	 */
	public void actionPerformed (ActionEvent event)
	{
		if (!isAvailable ())
		{
			return;
		}

		// The static flag allows only one error dialog open across all indicators; onDisable
		// clears it.
		if (!errorViewOpen)
		{
		    ErrorDialog errorDialog;
			Enumeration alarmList = alarmSource.enumerate ((short) 1);

			if (alarmSource.getCount () > 0)
			{
		    	// The buffer is sized at 40 characters per message as a guess.
		    	StringBuffer sb = new StringBuffer (alarmSource.getCount () * 40);
				/* Add them all together to display */
				while (alarmList.hasMoreElements ())
				{
					MessageDataItem nextAlarm = (MessageDataItem) alarmList.nextElement ();
					sb.append (nextAlarm.getText ());
					sb.append ("\n");
				}

	 			errorDialog = ErrorDialog.createError ("ErrorView", sb, 4, 4);
				errorDialog.setTimeout (LookAndFeelConfig.getInt ("Alarmmenutimeout", 0));
			}
			else
			{
				errorDialog = ErrorDialog.createError ("ErrorView", "NoErrors", 4, 4);
				errorDialog.setTimeout (LookAndFeelConfig.getInt ("Alarmmenutimeout", 0));
			}

	       	// The flag is set before waiting on the dialog so presses made while it is open are
	       	// ignored.
	       	errorViewOpen = true;
			errorDialog.setCallback (this);
			errorDialog.awaitResultCode ();
		}
	}

	/**
	 *	Dialog state callback.
	 */
    public void onShow ()
    {
    	// empty method for interface only
    }

    /**
     *	Dialog state callback.
     */
    public void onHide ()
    {
    	// empty method for interface only
    }

    /**
     *	Dialog state callback.
     */
    public void onEnable ()
    {
		 // empty method for interface only
    }

    /**
     *	Reset the error dialog flag to allow a new dialog to be diplayed.
     */
    public void onDisable ()
    {
		// Clearing the flag when the dialog is disabled allows another one to open.
		errorViewOpen = false;
    }
}
