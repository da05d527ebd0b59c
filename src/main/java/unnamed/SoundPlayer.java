/*
 * Plays one sound file on a background thread in response to start and stop requests from other
 * threads. Sound is enabled only when hover select is off and the bridge connection reports a
 * sound file; otherwise no thread is created and every request is ignored. The thread loads the
 * file once into a continuous data stream, then waits on this object. requestStart and requestStop
 * store a pending value and wake the thread, and the loop turns those values into start and stop
 * calls on the shared audio player.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.io.FileInputStream;
import java.io.IOException;

import sun.audio.AudioPlayer;
import sun.audio.AudioStream;
import sun.audio.ContinuousAudioDataStream;

public class SoundPlayer implements Runnable {
    public Thread thread = null;
    /**
     * -1 means no request is pending; any other value only signals that one is.
     */
    public int pendingStart = -1;
    public int pendingStop = -1;
    public boolean stopRequested = false;
    public boolean enabled = false;

    public SoundPlayer() {
        this.enabled = !ClientFlags.hoverSelect && MivirioUIClient.getBridgeConnection() != null && MivirioUIClient.getBridgeConnection().hasSoundFile();
        if (this.enabled) {
            this.thread = new Thread(this, "SoundPlayer");
            this.thread.start();
        }
    }

    public synchronized void requestStart(int value) {
        if (this.enabled) {
            this.pendingStart = value;
            this.notify();
        }
    }

    public synchronized void requestStop(int value) {
        if (this.enabled) {
            this.pendingStop = value;
            this.notify();
        }
    }

    public void run() {
        AudioStream stream = null;
        ContinuousAudioDataStream dataStream = null;
        boolean playing = false;

        try {
            String soundFile = MivirioUIClient.getBridgeConnection().getSoundFilePath();
            stream = new AudioStream(new FileInputStream(soundFile));
            dataStream = new ContinuousAudioDataStream(stream.getData());
            stream.close();

            while (!this.stopRequested) {
                synchronized (this) {
                    try {
                        // The thread waits only when nothing is pending, so a request made before
                        // it reached wait is still seen.
                        if (this.pendingStart == -1 && this.pendingStop == -1) {
                            this.wait();
                        }
                    } catch (InterruptedException ignored) {
                    }

                    // A start while already playing is ignored. When a start and a stop arrive
                    // together, the start runs first, so the sound ends up stopped.
                    if (this.pendingStart != -1 && !playing) {
                        AudioPlayer.player.start(dataStream);
                        playing = true;
                    }

                    this.pendingStart = -1;

                    if (this.pendingStop != -1) {
                        AudioPlayer.player.stop(dataStream);
                        playing = false;
                    }

                    this.pendingStop = -1;
                }
            }

        } catch (IOException e) {
            // A read failure disables the player, so later requests are dropped.
            System.out.println("Problem reading the Audio file. Check that its the correct location and of the correct format");
            this.enabled = false;
        }
    }
}
