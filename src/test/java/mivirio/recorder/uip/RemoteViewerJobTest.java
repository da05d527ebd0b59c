/*
 * Tests the remote viewer against a local FtpStub server whose only account is engineer with
 * password secret. The setup saves the MivirioUIClient statics that the tests overwrite (file
 * access, bridge login, bridge profile, window bounds), and the teardown puts them back. The first
 * test saves a profile, logs in with it and runs the remote viewer level check, watching for the
 * frame that check shows. The second test builds the default profile and reads a file through a
 * caching file access without calling login first.
 */
package mivirio.recorder.uip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import recorderstub.FtpStub;
import unnamed.CachedFileAccess;
import unnamed.PassiveFtpClient;
import unnamed.RemoteProfile;
import unnamed.Transmitter;

/**
 * The remote viewer against the recorder's FTP stand-in: a saved profile logs in and the level check
 * refuses the recorder without the option; the demo profile (-d) reads files without a login first.
 */
class RemoteViewerJobTest {
    @TempDir
    static File dir;
    static FtpStub recorder;
    static String configDir;
    static unnamed.FileAccess access;
    static PassiveFtpClient auth;
    static RemoteProfile connection;
    static java.awt.Rectangle bounds;

    /**
     * Runs once before both tests; the system properties and the Transmitter port it sets stay for
     * the whole class.
     */
    @BeforeAll
    static void startRecorder() throws Exception {
        // Skips every test of the class when there is no display, because the level check shows
        // its message in a Frame.
        assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
        access = MivirioUIClient.fileAccess;
        auth = MivirioUIClient.bridgeAuth;
        connection = MivirioUIClient.bridgeConnection;
        bounds = MivirioUIClient.windowBounds;
        // Port 0 lets the stub pick a free port, and Transmitter.port is then set to whatever port
        // it picked.
        recorder = new FtpStub("127.0.0.1", 0, new File(dir, "recorder"), "engineer", "secret", null);
        Transmitter.port = recorder.getPort();
        // All three local working folders point at the same temporary folder.
        for (String name : new String[] { "rootdir", "userdir", "screendir" })
            System.setProperty("local_working." + name, new File(dir, "local").getPath());
        // setProperty returns the previous value, which is kept for the teardown. If
        // SecuritySettings is loaded after this, its static working file name is built under
        // /sysuser.
        configDir = System.setProperty("working.configdir", "/sysuser");
    }

    @AfterAll
    static void stopRecorder() {
        if (recorder != null)
            recorder.stop();
        // When no previous value existed, the property is left as the tests set it.
        if (configDir != null)
            System.setProperty("working.configdir", configDir);
        MivirioUIClient.fileAccess = access;
        MivirioUIClient.bridgeAuth = auth;
        MivirioUIClient.bridgeConnection = connection;
        MivirioUIClient.windowBounds = bounds;
    }

    @Test
    void savedProfileLogsInAndLevelCheckRefuses() throws Exception {
        String path = new File(dir, "plant.uhv").getPath();
        // The profile written with the true flag is read back below with false, so the login uses
        // the values loaded from the saved file.
        RemoteProfile created = new RemoteProfile(path, true);
        created.nodeAddress = "127.0.0.1";
        created.userName = "engineer";
        created.saveProfile();

        RemoteProfile profile = new RemoteProfile(path, false);
        PassiveFtpClient login = new PassiveFtpClient(profile.getNodeAddress(), profile.getUserName(), profile.isPassiveFtp());
        // The password must match the one the stub was started with, or login() fails.
        login.setPassword("secret");
        login.login();
        MivirioUIClient.bridgeAuth = login;
        MivirioUIClient.bridgeConnection = profile;
        MivirioUIClient.fileAccess = new CachedFileAccess(login, new File(dir, "cache").getPath());
        MivirioUIClient.windowBounds = profile.getBounds();

        // The check runs on a daemon thread because it may wait on the frame it shows, which would
        // block the test.
        Thread check = new Thread(() -> MivirioUIClient.applyRemoteViewerLevel(false));
        check.setDaemon(true);
        check.start();
        TextArea message = null;
        // Polls up to 100 times, 100 ms apart (about 10 s), for a visible frame whose first
        // component is a TextArea. That frame is disposed once its text has been taken.
        for (int i = 0; i < 100 && message == null; i++) {
            Thread.sleep(100);
            for (Frame f : Frame.getFrames())
                if (f.isVisible() && f.getComponentCount() > 0 && f.getComponent(0) instanceof TextArea) {
                    message = (TextArea) f.getComponent(0);
                    f.dispose();
                }
        }
        check.interrupt();
        // The message must name the node address of the profile that was logged in.
        assertTrue(message != null && message.getText().contains("127.0.0.1"), "option not fitted shown");
    }

    @Test
    void demoProfileReadsWithoutLoginFirst() throws Exception {
        RemoteProfile demo = new RemoteProfile();
        PassiveFtpClient bridge = new PassiveFtpClient(demo.getNodeAddress(), demo.getUserName(), demo.isPassiveFtp());
        // No login() is called, so this read only works if sending the extra information is enough
        // for the demo profile to read files.
        demo.sendExtraInfo(bridge);
        // This local variable hides the static field of the same name; the static field is left
        // untouched here.
        CachedFileAccess access = new CachedFileAccess(bridge, new File(dir, "demo").getPath());
        try (BufferedReader in = new BufferedReader(new InputStreamReader(access.openInput("/sysuser/sdb/fitted.uhf")))) {
            assertEquals("[Fitted Options]", in.readLine());
        }
    }
}
