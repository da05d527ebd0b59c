// Stand-in for sun.audio.AudioStream (gone from the JDK): reads a sound file through javax.sound.sampled.
package sun.audio;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Decodes the wrapped stream through AudioSystem; getData reads all remaining sample bytes with
 * their format.
 */
public class AudioStream extends FilterInputStream {
    private final AudioInputStream audio;

    public AudioStream(InputStream in) throws IOException {
        super(in);
        try {
            audio = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
        } catch (UnsupportedAudioFileException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public AudioData getData() throws IOException {
        return new AudioData(audio.getFormat(), audio.readAllBytes());
    }
}
