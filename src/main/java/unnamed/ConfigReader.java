/*
 * Declares one callback through which an implementer reads its settings from a
 * DataByteArrayInputStream.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

public interface ConfigReader {
	public void read(DataByteArrayInputStream dis);
}
