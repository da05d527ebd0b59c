package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.io.File;
import java.io.InputStream;

/**
 * Shows the recorder's key code, as backed up in sdb/keycode.txt at start-up. Only the code is
 * shown; no code is taken in here, so no option is granted.
 */
public class KeyCodeSetItem extends ItemBase
{
    public ClientContext context;
    public SectionDatabase database;
    public String keyCode = "";

    public KeyCodeSetItem(ClientContext context, SectionDatabase database)
    {
        this.context = context;
        this.database = database;
        try
        {
            File file = MivirioUIClient.fileAccess.resolveFile(System.getProperty("working.configdir") + "/sdb/keycode.txt");
            if (file.exists())
            {
                InputStream in = MivirioUIClient.fileAccess.openInput(file);
                byte[] buf = new byte[(int) file.length()];
                in.read(buf);
                in.close();
                keyCode = new String(buf).trim();
            }
        }
        catch (Exception e)
        {
            ErrorLog.logError("Unable to read the key code", e);
        }
    }

    public int itemCount()
    {
        return 1;
    }

    public ViewDescriptor getViewDescriptor(int index)
    {
        if (index != 0)
        {
            throw new IllegalArgumentException("Invalid Index " + index + " passed to getViewDescriptor");
        }
        return ViewDescriptor.obtain(ViewKind.TEXT, "", ResourceCache.getString("paramKeyCode"), keyCode, "", Priority.MEDIUM, false, 30, false, false);
    }

    public void setValue(int index, Object value)
    {
        // the key code is shown only
    }

    public void kill()
    {
    }
}
