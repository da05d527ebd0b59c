/*
 * An icon component that shows an offline connector image for state 10 and the normal connector
 * image for every other state.
 */
package unnamed;

import java.awt.Component;

public class ConnectorIconView extends ManagedComponent
{
	public ConnectorIconView(Component managed)
	{
		super(false, managed);
		setImageResources("mivirio/recorder/images/connector.gif", "mivirio/recorder/images/connector.gif");
	}
	
	public void setState(int enabled)
	{
		// State 10 becomes base state 1 with the offline image; any other value passes through
		// unchanged and restores the normal image.
		if (enabled == 10) // offline
		{
			setImageResources("mivirio/recorder/images/offlineConnector.gif", "mivirio/recorder/images/offlineConnector.gif");
			super.setState(1);
		}
		else
		{
			setImageResources("mivirio/recorder/images/connector.gif", "mivirio/recorder/images/connector.gif");
			super.setState(enabled);
		}
	}	
}
