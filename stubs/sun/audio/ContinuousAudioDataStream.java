// Stand-in for sun.audio.ContinuousAudioDataStream (gone from the JDK): sound data that plays in a loop.
package sun.audio;

import java.io.ByteArrayInputStream;

/**
 * Reading stops at the buffer's end, whereas sun.audio's version rewinds and repeats.
 */
public class ContinuousAudioDataStream extends ByteArrayInputStream {
    final AudioData data;

    public ContinuousAudioDataStream(AudioData data) {
        super(data.buffer);
        this.data = data;
    }
}
