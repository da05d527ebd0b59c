package unnamed;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * This class describes a serializable image, much like the java.awt.Image
 * class except that this class is more Serialization friendly.
 *
 */

public class SerializableImage implements ImageObserver, Serializable
{
	public Image image;
  public Image decodedImage;
  public Image backupImage;

	public Image getImage()
  {
  	return image;
  }

  public synchronized Image getDecodedImage()
  {
   	// Decoded form is built once and kept; it is never serialized, so it is rebuilt after reading.
   	if (decodedImage == null)
			decodedImage = ImageBundle.applyDefaultFilter(image);

  	return decodedImage;
  }

	public boolean imageUpdate(Image image, int infoFlags, int x, int y, int width, int height)
	{
 		// Returning true keeps update notifications coming until all bits have arrived or loading
 		// aborted.
 		if((infoFlags & (ALLBITS | ABORT)) == 0)
 			return false;
 		else
 			return true;
 	}



/**
 * Writes the size and pixels of an image, or -1 if there is no image or its pixels could not be grabbed.
 */
 	private final void writeImage(Image prototype, ObjectOutput stream) throws IOException
 	{
 		if (prototype != null)
 		{
			int[] buffer;
			PixelGrabber grabber = new PixelGrabber(prototype, 0, 0, -1, -1, true);

			int tries;
			// Up to 5 tries; an interrupt or an incomplete grab moves on to the next try.
			for (tries = 0; tries < 5; tries++)
    		{
      			try
      			{
      				if (grabber.grabPixels())
      				{
        				buffer = (int[]) grabber.getPixels();

               			stream.writeInt(grabber.getWidth());
        				stream.writeInt(grabber.getHeight());
                		stream.writeObject(buffer);
        				return;
      				}
    			}
      			catch (InterruptedException ie) {}
    		}
    	}

    	//either the prototype is null or we failed to grab its pixels
    	stream.writeInt(-1);
 	}



/**
 * DeSerializes input stream into an AWT image
 */
    private final Image readImage(ObjectInput stream) throws IOException, ClassNotFoundException
    {
		int[] buffer;
    	int width = stream.readInt();

        if (width > -1)
        {
                 int height = stream.readInt();
        	        buffer = (int[]) stream.readObject();
             // Scan width equals width, so the buffer is read row by row with no padding.
             MemoryImageSource source = new MemoryImageSource(width, height, buffer, 0, width);
             Image result = Toolkit.getDefaultToolkit().createImage(source);
             ImageBundle.waitForImage(result);
   	       return result;
        }

        return null;
    }


/**
 * Implementation of the Serialization writeObject method.
 */
	private void writeObject(ObjectOutputStream stream) throws IOException
	{
  		// The write order must match readObject: main image first, then backup.
  		writeImage(image, stream);
  		writeImage(backupImage, stream);
	}


/**
 * Implementation of the Serialization readObject method.
 */
	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
	{
  		image = readImage(stream);
  		backupImage = readImage(stream);
	}

}
