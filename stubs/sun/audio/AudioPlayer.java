// Stand-in for sun.audio.AudioPlayer (gone from the JDK): plays a ContinuousAudioDataStream in a loop
// through a javax.sound.sampled Clip until it is stopped.
package sun.audio;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;

/**
 * Plays only ContinuousAudioDataStream instances, each as a looping Clip kept until stop; other
 * streams are ignored, unlike sun.audio.AudioPlayer.
 */
public class AudioPlayer {
    public static final AudioPlayer player = new AudioPlayer();
    private final Map<InputStream, Clip> clips = new HashMap<>();

    public synchronized void start(InputStream stream) {
        if (!(stream instanceof ContinuousAudioDataStream) || clips.containsKey(stream)) {
            return;
        }
        AudioData data = ((ContinuousAudioDataStream) stream).data;
        try {
            Clip clip = AudioSystem.getClip();
            clip.open(data.format, data.buffer, 0, data.buffer.length);
            clip.loop(Clip.LOOP_CONTINUOUSLY);
            clips.put(stream, clip);
        } catch (LineUnavailableException | IllegalArgumentException e) {
            System.out.println("No audio line: " + e.getMessage());
        }
    }

    public synchronized void stop(InputStream stream) {
        Clip clip = clips.remove(stream);
        if (clip != null) {
            clip.stop();
            clip.close();
        }
    }
}
