package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
  * A filtered output stream over a socket that also closes the socket.
 */

public class SocketOutputStream extends CrLfFilterOutputStream
{

  /**
   * Kept so that close can shut the socket after flushing the filtered stream.
   */
  public Socket socket;

  /**
   * Basic constructor for SocketOutputStream.
   * @param socket Wrapping socket.
   * @param rawMode Filter bytes if false.
   * @throws IOException
   */
  public SocketOutputStream(Socket socket, boolean rawMode)
    throws IOException
  {
    super(socket.getOutputStream(), rawMode);
    this.socket = socket;
  }

  /**
   * Close the stream and the socket, ignoring any IOException.
   */
  public void close()
  {
    try
    {
      // The stream is flushed and closed before the socket. If the stream close throws,
      // socket.close is skipped.
      super.close();
      socket.close();
    }
    catch (IOException e)
    {}
  }

}
