/*
 * Reads a socket's input through the CR handling of CrLfFilterInputStream and closes the socket
 * along with the stream.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public class SocketLineInputStream extends CrLfFilterInputStream {
    public Socket socket;

    public SocketLineInputStream(Socket socket, boolean literal) throws IOException {
        super(socket.getInputStream(), literal);
        this.socket = socket;
    }

    /**
     * Closes the socket before the stream and swallows any IOException, so close never throws.
     */
    public void close() {
        try {
            this.socket.close();
            super.close();
        } catch (IOException ignored) {
        }
    }
}
