/*
 * Checks that parseArguments turns each command-line form into ClientFlags settings and client
 * fields, and returns the address to connect to. One client, taken in the @BeforeAll method,
 * serves every test. The flags are static and carry over between parses, so each assertion reads
 * the state the latest parse left.
 */
package mivirio.recorder.uip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.ClientFlags;

/**
 * The command line of MivirioUIClient selects the program's mode through the ClientFlags.
 */
class MivirioUIClientTest {

    static MivirioUIClient client;

    /** "-r" without its address stops the start-up; the client instance is set before parsing */
    @BeforeAll
    static void missingRemoteAddressStopsStartUp() {
        // The constructor with "-r" and no following address throws
        // ArrayIndexOutOfBoundsException.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new MivirioUIClient(new String[] { "-r" }));
        client = MivirioUIClient.instance;
    }

    @Test
    void configToolArguments() {
        assertEquals("127.0.0.1", client.parseArguments(new String[0]));
        assertTrue(ClientFlags.legacyMode);
        assertFalse(ClientFlags.touchscreenMode || ClientFlags.simulatorMode);

        // "-p" takes the next two arguments: the print file, then the configuration file.
        client.parseArguments(new String[] { "-p", "out.txt", "plant.uhz" });
        assertTrue(ClientFlags.legacyMode);
        assertEquals("out.txt", client.printFile);
        assertEquals("plant.uhz", client.configFile);
    }

    @Test
    void onlineArguments() {
        assertEquals("127.0.0.1", client.parseArguments(new String[] { "-x" }));
        assertTrue(ClientFlags.simulatorMode);
        assertFalse(ClientFlags.legacyMode);

        assertEquals("localhost", client.parseArguments(new String[] { "-r", "localhost" }));
        assertTrue(ClientFlags.simulatorMode);

        // "-t" turns simulatorMode off again after the "-r" parse above set it.
        client.parseArguments(new String[] { "-t" });
        assertTrue(ClientFlags.demoMode);
        assertFalse(ClientFlags.simulatorMode);
    }

    @Test
    void remoteViewerArguments() {
        client.parseArguments(new String[] { "site.uhv" });
        assertTrue(ClientFlags.touchscreenMode && ClientFlags.offlineMode);
        assertFalse(ClientFlags.printEnabled || ClientFlags.keypadMode);
        assertEquals("site.uhv", MivirioUIClient.remoteViewerFile);

        client.parseArguments(new String[] { "-d" });
        assertTrue(ClientFlags.touchscreenMode && ClientFlags.keypadMode);

        // "-n" appends a backslash to the name it takes, so "Plant" becomes "Plant\".
        client.parseArguments(new String[] { "-n", "Plant" });
        assertTrue(client.createNew && client.changeProfile && ClientFlags.touchscreenMode);
        assertEquals("Plant\\", client.userDirSuffix);
    }
}
