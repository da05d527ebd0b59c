// Stand-in for sun.audio.AudioData (gone from the JDK): a sound's format and its sample bytes.
package sun.audio;

import javax.sound.sampled.AudioFormat;

public class AudioData {
    final AudioFormat format;
    final byte[] buffer;

    public AudioData(AudioFormat format, byte[] buffer) {
        this.format = format;
        this.buffer = buffer;
    }
}
