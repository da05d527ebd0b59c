/*
 * Reads framed messages from an input stream on its own thread and passes each one to a
 * ConfigReader handler. Each frame is a 13-byte header whose int at offset 9 gives the body
 * length, followed by that many body bytes. Stream errors end the loop: end of stream disconnects
 * and exits the process, while timeouts and other I/O failures stop the receiver and report
 * through the client.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;
import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

public final class CommsReceiver implements Runnable
{

    public InputStream input = null;
    public Thread thread = null;
    public ConfigReader messageHandler = null;
    /**
     * Set by stop() and checked once per frame, so the thread notices it only after the current
     * read returns.
     */
    public boolean stopped = false;

    public CommsReceiver(InputStream input)
    {
        this.input = input;
        // The thread is created here but does not run until start() is called.
        thread = new Thread(this, "CommsReceiver");
        thread.setPriority(Thread.MAX_PRIORITY - 1);

    }

    public void start()
    {
        thread.start();
    }

    public void setMessageHandler(ConfigReader messageHandler)
    {
        this.messageHandler = messageHandler;
    }

    public void run()
    {
        try
        {
            while (!stopped)
            {
                try
                {
                    DataByteArrayInputStream bis = DataByteArrayInputStream.getStream();
                    //read the header
                    bis.append(input, 13);
                    // Bytes 9 to 12 of the header hold the body length; a zero or negative value
                    // means a header-only frame with no body appended.
                    bis.skipBytes(9);
                    int blen = bis.readInt();
                    bis.reset();
                    if (blen > 0)
                    {
                        bis.append(input, blen);
                    }
                    if (messageHandler != null)
                    {
                        messageHandler.read(bis);
                        // The stream goes back through freeStream only after the handler has read
                        // it.
                        DataByteArrayInputStream.freeStream(bis);
                    }
                }
                catch (EOFException e)
                {
                    // On end of stream the session is disconnected and the restart dialog is
                    // posted only when no upgrade is running; the thread then polls every 3
                    // seconds while an upgrade runs, or otherwise waits 25 seconds, and exits with
                    // code 42.
                    System.out.println("Server is about to Disconnect");
                    MivirioUIClient.session.disconnect();
                    if (!UpgradeManager.isUpgradeInProgress())
                    {
                        WindowTask task = ErrorDialog.createError("RestartingKeyText", "RestartWarningKeyText", 0, -1);
                        task.setRank(7);
                        task.postTask();
                    }
                    if (UpgradeManager.isUpgradeInProgress())
                    {
                        while (UpgradeManager.isUpgradeInProgress())
                        {
                            Thread.sleep(3000L);
                        }
                    }
                    else
                    {
                        Thread.sleep(25000L);
                    }
                    ErrorLog.exit(42);
                }
                catch (InterruptedIOException ex)
                {
                    this.stop();
                    if (!MivirioUIClient.authFailed)
                    {
                        MivirioUIClient.handleTimeout(ex);
                    }
                }
                catch (IOException ex)
                {
                    input.close();
                    this.stop();
                    MivirioUIClient.handleNetworkError(ex);
                }
            }
            try
            {
                input.close();
            }
            catch (IOException ex2)
            {

            }
        }
        catch(Throwable e)
        {
            ErrorLog.logError("Unexpected Exception:" + e.getMessage(), e);
            ErrorLog.exit(-1);
        }
    }

    public void stop()
    {
        stopped = true;
    }
}
