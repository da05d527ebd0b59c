package unnamed;

import mivirio.recorder.custom.CSfaceplatestyle;
import mivirio.recorder.custom.CSscalestyle;

import java.awt.BorderLayout;
import java.awt.Color;

/**
 * This class acts as a container for the various panels necessary to
 * display trend and bargraph data.
 */
public class PointerPanel
	extends TrendPanel
	implements ValueChangeListener
{
	/**
	 *	Create a pointer panel to paint a scale and associated data into
	 *
	 *	@param store		The data store for the channel's values.
	 *
	 *	@param labelText	The name associated with the pointer panel.
	 *
	 *	@param updater		For requesting update notification.
	 *
	 *	@param pointer		Whether to display the pointer.
	 *
	 *	@param display		Whether to display the panel.
	 *
	 *	@param labels		Whether to draw the axis lables beneath the trend panel.
	 *
	 *	@param stackedLabels	Whether the axis lables should be stacked in the trend panel.
	 *
	 *	@param panelType	The type of faceplate.
	 *
	 * @param scaleType	The type of scale to display with the panel.
	 *
	 *	@param inset		The margin between the pointer panel and the edge of the pointer.
	 *
	 *	@param showSelection Passed to the trend panel.
	 */
	public PointerPanel (ClientContext store, String labelText, UpdateListener2 updater,
				boolean pointer, boolean display, boolean labels, boolean stackedLabels,
				CSfaceplatestyle panelType, CSscalestyle scaleType, int inset,
				boolean showSelection, Color selectionColor, boolean valueColoured)
	{
		super (store, updater, pointer, display, labels, stackedLabels, panelType, scaleType,
				inset, showSelection, selectionColor, valueColoured);

		// The pointer bar is created only when requested, so bargraph stays unset otherwise.
		if (pointer)
		{
			bargraph = new HorizontalPointer (this, labelText, store, updater);
			// This panel listens to its own pointer so a pointer move selects the nearest channel.
			bargraph.setListener (this);
			add (getBargraph(), BorderLayout.SOUTH);
			// The pointer registers for updates separately from this panel.
			updater.registerUpdatable (bargraph, false);
		}
		if (display)
		{
			add (getDisplayPanel(), BorderLayout.CENTER);
		}
	}

	/**
	 *	Callback for change in pointer position.
	 *
	 *	@param event	The value selected by the pointer.
	 */
	public void valueChanged (ValueEvent event)
	{
		// Uses the event index here, while the vertical bar graph selects by position.
		selectNearestChannel (event.getPosition());
	}
}
