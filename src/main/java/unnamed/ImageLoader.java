/*
 * Loads an image resource from the system class path through the default AWT toolkit. When a
 * component is given, it blocks until the image has loaded or ten seconds pass. A load error logs
 * a message and calls ErrorLog.exit(-1). The shared static loading flag is true only while
 * trackImage waits.
 */
package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

public class ImageLoader
{
	public static boolean loading = false;

	static public Image loadImage(String theImageFile, Component theComp)
	{
		Image theImage = null;

		try
		{
			URL url = ClassLoader.getSystemResource(theImageFile);
			Toolkit theToolkit = Toolkit.getDefaultToolkit();
			theImage = theToolkit.getImage( url );

			if (theComp != null)
			{
				ImageLoader.trackImage(theComp, theImage);
			}

		}
		catch (Throwable e)
		{
			ErrorLog.logError("Error Loading Image: " + theImageFile, null);
			ErrorLog.exit(-1);

		}
		return theImage;
	}

	static public void trackImage(Component theComp, Image theImage)
	{
			loading = true;

            MediaTracker mediaTracker = new MediaTracker( theComp );

            try
            {
				mediaTracker.addImage(theImage, 0);
				// The wait is capped at 10000 ms, and an interrupt is ignored, so a timeout or
				// interrupt goes on; only an error reported for ID 0 ends the program.
				mediaTracker.waitForID(0, 10000);
            }
           	catch(InterruptedException e)
            {
          	}

			if( mediaTracker.isErrorID(0))
			{
   	         	ErrorLog.logError("Error Loading Image: " + theImage.toString(), null);
				ErrorLog.exit(-1);
			}
			mediaTracker.removeImage(theImage);
			loading = false;
	}
}
