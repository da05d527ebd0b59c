package unnamed;

import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * Descriptor of the security database ("Security"): builds the login, users, management and user
 * editing sections, reads and writes security.uhs, and answers the security questions the rest of
 * the client asks through its statics.
 * <p>
 * security.uhs: a header record #SECURITY,&lt;file version&gt;, then the blocks the sections save:
 * one [1,&lt;n&gt;] block per user (AccessSection) and the [2] block of management settings.
 */
public class SecuritySettings extends SectionSettings
{
  public static final String FILE_HEADER = "#SECURITY";
  public static final String FILE_VERSION = "2";
  public static final String WORKING_SECURITY_FILE_NAME = System.getProperty("working.configdir") + "/sdb/security.uhs";

  /** The most recently built security descriptor, which the statics consult. */
  public static SecuritySettings instance;

  /** Version of the last security file read; empty when none has been read. */
  public static String fileVersion = "";

  /** The users (section 1). */
  public AccessSection securityStore;
  /** The management settings (section 2). */
  public ManagementSection accessControl;
  public int selectedUser = 0;
  /** Passwords are written encrypted unless a backwards compatible file is being saved. */
  public boolean passwordEncryption = true;

  public SecuritySettings()
  {
    instance = this;
  }

  public String getSectionName()
  {
    return "Security";
  }

  public void setEnabled(boolean encrypt)
  {
    passwordEncryption = encrypt;
  }

  public boolean isPasswordEncryptionEnabled()
  {
    return passwordEncryption;
  }

  public static String getFileVersion()
  {
    return fileVersion;
  }

  /** Section order: 0 login, 1 users, 2 management, then adding, removing and password upkeep. */
  public void resetSections() throws SectionDatabaseException
  {
    synchronized (database)
    {
      Vector sections = getSections();
      sections.removeAllElements();
      securityStore = new AccessSection(database);
      accessControl = new ManagementSection(database);
      sections.addElement(new LoginSection(database));
      sections.addElement(securityStore);
      sections.addElement(accessControl);
      sections.addElement(new AddUserSection(database, securityStore));
      sections.addElement(new RemoveUserSection(database, securityStore));
      sections.addElement(new ChangePasswordSection(database, securityStore));
      sections.addElement(new ClearPasswordCacheSection(database, securityStore));
    }
  }

  public TokenReader readSection(BufferedInputStream stream, boolean revisionCheck) throws IOException
  {
    try
    {
      TokenReader reader = new TokenReader(stream, FILE_HEADER);
      Vector header = new Vector();
      reader.readRecord(header);
      fileVersion = header.size() > 1 ? header.elementAt(1).toString() : "";
      return reader;
    }
    catch (IOException e)
    {
      stream.reset();
      throw e;
    }
  }

  /**
   * Hands each block to the section its header names ([1 users, [2] management); true when a block
   * was not recognised.
   */
  public boolean loadSections(TokenReader reader, boolean revisionCheck) throws IOException, SectionDatabaseException
  {
    synchronized (database)
    {
      if (revisionCheck || securityStore == null)
        resetSections();
      boolean unrecognised = false;
      int state = 0;
      while (state != -1)
      {
        Vector block = new Vector();
        state = reader.readRecords(block);
        String tag = block.size() == 0 ? "" : ((Vector)block.firstElement()).firstElement().toString();
        if (tag.equals("[1"))
          unrecognised |= ((SecuritySection)securityStore).validate(block);
        else if (tag.equals("[2]"))
          unrecognised |= ((SecuritySection)accessControl).validate(block);
        else if (tag.length() > 0)
          unrecognised = true;
        reader.recycle(block);
      }
      return unrecognised;
    }
  }

  public void writeHeader(ConfigWriter writer) throws IOException
  {
    writer.write(FILE_HEADER);
    writer.write(FILE_VERSION);
    writer.endRecord();
  }

  public void writeText(Writer writer) throws IOException
  {
  }

  /** Writes the security file to the working folder and raises the ready flag for it. */
  public void publishReadyFlag() throws IOException, SectionDatabaseException
  {
    SectionDatabaseManager.singleton.incrementSecurityVersion();
    if (ClientFlags.hoverSelect || ClientFlags.printEnabled)
    {
      saveSecurityFiles();
      FallbackFileOutputStream out = new FallbackFileOutputStream(SectionDatabaseManager.READY_FILE_NAME);
      out.write(SectionDatabaseManager.SECURITY_READY);
      out.close();
    }
  }

  /** Writes security.uhs and the network access file to the working folder. */
  public void saveSecurityFiles() throws IOException, SectionDatabaseException
  {
    FallbackFileOutputStream out = new FallbackFileOutputStream(WORKING_SECURITY_FILE_NAME);
    database.write(out, false);
    out.close();
    saveNetSecurity();
  }

  /** Writes the remote access table of the users (netSecurity.cstruct). */
  public void saveNetSecurity() throws IOException, SectionDatabaseException
  {
    FallbackFileOutputStream out = new FallbackFileOutputStream(SectionDatabaseManager.WORKING_NETWORK_SECURITY_FILE_NAME);
    ConfigWriter writer = new ConfigWriter(out, false);
    securityStore.writeConfig(writer);
    writer.close();
  }

  /** Reads security.uhs from the working folder; without one the defaults stay. */
  public void loadSecurityFiles() throws IOException, SectionDatabaseException
  {
    if (!MivirioUIClient.fileAccess.resolve(WORKING_SECURITY_FILE_NAME).exists())
    {
      database.newDatabase(getSectionName());
      return;
    }
    BufferedInputStream in = new BufferedInputStream(MivirioUIClient.fileAccess.openInput(WORKING_SECURITY_FILE_NAME));
    try
    {
      database.read(in, true);
    }
    finally
    {
      in.close();
    }
  }

  // The questions the client asks of the security settings.

  private static boolean isSet(int item)
  {
    try
    {
      return instance != null && instance.accessControl != null
          && Boolean.TRUE.equals(instance.accessControl.getItemValue(item));
    }
    catch (SectionDatabaseException e)
    {
      return false;
    }
  }

  /** Centralised security (management item 10): the users are looked after elsewhere. */
  public static boolean isAccessGranted()
  {
    return isSet(10);
  }

  /** Login by user list (management item 11): users are picked from the list, not typed. */
  public static boolean isAccessLocked()
  {
    return isSet(11);
  }

  public static boolean isSecurityRestricted()
  {
    return isAccessGranted();
  }

  /** A user not in the list gets the default access while login is not by user list. */
  public static boolean hasDefaultAccess()
  {
    return !isAccessLocked();
  }

  public static int showValueDialog(String title)
  {
    return showValueDialog(title, "0", null);
  }

  /**
   * Asks for the user's consent to the action named by title; 4 means go ahead. Where signing is
   * required (management item 6) the user must confirm, otherwise the action goes ahead at once.
   * A listener handed in (the batch dialog's start) is reloaded once the action may go ahead.
   */
  public static int showValueDialog(String title, String group, Object listener)
  {
    int result = ClientFlags.legacyMode || !isSet(6) ? 4
        : ErrorDialog.createError(title, ResourceCache.getString("SignatureRequiredKey"), 1028, -1).awaitResultCode();
    if (result == 4 && listener instanceof NoteListener)
      ((NoteListener) listener).reload();
    return result;
  }

  /** With ask set the user is always asked, the title being the question; the answer is the button pressed. */
  public static int showValueDialog(String title, String group, Object listener, boolean ask, boolean sign)
  {
    if (!ask)
      return showValueDialog(title, group, listener);
    return ErrorDialog.createError(group, title, 1028, -1).awaitResultCode();
  }
}
