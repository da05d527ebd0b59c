package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static cache of String objects taken from the Recorder program resource.
 */

public class ResourceCache
{
  public static Locale locale;
  public static boolean needsReload = true;

  /**
   * Shared key to value table filled from bundles and property files; later loads overwrite
   * earlier keys.
   */
  public static Hashtable properties = new Hashtable();  //initialize the cache

  public static String[] bundleNames = new String[3];
  public static boolean[] optionalFlags = new boolean[3];
  public static String[]  resourceFiles = new String[1];
  public static boolean[] resourceFlags = new boolean[1];

    static {
        bundleNames[0] = "mivirio.recorder.Instrument";
        bundleNames[1] = "mivirio.recorder.Version";
        bundleNames[2] = "mivirio.recorder.oem.oem";

        resourceFiles[0] = "mivirio.recorder.ProgramResource";

  	// True marks a bundle as optional: if missing it is skipped; a missing required bundle stops
  	// loading of all later bundles in the list.
  	optionalFlags[0] = true;             //optional resource bundles mapped to true
    optionalFlags[1] = true;
    optionalFlags[2] = false;

  	resourceFlags[0] = false;
    loadBundles(properties, bundleNames, optionalFlags);

    // ProgramResource is loaded at startup only when the earlier bundles lack runningOnTargetKey.
    if (!contains("runningOnTargetKey"))
        loadBundles(properties, resourceFiles, resourceFlags);
    }  // load at startup


  /**
   * Returns the value associated with the specified String literal. If the
   * requested key was not found an error is logged. Use getStringOrKey
   * to avoid an error if the supplied key is not found.
   *
   * @param s Resource key string.
   * @return localized form of requested resource string or the supplied key if not defined.
   * @see #getStringOrKey
   */

  public static String getString(String s)
  {
    String string = "";
    Object o;
    MissingResourceException mre;

    // A null key logs an error and returns the empty string.
    if (s == null)
      ErrorLog.logError("ProgramResourceCache.get(), supplied key is null", new Exception());
    else
    {
      o = properties.get(s);   //try to retrieve value
      string = (String) o;

      // A missing key logs an error and returns the key itself.
      if (o == null)
      {
        mre = new MissingResourceException("Missing Program Resource Property: " + s, "ProgramResourceCache", s);
        ErrorLog.logError("PRC Get", mre);
        string = s;
      }
    }

    return string;
  } // getString



  /**
   * Returns the value associated with the specified String literal. If the
   * requested key was not found, return the key.
   *
   * @param s Resource key string.
   * @return localized form of requested resource string or the supplied key if not found.
   * @see #getString
   */

    public static String getStringOrKey(String s)
    {
        Object o = properties.get(s);   //try to retrieve value in call resource bundles
        String string = (String) o;

        if (string == null)
            string = s;
    	

        return string;
    } // getStringOrKey


/**
 * Returns the value associated with the specified String literal. If the
 * requested key was not found, a MissingResourceException is thrown.
 *
 * @param s Resource key string.
 * @return localized form of requested resource string.
 * @throws MissingResourceException if the key cannot be found
 * @see #getStringOrKey
 * @see #getString
 */
 public static String getRequired(String s)
 	throws MissingResourceException
 {
 	Object o = properties.get(s);
  	if (o == null)
    {
  	    MissingResourceException mre = new MissingResourceException("Missing Program Resource Property: " + s, "ProgramResourceCache", s);
  	    throw mre;
  	}
  	return (String)o;

 }

/**
 * Returns true if the resource cache contains the specified
 *  <code>String</code>.
 *
 * @param s Resource key string.
 * @see #getString
 */

  public static boolean contains(String s)
  {
  	return properties.get(s) != null;
  }



  public static void loadBundles(Hashtable table, String[] names, boolean[] optional)
  {
    synchronized(table)
    {
      // Records the locale used so reloadIfLocaleChanged can detect a change.
      locale = Locale.getDefault();

      int i;
      Object key;
      Enumeration keys;
      ResourceBundle bundle;

      nextBundle:
      for (i = 0; i < names.length; i++)
      {
        try
        {
          bundle = ResourceBundle.getBundle(names[i], locale);  //attempt localization

          keys = bundle.getKeys();

            while (keys.hasMoreElements())
            {
              key = keys.nextElement();
              table.put(key, bundle.getObject((String)key));
            }
        }
        catch (MissingResourceException mre) {
        if (optional[i])
          continue nextBundle;
        else
          break nextBundle;
        }
        catch (Exception e)
        {
         ErrorLog.logError("Exception loading :" + names[i], e);
        if (optional[i])
          continue nextBundle;
        else
          break nextBundle;
        }
      }
    }
  }

  public static void reloadIfLocaleChanged()
  {
    Locale newLocale = Locale.getDefault();

  	// Locales are compared by reference, so an equal but separate Locale object also triggers a
  	// reload.
  	if(needsReload || (locale != newLocale))
    {
      needsReload = false;

      // Clears first so keys removed from the bundles do not survive.
      properties.clear();
      loadBundles(properties, bundleNames, optionalFlags);
      loadBundles(properties, resourceFiles, resourceFlags);

      if (ClientFlags.printEnabled)
        loadOptionalPropertyFiles();
    }
  }

  public static void loadOptionalPropertyFiles()
  {
    String sep = System.getProperty ("file.separator");
    String path = System.getProperty("working.rootdir") + sep +
                  "mivirio" + sep +
                  "recorder"  + sep;

    File dir = MivirioUIClient.fileAccess.resolveFile(path);

    String[] files = dir.list();	 //get files in dir

    if (files != null)
    try
    {
      FileInputStream file;
      for (int i = 0; i < files.length; i++)
      {
	// dir + separator + name gives the full path of each listed file.
	file = MivirioUIClient.fileAccess.openInput(dir + sep + files[i]);	 //open file
        // LnFSetup.properties is opened and closed but its entries are not loaded.
        if (!files[i].equalsIgnoreCase("LnFSetup.properties"))
          loadPropertiesFrom(file);
        file.close();	//close file
       } // for
    }
    catch (IOException ioe)
    {
      System.out.println("Exception in setupOptionalPropertyFiles, " + ioe.getMessage());
    }
  	else
    {
    	System.out.println("fileList is null");
  	}
  }


  private static void loadPropertiesFrom(FileInputStream properties) throws IOException
  {
    final String[] NAME_VALUE_PAIR = new String[2];

    InputStreamReader reader= new InputStreamReader(properties);
    BufferedReader bufferedReader= new BufferedReader(reader);

    // Each entry is written into the shared table, replacing any bundle value with the same key.
    while(LookAndFeelConfig.readEntry(bufferedReader, NAME_VALUE_PAIR))
    {
            ResourceCache.properties.put(NAME_VALUE_PAIR[0], NAME_VALUE_PAIR[1]);
    }
  }
}
