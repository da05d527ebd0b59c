/*
 * Tests two diagnostic pages against a fake recorder: a daemon thread serves one client on
 * loopback port 5020 and answers each line from a shared map. IoStatusPage builds its board list
 * from the %PR answers. RelayTestPage sends a %LE set that the fake stores, so a later %PR query
 * reads it back. Each test closes its server through try-with-resources, freeing the fixed port
 * for the next test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Diagnostic pages against a recorder on a local socket (TCP 5020): the board list of Diag
 * Summary and the relay test setting relays that read back.
 */
class HdiPagesTest
{
  @BeforeAll
  static void lookAndFeel()
  {
    // Sizes and colours are set up once, before any page is built.
    LookAndFeelConfig.initForSize(640, 480);
    ThemeColour.initPalette();
  }

  /** Answers %PR from the map (else NONE); %LE stores the value under its %PR key and answers "*". */
  private static ServerSocket recorder(Map<String, String> state) throws Exception
  {
    // The port is fixed because SocketConnection.connect is given only a host; the socket is bound
    // to loopback with a backlog of one.
    ServerSocket server = new ServerSocket(5020, 1, InetAddress.getLoopbackAddress());
    Thread t = new Thread(() -> {
      // accept runs once, so each server answers a single connection; after that is closed, a new
      // link gets no replies.
      try (Socket s = server.accept();
           BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
           PrintWriter out = new PrintWriter(s.getOutputStream(), true))
      {
        for (String line; (line = in.readLine()) != null; )
        {
          if (line.startsWith("%LE "))
          {
            // For %LE _IO_RLY_OP(2,5,2)='0', the key is the text between the prefix and =', stored
            // as %PR _IO_RLY_OP(2,5,2), and the value is 0, taken between the quotes.
            int eq = line.indexOf("='");
            state.put("%PR " + line.substring(4, eq), line.substring(eq + 2, line.length() - 1));
            out.println("*");
          }
          else
            out.println(state.getOrDefault(line, "NONE"));
        }
      }
      catch (Exception e)
      {
      }
    });
    // As a daemon, a thread still blocked in accept or readLine does not keep the JVM running.
    t.setDaemon(true);
    t.start();
    return server;
  }

  private static SocketConnection link()
  {
    SocketConnection link = new SocketConnection();
    // connect reports success as a boolean, so a missing server fails here and not inside a page.
    assertTrue(link.connect("127.0.0.1"));
    return link;
  }

  private static List<String> buttons(Panel panel)
  {
    List<String> names = new ArrayList<>();
    for (Component c : panel.getComponents())
      if (c instanceof ImageTextButton)
        names.add(ImageTextButton.getText((ImageTextButton) c));
    return names;
  }

  @Test
  void diagSummaryListsTheBoardsAndFlashesAnUncalibratedOne() throws Exception
  {
    // Boards at positions (2,1), (2,3) and (2,4); any other query, including position 2, is
    // answered NONE.
    Map<String, String> state = new HashMap<>(Map.of(
        "%PR _MAC_ADDR", "02005E10203A", "%PR _BAT_STATE", "Good", "%PR _FLAP_UNLOCK", "FITTED",
        "%PR _IO_TYPE(2,1)", "3_RELAY", "%PR _IO_CAL_STAT(2,1)", "Good",
        "%PR _IO_TYPE(2,3)", "EVENT_IP", "%PR _IO_CAL_STAT(2,3)", "Good",
        "%PR _IO_TYPE(2,4)", "AO_2", "%PR _IO_CAL_STAT(2,4)", "Bad"));
    try (ServerSocket server = recorder(state))
    {
      IoStatusPage page = new IoStatusPage(null, link(), "6180A", false, 1);
      page.build();
      // relay and event boards become test buttons named type_position; the uncalibrated AO
      // board shows CAL and flashes
      assertEquals(List.of("3_RELAY_1", "EVENT_IP_3"), buttons(page.ioPanel));
      // Only the AO_2 board at position 4 reports Bad, so exactly one label flashes.
      assertEquals(1, page.flashing.size());
      assertEquals("CAL", ((InfoLabel) page.flashing.elementAt(0)).getText());
    }
  }

  @Test
  void relayTestSetsARelayThatReadsBackAndKeepsItsStateOnAFailedReply() throws Exception
  {
    Map<String, String> state = new HashMap<>();
    try (ServerSocket server = recorder(state))
    {
      SocketConnection link = link();
      RelayTestPage page = new RelayTestPage(null, link);
      // The readback key checked below holds this 5 and the pressed button's command id 2.
      RelayTestPage.setParameters(5, 3);
      page.buttonPanel = new Panel();
      // Four relay buttons with command ids 1 to 4, all in state 1, set by hand in place of a
      // built page.
      for (int i = 0; i < 4; i++)
      {
        page.relayButtons[i] = new ImageTextButton("");
        page.relayButtons[i].setCommandId(i + 1);
        page.relayStates[i] = 1;
      }
      // Pressing the second button, command id 2, labels it Energised and leaves 0 stored on the
      // fake recorder.
      page.actionPerformed(new ActionEvent(page.relayButtons[1], ActionEvent.ACTION_PERFORMED, ""));
      assertEquals("2 (Energised)", ImageTextButton.getText(page.relayButtons[1]));
      assertEquals("0", link.query("%PR _IO_RLY_OP(2,5,2)"));

      link.disconnect();
      // With the link closed, this press gets no reply: the button shows Error and relayStates[1]
      // is expected to be 0.
      page.actionPerformed(new ActionEvent(page.relayButtons[1], ActionEvent.ACTION_PERFORMED, ""));
      assertEquals("Error", ImageTextButton.getText(page.relayButtons[1]));
      assertEquals(0, page.relayStates[1]);
    }
  }
}
