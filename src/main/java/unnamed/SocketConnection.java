/*
 * Keeps one line-based text connection to a host on TCP port 5020. connect opens the socket with a
 * read timeout and wraps its streams in a writer and a buffered reader. send writes one command
 * line and marks a reply as pending. readResponse then returns reply lines until one arrives
 * without the " \" continuation marker. Reading or sending while not connected raises
 * HdiGuiException. A read error, timeout or end of stream also raises it, after disconnecting.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

import mivirio.recorder.hdi.HdiGuiException;

public final class SocketConnection
{
    public Socket socket = null;
    public PrintWriter writer = null;
    public BufferedReader reader = null;
    public boolean connected;
    public int timeoutMs = 30000; // Use 30 second timeout
    /**
     * Set by send and cleared by a final reply line or by disconnect; while it is false,
     * readResponse returns null without reading.
     */
    public boolean awaitingReply = false;

    public SocketConnection()
    {
        connected = false;
    }

    public boolean connect( String host )
    {
        if( connected )
            disconnect();

        try
        {
            // The port is fixed at 5020. The timeout applies to every readLine, and a timeout
            // reaches readResponse as an IOException.
            socket = new Socket( host, 5020 );
            socket.setSoTimeout( timeoutMs );

            // Auto-flush makes each println from send go out at once.
            writer = new PrintWriter(socket.getOutputStream(), true);
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            connected = true;

        }
        catch( UnknownHostException e )
        {
            // On failure connected stays false, so connect returns false instead of throwing.
            disconnect();
        }
        catch( IOException e )
        {
            disconnect();
        }

        awaitingReply = false;

        return connected;
    }

    public void disconnect()
    {
        try
        {
            if( writer != null)
            {
                writer.close();
                socket = null;
            }

            if( reader != null )
            {
                reader.close();
                reader = null;
            }

            if( socket != null )
            {
                socket.close();
                socket = null;
            }
        }
        catch( IOException e )
        {

        }

        awaitingReply = false;

        connected = false;
    }

    /**
     * A line ending in " \" is a continuation: the marker is stripped and awaitingReply stays
     * true. The caller keeps calling until a line without it arrives; after that, calls return
     * null until the next send.
     */
    public String readResponse() throws HdiGuiException
    {
        if( !connected )
            throw new HdiGuiException();

        if( !awaitingReply )
            return null;

        // Read the first line
        String line;
        try
        {
            line = reader.readLine();
        }
        catch( IOException e )
        {
            // A read timeout, I/O error or end of stream closes the connection before
            // HdiGuiException is thrown.
            disconnect();
            throw new HdiGuiException();
        }

        if( line == null )
        {
            disconnect();
            throw new HdiGuiException();
        }

        // Check if line continues
        if( line.endsWith( " \\" ) )
            return line.substring( 0, line.length() - 2 );

        awaitingReply = false;
        return line;
    }

    // Sends a command and returns response line.
    public synchronized String query( String command ) throws HdiGuiException
    {
        // Returns only the first reply line; if it was a continuation, the rest must be fetched
        // with readResponse.
        send( command );
        return readResponse();
    }

    // Sends line to socket
        public void send( String line ) throws HdiGuiException
        {
            if( !connected )
                throw new HdiGuiException();

            writer.println(line);
            awaitingReply = true;   // flags that a response is expected (set at write time)
        }

    // Sets how long to wait for a reply before considering the connection broken
    public void setTimeout( int millis )
    {
        timeoutMs = millis;

        // With no open socket, the new value only takes effect at the next connect.
        if( socket != null )
        {
            try
            {
                socket.setSoTimeout( timeoutMs );
            }
            catch( IOException e )
            {
                disconnect();
            }
        }
    }

    public void finalize() throws Throwable
    {
        // Closes the connection if the object is garbage-collected without an explicit disconnect.
        disconnect();
        super.finalize();
    }
}
