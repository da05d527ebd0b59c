/*
 * Wraps a byte stream and normalises carriage returns on the way in, unless the raw flag is set,
 * in which case every read goes straight through. In filtered mode all bytes pass through the
 * single-byte read, which consumes a CR together with the byte after it. The bulk reads are built
 * on that method, so they follow the same rule. lfPending carries a line feed still owed to the
 * caller between calls, when a CR LF pair is handed on whole.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CrLfFilterInputStream extends FilterInputStream {
    /**
     * When true, a CR LF pair is returned as both bytes over two calls; when false, the pair
     * collapses to a single LF. It starts false.
     */
    public boolean crlfPending = false;
    public boolean lfPending = false;
    public boolean raw = false;

    public CrLfFilterInputStream(InputStream in, boolean literal) {
        super(in);
        this.raw = literal;
    }

    public int read() throws IOException {
        int next;
        if (this.raw) {
            return super.read();
        } else if (this.lfPending) {
            this.lfPending = false;
            return 10;
        } else {
            // Read first character
            next = super.read();
            if (next == 13) {
                // Handle carriage return
                int next2 = super.read();
                switch (next2) {
                    // A CR followed by a NUL yields 13, and the NUL is swallowed.
                    case 0:
                        return 13;
                    case 10:
                        if (this.crlfPending) {
                            this.lfPending = true;
                            return 13;
                        }
                        return 10;
                    // Any other follower is rejected, including end of stream (-1). For example,
                    // CR followed by 'A' throws instead of returning either byte.
                    default:
                        throw new ConfigException("misplaced CR in input");
                }
            }
        }
        return next;
    }

    public int read(byte[] buffer) throws IOException {
        return this.read(buffer, 0, buffer.length);
    }

    public int read(byte[] buffer, int start, int length) throws IOException {
        if (this.raw) {
            return super.read(buffer, start, length);
        } else {
            int index = start;
            int remaining = length;

            // Fills up to length bytes one at a time and stops early at end of stream.
            while (--remaining >= 0) {
                int value = this.read();
                if (value == -1) {
                    break;
                }
                buffer[index++] = (byte) value;
            }

            // Returns the number of bytes actually stored, or -1 when none were stored, which also
            // happens for a zero-length request.
            return index > start ? index - start : -1;
        }
    }
}
