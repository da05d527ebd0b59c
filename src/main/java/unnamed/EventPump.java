/*
 * Sends integer action codes through the AWT system event queue so they are handled on the event
 * dispatch thread. postAction wraps the code in a DataChangeEvent with this component as source,
 * the queue delivers it to processEvent, and handleAction acts on it. Only code 1 does anything:
 * it changes the main window's faceplate display.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;

public class EventPump extends Component implements ActionTarget {
	public EventQueue eventQueue;

	public EventPump() {
		enableEvents(0L);
		eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
	}

	public void handleAction(int actionType) {
		switch (actionType) {
		case 1:
			MivirioUIClient.mainWindow.setFaceplateDisplay(true, false, true);
			break;
		default:
		}
	}

	public void postAction(int actionType) {
		eventQueue.postEvent(new DataChangeEvent(this, actionType));
	}

	/**
	 * Every event reaching this component must be a DataChangeEvent, or the cast throws
	 * ClassCastException.
	 */
	public void processEvent(AWTEvent event) {
		DataChangeEvent dataChangeEvent = (DataChangeEvent) event;
		handleAction(dataChangeEvent.getChangeType());
	}
}
