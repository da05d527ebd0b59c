/*
 * Appends timestamped error reports to a text log, echoes them to standard output, and provides
 * the process exit path used when logging itself fails. Both methods are synchronized on the
 * class, so reports from several threads are written one at a time, and exit can re-enter logError
 * from the same thread. In debug mode the log sits under the working directory with a larger size
 * cap, and exit shows an error through the native bridge instead of ending the JVM.
 */
package unnamed;

import mivirio.recorder.BridgeActiveXJNI;
import mivirio.recorder.EuNative;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public final class ErrorLog
{
    private final static int MAX_FILE_SIZE = 400000 ;
    private final static String BASE_FILENAME = "errorlog" ;
    private final static String EXTENSION = ".txt" ;

    private final static String DEBUG_PATH = "application";

    /**
     * Writes a blank line, the formatted time, version lines, the current thread, the message and
     * any stack trace; the file is opened in append mode and closed in the finally block on every
     * call.
     */
    public final static synchronized void logError( final String errorMessage, final Throwable throwable )
    {
        long maximumFileSize = MAX_FILE_SIZE;
        FileOutputStream fileOutputStream = null;
        PrintWriter printWriter = null;

        try
        {
            try
            {
                File file;

                if (ClientFlags.debugLogging == true)
                {
                    // Debug mode raises the size cap from 400000 to 5000000 bytes.
                    maximumFileSize = 5000000;
                    file = new File( System.getProperty("user.dir") + "/" + DEBUG_PATH + "/" +
                                     BASE_FILENAME + EXTENSION );
                }
                else
                {
                    file =  new File(System.getProperty("local_working.rootdir") +  "/" + BASE_FILENAME +
                                     EXTENSION);
                }

                // Only write to the log file while it is below the size limit
                if ( (  file.length() < maximumFileSize ) )
                {
                    fileOutputStream = new FileOutputStream( file.getAbsolutePath(), true ) ;
                    // Autoflush is on, so each println reaches the file even if a later step
                    // throws.
                    printWriter = new PrintWriter( fileOutputStream, true );
                    printWriter.println( System.getProperty("line.separator") );
                    printWriter.println( LocaleHandler.formatDateTime(new Date()) );

                    if (ClientFlags.hoverSelect == true)
                    {
                        printWriter.println( "Version:5.7" ) ;
                    }
                    else
                    {
                        printWriter.println( "Product software Version:" + ResourceCache.getStringOrKey( "TargetSystem" ) ) ;
                        printWriter.println( "Version:5.7" ) ;

                        if (ClientFlags.debugLogging)
                        {
                            BridgeActiveXJNI bridge = BridgeActiveXJNI.getInstance();
                            // Adds the node address and lock ID reported by the bridge singleton.
                            printWriter.println( bridge.getNodeAddress() + "-" + bridge.getLockID()) ;
                        }
                    }

                    if( ClientFlags.autoScale == false )
                    {
                        if( ClientFlags.alarmSilenced == true )
                        {
                            printWriter.println( ResourceCache.getString( "errorlogSalesDemo" ) ) ;
                        }

                        if( ClientFlags.shutdownPending == true )
                        {
                            printWriter.println( ResourceCache.getString( "errorlogTrialMode" ) ) ;
                        }
                    }

                    printWriter.println("Thread:" + Thread.currentThread()) ;
                    printWriter.println( errorMessage ) ;

                    if( throwable != null )
                    {
                        throwable.printStackTrace( printWriter );
                    }

                    printWriter.println( System.getProperty("line.separator") );
                }

                // The console echo runs whether or not the file was written, so reports past the
                // size cap still appear on standard output.
                System.out.println( LocaleHandler.formatDateTime(new Date()) );
                System.out.println( errorMessage ) ;

                if( throwable != null )
                {
                    throwable.printStackTrace();
                }
            }
            catch( IOException ioe )
            {
                // An IOException from opening or writing only prints the message; the report is
                // not retried.
                System.out.println( "Error during error logging operation: " + errorMessage ) ;
            }
            finally
            {
                if( printWriter != null )
                {
                    printWriter.close() ;
                }

                // Closing the stream after the writer covers the case where the stream opened but
                // the writer was never created.
                if( fileOutputStream != null )
                {
                    try
                    {
                        fileOutputStream.close() ;
                    }
                    catch (IOException ioe)
                    {
                    }
                }
            }
        }
        catch( Throwable t )
        {
            // Any other throwable, such as a runtime error while building the report, ends the
            // process through exit(-1) rather than reaching the caller.
            System.out.println( "EuErrorLog catch-all exit" ) ;
            exit(-1);
        }

    }

    /**
     * When hoverSelect is set and the status is negative, first passes a code to
     * EuNative.setExitError: 4 while ImageLoader.loading is true, otherwise 2 unless the status is
     * -2.
     */
    public final static synchronized void exit( final int status )
    {
        if( ClientFlags.hoverSelect == true && status < 0)
        {
             if (ImageLoader.loading)
             {
                EuNative.setExitError(4);
             }
             else
             {
                 if (status != -2)
                 {
                     EuNative.setExitError(2);
                 }
             }
        }
        if (ClientFlags.debugLogging)
        {
            // In debug mode the JVM is not stopped: status 0, 42 and any other value each choose a
            // different displayError code, the last two after logging a restart message.
            switch (status)
            {
                case 0:
                {
                    BridgeActiveXJNI.getInstance().displayError(1, null, null, null, null);
                    break;
                }
                case 42:
                {
                    logError("EuErrorHandler: Forced Restart", new Exception());
                    BridgeActiveXJNI.getInstance().displayError(3, null, null, null, null);
                    break;
                }
                default:
                {
                    logError("EuErrorHandler: Unexpected Restart", null);

                    BridgeActiveXJNI.getInstance().displayError(2, null, null, null, null);
                    break;
                }
            }

        }
        else
        {
            System.exit(status);
        }
        // After the debug error display the calling thread sleeps forever, so exit does not return
        // to its caller in debug mode either; outside debug mode System.exit does not return.
        if (ClientFlags.debugLogging)
        {
            while (true)
            {
                try
                {
                    Thread.sleep(2000);
                }
                catch(InterruptedException ie)
                {
                    // Ignore
                }
            }
        }
    }

}
