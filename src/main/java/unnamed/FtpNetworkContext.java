/*
 * Edits one named network section as a fixed list of count entries: entry i maps through
 * indices[i] to a row of the StringListModel dataStore, and names[i] gives its key. Reads and
 * writes go to a ListEditSession cache created lazily on first use. isEdited compares that cache
 * with dataStore, initialise passes the cache to dataStore.applyEdits and drops it, and
 * handleLockFailure drops it without applying. Visibility requires the base check, a positive FTP
 * access value in the configuration database and a true flag in database2.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.io.IOException;
import java.util.Vector;

public abstract class FtpNetworkContext extends ConfigSectionEditor {
  public String networkName;

  public SectionDatabase database2;

  public StringListModel dataStore;

  public ListEditSession cache;

  public int count;

  public String[] names;

  /**
   * A negative entry marks an item with no backing row: reads fail with code 4, writes are skipped
   * and isEdited reports false.
   */
  public int[] indices;

  public FtpNetworkContext(SectionDatabase securityDb,
      SectionDatabase configDb, String networkName, int count, String[] names,
      int[] indices) {
    super(securityDb, "Network", Character.toString('0')); //$NON-NLS-1$

    this.database2 = configDb;
    this.networkName = networkName;
    this.count = count;
    this.names = names;
    this.indices = indices;
  }

  public void initialise() {
    if (cache != null) {
      dataStore.applyEdits(cache);
      cache = null;
    }
  }

  public boolean storeVector(Vector v) {
    boolean changed = dataStore.update(v);

    return changed;
  }

  /**
   * Reads the stored value from dataStore, ignoring any pending edits in cache.
   */
  public Object getItemValue(int i) throws SectionDatabaseException {
    if (i < count) {
      int index = indices[i];

      if (index >= 0) {
        return dataStore.getValue(index, 0);
      }
    }

    throw new SectionDatabaseException(4);
  }

  /**
   * Unlike getItemValue, this reads the edited value and creates the session on first access.
   */
  public Object getValue(int i) throws SectionDatabaseException {
    if (cache == null) {
      createCache();
    }

    if (i < count) {
      int index = indices[i];

      if (index >= 0) {
        return cache.getItem(index, 0);
      }
    }

    throw new SectionDatabaseException(4);
  }

  public void setParameter(ViewCell c, int i)
      throws SectionDatabaseException {
    setValue(c.getValue(), i);
  }

  public void setValue(Object object, int i)
      throws SectionDatabaseException {
    if (cache == null) {
      createCache();
    }

    if (i < count) {
      int index = indices[i];

      if (index >= 0) {
        cache.replaceItem(index, (String) object, 0);
      }
    } else {
      // Only an index at or past count fails here, with code 3; an in-range entry with a negative
      // index is not written.
      throw new SectionDatabaseException(3);
    }
  }

  public boolean isEdited(int i) {
    if (cache == null) {
      return (false);
    }

    if (i < count) {
      int index = indices[i];

      if (index < 0)
        return (false);

      // An entry counts as edited when its cache column no longer matches the stored row.
      return !dataStore.matches(index, cache.getColumn(index));
    }

    return (false);
  }

  public String getItemKey(int i) {
    return names[i];
  }

  public void createCache() {
    cache = new ListEditSession(dataStore);
  }

  public void handleLockFailure() {
    cache = null;
  }

  public int getDescriptor() {
    return count;
  }

  public boolean visible() {
    int ftpAccess = 0;
    boolean networkEnabled = false;

    if (super.visible()) {
      try {
        // Any positive value counts as access: 2 maps to 1, while 0 or a negative value maps to 0.
        ftpAccess = ((Integer) MivirioUIClient.sectionDatabase.getConfigDb()
            .getDataValue(21, 201)).intValue() > 0 ? 1 : 0;
        Boolean isEn = (Boolean) database2.getDataValue(1, 15);
        networkEnabled = isEn.booleanValue();
      } catch (SectionDatabaseException exc) {
        ErrorLog.logError("Error getting ftp access permission", exc); //$NON-NLS-1$
        return false;
      }
      return (ftpAccess != 0 && networkEnabled);
    }

    return false;
  }

  public void saveTo(ConfigWriter w) throws IOException,
      SectionDatabaseException {
    w.writeSection(networkName);
    w.endLine();

    dataStore.writeTo(w);
  }

  public boolean isNumeric(String str) {
    boolean isValid = true;
    // Accepts digits and dots in any number and order, so "1.2.3" passes and an empty string
    // counts as numeric.
    for (int i = 0; isValid && i < str.length(); i++) {
      char ch = str.charAt(i);
      if (ch < '0' || ch > '9') {
        if (ch != '.')
          isValid = false;
      }
    }

    return isValid;
  }
  
  public void addViews(ViewSet controller, Container panel) throws SectionDatabaseException {
	  //try and read in network file
	  try {
		// Loads the current network file before the views are built; a read failure is only
		// printed, and the views are still added.
		NetworkSection currentNetwork = (NetworkSection)MivirioUIClient.sectionDatabase.getNetworkDb().getCurrentDescriptor();
		currentNetwork.loadFromWorkingFile();
	  } catch (IOException ex) {
		  System.out.println("Unable to read network file");
	  }
	  super.addViews(controller, panel);
  }

}
