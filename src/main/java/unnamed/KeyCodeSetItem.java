package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the recorder's key code, as backed up in sdb/keycode.txt at start-up, and takes a new one:
 * row 0 typed in, row 1 loaded from a text file. Apply passes the new code through the check of the
 * instrument's serial number (the reverse of MivirioUIClient.backupKeycode), which refuses it with
 * its message; the options of a code that passes go to sdb/noptions.bin for the recorder to take.
 */
public class KeyCodeSetItem extends ItemBase
{
    public ClientContext context;
    public SectionDatabase database;
    public String keyCode = "";
    /** the code typed or loaded and not yet applied, null while there is none */
    public String typed;
    public File codeFile = MivirioUIClient.fileAccess.resolve(System.getProperty("local_working.userdir") + "/keycode.txt");

    public KeyCodeSetItem(ClientContext context, SectionDatabase database)
    {
        this.context = context;
        this.database = database;
        keyCode = read(MivirioUIClient.fileAccess.resolveFile(System.getProperty("working.configdir") + "/sdb/keycode.txt"));
    }

    /** the code a text file holds, "" where there is none */
    static String read(File file)
    {
        try
        {
            if (file.exists())
            {
                InputStream in = MivirioUIClient.fileAccess.openInput(file);
                // The buffer is sized to the whole file so the code is read in one piece.
                byte[] buf = new byte[(int) file.length()];
                in.read(buf);
                in.close();
                // trim drops the line end and spaces a text editor may leave around the code.
                return new String(buf).trim();
            }
        }
        catch (Exception e)
        {
            ErrorLog.logError("Unable to read the key code", e);
        }
        return "";
    }

    public int itemCount()
    {
        return 2;
    }

    public ViewDescriptor getViewDescriptor(int index)
    {
        switch (index)
        {
            case 0:
                // While a new code is pending, row 0 shows that code and is marked modified, not
                // the backed-up one.
                return ViewDescriptor.obtain(ViewKind.TEXT, "", ResourceCache.getString("paramKeyCode"), typed != null ? typed : keyCode, "", Priority.OFF, typed != null, 30, false, false);
            case 1:
                // a file chosen here puts its code in row 0
                return ViewDescriptor.obtain(ViewKind.OPEN_FILE, "", ResourceCache.getString("paramFileName"), codeFile, "", Priority.OFF, false, 20, true, false);
            default:
                throw new IllegalArgumentException("Invalid Index " + index + " passed to getViewDescriptor");
        }
    }

    public void setValue(int index, Object value)
    {
        if (index == 0)
        {
            typed = (String) value;
        }
        else
        {
            codeFile = (File) value;
            // A file replaces any typed code. A missing or unreadable file gives "", which is
            // still a pending edit because it is not null.
            typed = read(codeFile);
        }
    }

    public boolean edited()
    {
        return typed != null;
    }

    /**
     * Off the recorder the instrument has no serial number to check a code against, and no code
     * passes. A code that passes goes where the trial mode's end puts the options: noptions.bin,
     * which the recorder takes away when it has read it.
     */
    public void commit() throws LocalizedException
    {
        if (typed == null)
        {
            return;
        }
        try
        {
            // An instrument serial number that does not parse as a number lands in the
            // NumberFormatException branch, and the code is refused as invalid.
            byte[] options = SafeTextCodec.decodeBase32(typed, Integer.parseInt(ResourceCache.getStringOrKey("instrumentSerialNumber")));
            // Without the config lock nothing is written and typed is kept, so a later commit can
            // try again.
            if (MivirioUIClient.sectionDatabase.lockTheConfig(0))
            {
                OutputStream out = new FallbackFileOutputStream(OptionsSection.nOptionsPath);
                out.write(options);
                out.close();
                // Cleared only after the options are written, so a failed write leaves the code
                // pending.
                typed = null;
                OptionsSection.awaitOptionsTaken(MivirioUIClient.fileAccess.getFile(OptionsSection.nOptionsPath));
            }
        }
        catch (LocalizedException2 refused)
        {
            // The refusal's own message key is passed on to the user.
            throw new LocalizedException(refused.error.key);
        }
        catch (NumberFormatException noSerialNumber)
        {
            throw new LocalizedException(ErrorMessage2.INVALID_KEY_CODE.key);
        }
        catch (IOException e)
        {
            // The I/O message goes in as a key; getLocalizedMessage shows it as it is when there
            // is no text for it.
            throw new LocalizedException(e.getMessage());
        }
    }

    public void discard()
    {
        typed = null;
    }

    public void kill()
    {
    }
}
