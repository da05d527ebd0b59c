/*
 * Checks how parseArguments handles the "-a" start. startBridge writes the System.Bridge*
 * properties and System.RestartStatus, parses "-a", then returns the BridgeActiveXJNI singleton,
 * whose mode, home group, view and restart flag the tests read along with ClientFlags and the
 * bridge connection's bounds. Every test shares the one client taken in client(). The flags they
 * change are static, so leaveBridgeMode() puts them back once the class ends.
 */
package mivirio.recorder.uip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Rectangle;
import java.io.File;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mivirio.recorder.BridgeActiveXJNI;
import unnamed.ClientFlags;

/**
 * The ActiveX bridge start (-a) takes its mode, home group and view from the System.Bridge* properties.
 * It runs on the native stand-in built from stubs/native, which must be on java.library.path.
 */
class BridgeArgumentsTest {

    /**
     * Set once in client() and reused by every test, since only the failing constructor call
     * yields it.
     */
    static MivirioUIClient client;

    @BeforeAll
    static void client() {
        // Looks for the library's platform file name, as System.mapLibraryName gives it, in each
        // folder of java.library.path.
        boolean present = false;
        for (String dir : System.getProperty("java.library.path").split(File.pathSeparator)) {
            present |= new File(dir, System.mapLibraryName("BridgeActiveXJNI")).isFile();
        }
        // Without the library the tests are skipped rather than failed.
        assumeTrue(present, "the BridgeActiveXJNI stand-in is not on java.library.path");
        // The constructor with "-r" and no address throws, and the tests rely on
        // MivirioUIClient.instance having been set before that.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new MivirioUIClient(new String[] { "-r" }));
        client = MivirioUIClient.instance;
    }

    @AfterAll
    static void leaveBridgeMode() {
        ClientFlags.debugLogging = false;
        ClientFlags.touchscreenMode = false;
        ClientFlags.maxTextLength = 0;
        MivirioUIClient.bridgeConnection = null;
    }

    static BridgeActiveXJNI startBridge(String mode, String group, String view, String width) {
        String[][] properties = { { "ParentHWnd", "4660" }, { "NodeAddress", "127.0.0.1" }, { "LockID", "desk1" },
                { "Mode", mode }, { "GroupNumber", group }, { "GroupView", view }, { "DimX", "0" }, { "DimY", "0" },
                { "DimWidth", width }, { "DimHeight", "480" }, { "RemUser", "" }, { "RemPassword", "" } };
        for (String[] p : properties) {
            System.setProperty("System.Bridge" + p[0], p[1]);
        }
        // The first test expects sessionRestarted() to be true with this set to "1".
        System.setProperty("System.RestartStatus", "1");
        // Cleared before each parse, so a debugLogging that is true afterwards comes from this
        // parse alone.
        ClientFlags.debugLogging = false;
        client.parseArguments(new String[] { "-a", "plant.uhz" });
        return BridgeActiveXJNI.getInstance();
    }

    @Test
    void modeAndGroupViewFromProperties() {
        // For example, group "3" gives home group 2, one less, while view "2" stays 2, and mode
        // "Overview" gives native mode 2.
        BridgeActiveXJNI bridge = startBridge("Overview", "3", "2", "640");
        assertTrue(ClientFlags.touchscreenMode && ClientFlags.debugLogging);
        assertFalse(ClientFlags.legacyMode, "nothing after -a is parsed");
        assertEquals(2, ClientFlags.maxTextLength);
        assertEquals(2, bridge.getNativeMode());
        assertEquals(2, bridge.getHomeGroup(), "the container counts groups from 1");
        assertEquals(2, bridge.getHomeView());
        assertTrue(bridge.sessionRestarted());
        assertEquals(new Rectangle(0, 0, 640, 480), MivirioUIClient.bridgeConnection.getBounds());
    }

    @Test
    void emptyGroupViewLeavesNoHome() {
        BridgeActiveXJNI bridge = startBridge("NormalNoNav", "", "", "640");
        assertEquals(1, ClientFlags.maxTextLength);
        assertEquals(-1, bridge.getHomeGroup());
        assertEquals(-1, bridge.getHomeView());
    }

    @Test
    void badDimensionLeavesTheBridgeOff() {
        // A width that is not a number is expected to leave bridge mode off: text length 0 and no
        // debug logging.
        startBridge("NormalNav", "1", "1", "wide");
        assertEquals(0, ClientFlags.maxTextLength);
        assertFalse(ClientFlags.debugLogging);
    }
}
