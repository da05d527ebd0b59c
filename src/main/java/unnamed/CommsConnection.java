/*
 * Opens a TCP connection to a server, reads and interprets the server's handshake, and then wraps
 * the socket's streams in a CommsReceiver for incoming data and a CommsTransmitter for outgoing
 * data. The constructor blocks, retrying once a second on socket errors, until the handshake and
 * both wrappers are in place. After that, send counts each PooledDataOutput and queues it on the
 * transmitter's thread, dispatch hands a message handler to the receiver, and start or connect
 * start the receiver. close stops both sides. The address and id getters read the live socket.
 */
package unnamed;

import mivirio.recorder.BridgeActiveXJNI;
import mivirio.recorder.uip.MivirioUIClient;
import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

public class CommsConnection
{
    public Socket              socket         = null;
    public CommsReceiver       reader         = null;
    public CommsTransmitter    writer         = null;
    /**
     * Running totals kept by send, counted when a message is queued rather than when it is
     * written.
     */
    public long                messageCount;
    public long                byteCount;
    /**
     * Set only when the handshake tag is 0x06.
     */
    public boolean 			alreadyConnected = false;
    
    public CommsConnection(String destination, int port) 
    		throws ClientRuntimeException, RuntimeFailure
    {
    	int retries = 0;
    	
        // Read timeout in milliseconds (300000 ms is 5 minutes), applied only when hoverSelect is
        // off.
        int timeout  = 300000;
        // Cleared only after the handshake and both stream wrappers succeed, so any socket failure
        // before that point loops back for another attempt.
        boolean caughtSocketException = true;
        // keep retrying every second until connected
        while (caughtSocketException)
        {
			try
			{
                System.out.print("Connecting..." + "");
                socket = new Socket(destination, port);
                System.out.println("Connected to " + destination.toString());

				if (!ClientFlags.hoverSelect)
				{
            		socket.setSoTimeout(timeout);
				}
            
                // The handshake is read from the socket's input stream before the receiver wraps
                // that stream.
                readHandshake(socket.getInputStream(), destination);                
                reader        	 = new CommsReceiver(socket.getInputStream());
                writer        	 = new CommsTransmitter(socket.getOutputStream());
                caughtSocketException = false;
			}
			catch (UnknownHostException uhe)
			{
                // An unresolvable host is not retried; it ends construction at once.
                throw new ClientRuntimeException(uhe.getMessage());
			}
			catch (SocketException uhe) // reconnect logic
			{
				if (retries == 0) // report only the first failure
				{
					// hoverSelect selects where the first failure goes: to the error log, or to
					// the UI client's connection-failure handler.
					if (ClientFlags.hoverSelect)
					{
						ErrorLog.logError("Socket Error: This may be due to a slow network " + uhe.getMessage(), uhe);
					}
					else
					{
						MivirioUIClient.handleConnectionFailure(uhe);
					}
				}
				// The carriage return rewrites the same console line, so the count updates in
				// place.
				System.out.print("Total retries=" + retries + "\r");
				try
				{
					Thread.sleep(1000); // wait a sec and try again
				}
				catch (InterruptedException ie)
				{
				}
				// retries only limits reporting and feeds the console line; nothing caps it, so
				// the constructor keeps retrying until it connects or another kind of exception
				// ends it.
				retries++;

			}
			catch (Exception e)
			{
                // Any other failure closes the partly opened socket and surfaces as
                // ClientRuntimeException; the socket field still refers to the closed socket.
                ErrorLog.logError("Unexpected Error:" + e.getMessage(), e);
                if (socket != null)
                {
                	try
                	{
                		socket.close();
                	}
                	catch (IOException ioe)
                	{
                	}
                }
                throw new ClientRuntimeException(e.getMessage());
			}
        }
    }

    public void dispatch(ConfigReader handler)
    {
        reader.setMessageHandler(handler);
    }

    /**
     * The socket is never closed here directly. The receiver is stopped, and the transmitter
     * closes its output stream when its thread leaves its loop.
     */
    public void close()
    {
    	if (socket != null)
    	{      
			reader.stop();
			writer.shutdown();
    	}
    }

    /**
     * Ownership of message passes to the transmitter, which writes it and then returns it to the
     * pool, so the caller must not touch it after this call.
     */
    public void send(PooledDataOutput message)
    {
        byteCount += message.size();
        messageCount++;
		writer.enqueue(message);
    }

    /* Reads and discards the 'handshake' message from the server */
    private void readHandshake(InputStream sok, String destination)
    {
        int tag = 0;
        int msgSize = 0;

        DataByteArrayInputStream dataIn;
        try
        {
			// The 13-byte header carries the body length as an int after its first 9 bytes. For
			// example, if those 4 bytes read 20, another 20 bytes are appended before the tag byte
			// is read.
			dataIn = DataByteArrayInputStream.getStream();
			dataIn.append(sok, 13);
			dataIn.skipBytes(9);
			msgSize = dataIn.readInt();
			dataIn.reset();
			// read the rest of the message
			if (msgSize > 0)
			{
				dataIn.append(sok, msgSize);
			}
			tag = dataIn.readByte();

			// Tag 5 is a refusal. A short read 12 bytes further on selects the dialog: 3 is too
			// many connections, 1 is a server reconfig, and anything else is the option-not-fitted
			// message. With debugLogging on, the 3 and other cases go to the fatal-error handler;
			// in every other tag-5 case a modal dialog is shown and the process exits with -1.
			if (tag == 5)
			{
				dataIn.skipBytes(12);
				tag = dataIn.readShort();

				if (tag == 3) 
				{                    
					if (ClientFlags.debugLogging)
					{	
						MivirioUIClient.handleFatalError("RV_Title" , MessageFormatter.format(ResourceCache.getString("NET_TooManyConnections"),new Object[] {destination}), 528);
					}
					else
					{
						ErrorDialog.createError("RV_Title", "NET_TooManyConnections", destination, 32, 32).showModal();
						ErrorLog.exit(-1);
					}
				}
	            else if(tag == 1)  // server wants us to reconfig
	            {
					ErrorDialog.createError("RV_Title", "CCM_Disconnect_ServerReconfig", destination, 4, 4).showModal();
					ErrorLog.exit(-1);
	            }
				else
				{
					if (ClientFlags.debugLogging)
					{	
						MivirioUIClient.handleFatalError("RV_Title" , MessageFormatter.format(ResourceCache.getString("RV_OptionNotFitted"),new Object[] {destination}), 528);
					}
					else
					{
						ErrorDialog.createError("RV_Title", "RV_OptionNotFitted", destination, 32, 32).showModal();
						ErrorLog.exit(-1);
					}
				}
			}
	        else if (tag == 0x06) // we're already connected
	        {
	        	System.out.println("client already connected");
	            alreadyConnected = true;
	        }
	        // Tags other than 5 and 6 are accepted without action. An IOException anywhere in this
	        // method is swallowed, so construction then continues with the reader and writer.
	        DataByteArrayInputStream.freeStream(dataIn);
        }
        catch (IOException ex)
        {
        }

    }

    /**
 	* Returns the local host address, with the lock ID appended when one is set
 	*/

    public String getClientId()
    {
    	// Example: with debugLogging on and a lock ID set, the result is the local host address, a
    	// colon, then the lock ID. Otherwise it is the bare host address.
    	if (ClientFlags.debugLogging && !BridgeActiveXJNI.getInstance().getLockID().equals(""))
    	{
    		return getLocalAddress().getHostAddress() + ":" + BridgeActiveXJNI.getInstance().getLockID();
    	}
    	else
    	{
    		return getLocalAddress().getHostAddress();
    	}
    }

    /**
 	* Returns the local inet address associated with the connection
 	*/

    public InetAddress getLocalAddress()
    {
    	// socket is non-null once the constructor has returned normally.
    	return socket.getLocalAddress();
    }

    // getClientId under the names its callers use
    public String getConnectionId()
    {
    	return getClientId();
    }

    public String getName()
    {
    	return getClientId();
    }

    public String getUserName()
    {
    	return getClientId();
    }

    /**
 	* Returns the recorder's address
 	*/
    public InetAddress getAddress()
    {
    	return socket.getInetAddress();
    }

    /**
     * Same as getAddress: the remote end of the socket.
     */
    public InetAddress getRemoteAddress()
    {
    	return getAddress();
    }

    public boolean isAlreadyConnected() {
    	return alreadyConnected;
    }
    
    public void start()
    {
		reader.start();
    }

    /**
     * The socket is already connected by the constructor; this only starts the receiver.
     */
    public void connect()
    {
		start();
    }

}
