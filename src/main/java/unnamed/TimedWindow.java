package unnamed;

import com.sun.util.PTimer;
import com.sun.util.PTimerSpec;
import com.sun.util.PTimerWentOffEvent;
import com.sun.util.PTimerWentOffListener;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;

/*****************************************************************

This class represents a screen that closes itself once the
main window's menu time-out (Optionmenutimeout, seconds) has elapsed.

 *******************************************************************/
abstract public class TimedWindow extends ScreenPanel2 implements PTimerWentOffListener
{
	public PTimerSpec timerSpec = null;
	public static PTimer timer  = PTimer.getTimer();

	/*****************************************************************

	Starts the close timer if a delay is configured.

 *******************************************************************/
	public TimedWindow(String aName, ClientContext context, boolean approve, Container modalParent, UpdateListener2 ul, boolean singleton)
	{
		super(aName, context, approve, modalParent, ul, singleton);

		// A delay of zero or less leaves timerSpec null, so the screen never closes by itself.
		if(LookAndFeelConfig.getInt("Optionmenutimeout", 0) > 0)
		{
			timerSpec = new PTimerSpec();
			timerSpec.setAbsolute(false);
			// Seconds are converted to milliseconds; the timer fires once and does not repeat.
			timerSpec.setTime(LookAndFeelConfig.getInt("Optionmenutimeout", 0) * 1000);
			timerSpec.setRepeat(false);
			timerSpec.addPTimerWentOffListener(this);
			timer.schedule(timerSpec);
		}
	}

	public void refresh()
	{
		super.refresh();

		//cancel the pending close timer
		if(timerSpec != null)
		{
			// Any refresh cancels the close for good, because timerSpec is left null.
			timerSpec.removePTimerWentOffListener(this);
			timer.deschedule(timerSpec);
			timerSpec = null;
		}
	}

	/*****************************************************************

	Closes screen when the delay has elapsed.
	Called from the timer thread.

	 *******************************************************************/
	public synchronized void timerWentOff(PTimerWentOffEvent event)
	{
		// Runs on the timer thread, not the UI thread.
		MivirioUIClient.mainWindow.clearCurrentPage();
	}
}
