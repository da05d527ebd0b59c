/*
 * Static image helpers that share one set of filters and one MediaTracker. applyFilter makes a
 * filtered copy through the default Toolkit, applyDefaultFilter uses defaultFilter or hands back
 * the image unchanged, and waitForImage blocks until an image has loaded. The filter setters
 * assign only while the field is still null, so the first value set wins and later calls are
 * ignored. The static block installs the four filters at class load.
 */
package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;

public abstract class ImageBundle
{

    public static PropertyTable bundleConfig = null;
    public static ImageFilter defaultFilter = null;
    public static ImageFilter auxFilterC = null;
    public static ImageFilter auxFilterD = null;
    public static ImageFilter auxFilterE = null;
    public static Component trackerComponent = null;
    public static MediaTracker mediaTracker = null;
    public static AlphaColourFilter imageCache = null;
    public static Class imageUtilsClass;

    /**
     * Returns null when either argument is null; the toolkit image may not be loaded yet, which
     * waitForImage can wait for.
     */
    public static final Image applyFilter(Image i, ImageFilter f)
    {
        if (i != null && f != null)
        {
            Image filtered = null;
            FilteredImageSource o = new FilteredImageSource(i.getSource(), f);
            filtered = Toolkit.getDefaultToolkit().createImage(o);
            return filtered;
        }
        else
        {
            return null;
        }
    }

    public static final boolean waitForImage(Image image)
    {
        boolean success = false;
        // Needs either an existing tracker or a component to build one; with neither, nothing is
        // waited for and false is returned.
        if (trackerComponent != null || mediaTracker != null)
        {
            // Locks on the named class, loaded once through loadClass and cached in
            // imageUtilsClass; a missing class raises NoClassDefFoundError.
            synchronized (imageUtilsClass != null ? imageUtilsClass : (imageUtilsClass = loadClass("rentaria.image.ImageUtils")))
            {
                if (mediaTracker == null)
                {
                    mediaTracker = new MediaTracker(trackerComponent);
                }
                if (mediaTracker != null)
                {
                    // Every image uses ID 0, and it is removed afterwards so the shared tracker
                    // does not keep it. An exception while waiting is printed and still counts as
                    // success.
                    mediaTracker.addImage(image, 0);
                    try
                    {
                        mediaTracker.waitForID(0);
                    }
                    catch (Exception x)
                    {
                        System.out.println("ImageBundle Tracking: " + x);
                        x.printStackTrace();
                    }
                    mediaTracker.removeImage(image, 0);
                    success = true;
                }
            }
        }
        return success;
    }


    public static Image applyDefaultFilter(Image image)
    {
        Image result = null;
        if (image != null)
        {
            ImageFilter filter = defaultFilter;
            if (filter != null)
            {
                result = applyFilter(image, filter);
            }
            else
            {
                result = image;
            }
        }
        return result;
    }
    public static final synchronized void setAuxFilterD(ImageFilter d)
    {
        if (auxFilterD == null)
        {
            auxFilterD = d;
        }
    }

    public static final synchronized void setAuxFilterC(ImageFilter c)
    {
        if (auxFilterC == null)
        {
            auxFilterC = c;
        }
    }

    public static final synchronized void setDefaultFilter(ImageFilter d)
    {
        if (defaultFilter == null)
        {
            defaultFilter = d;
        }
    }

    public static final synchronized void setAuxFilterE(ImageFilter e)
    {
        if (auxFilterE == null)
        {
            auxFilterE = e;
        }
    }

    public static Class loadClass(String s)
    {
        try
        {
             return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    /**
     * Placed after the field initializers, so the filters set here are not reset by their null
     * initial values.
     */
    static
    {
        ImageBundle.setAuxFilterE(new InvertColorFilter());
        ImageBundle.setDefaultFilter(new LightGrayscaleFilter());
        ImageBundle.setAuxFilterD(new GrayscaleFilter());
        ImageBundle.setAuxFilterC(new DimmingFilter());
    }
}
