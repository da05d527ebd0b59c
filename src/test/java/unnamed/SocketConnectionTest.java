package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

import mivirio.recorder.hdi.HdiGuiException;

import org.junit.jupiter.api.Test;

/**
 * The diagnostics link as HdiGUI's pages use it: one command line, one reply line, on TCP 5020 of
 * the host given (here a local socket standing for the recorder).
 */
class SocketConnectionTest
{
  /** Serves one connection: each line gets the mapped reply (which may hold several lines). */
  private static ServerSocket recorder(Map<String, String> replies) throws Exception
  {
    // Bound to loopback on the fixed port 5020 with a backlog of 1; a test fails if that port is
    // already taken.
    ServerSocket server = new ServerSocket(5020, 1, InetAddress.getLoopbackAddress());
    Thread t = new Thread(() -> {
      try (Socket s = server.accept();
           BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
           PrintWriter out = new PrintWriter(s.getOutputStream(), true))
      {
        String line;
        // The loop ends at the first line that has no mapped reply, and the socket closes; the
        // client then sees a lost link.
        while ((line = in.readLine()) != null && replies.containsKey(line))
          out.println(replies.get(line));
      }
      catch (Exception e)
      {
      }
    });
    // A daemon, so a thread still waiting in accept cannot keep the JVM alive.
    t.setDaemon(true);
    t.start();
    // Returned so that try-with-resources closes it and frees port 5020 for the next test.
    return server;
  }

  @Test
  void eachCommandGetsItsReplyAndContinuedLinesAreReadOn() throws Exception
  {
    try (ServerSocket server = recorder(Map.of(
        "%PR _IO_TYPE(2,1)", "3_RELAY",
        "%LE _IO_RLY_OP(2,1,1)='0'", "*",
        "%PR _IO_RLY_OP(2,1,1)", "0",
        "%PR _VER_PHOENIX", "3.1 \\\nbuild 7")))
    {
      SocketConnection link = new SocketConnection();
      assertTrue(link.connect("127.0.0.1"));
      assertEquals("3_RELAY", link.query("%PR _IO_TYPE(2,1)"));
      assertEquals("*", link.query("%LE _IO_RLY_OP(2,1,1)='0'"));
      assertEquals("0", link.query("%PR _IO_RLY_OP(2,1,1)"));
      // a line ending in " \" is continued: the rest is read by the next readResponse
      assertEquals("3.1", link.query("%PR _VER_PHOENIX"));
      assertEquals("build 7", link.readResponse());
      // Nothing more is pending after the continued line, so readResponse gives null.
      assertNull(link.readResponse());
      link.disconnect();
    }
  }

  @Test
  void aLostLinkThrowsAndLeavesTheConnectionClosed() throws Exception
  {
    // With no replies mapped, the server closes the connection at the first command.
    try (ServerSocket server = recorder(Map.of()))
    {
      SocketConnection link = new SocketConnection();
      assertTrue(link.connect("127.0.0.1"));
      assertThrows(HdiGuiException.class, () -> link.query("%PR _TIME"));
      assertFalse(link.connected);
      // After a failure the link stays closed: a second query throws again and does not reconnect.
      assertThrows(HdiGuiException.class, () -> link.query("%PR _TIME"));
    }
  }
}
