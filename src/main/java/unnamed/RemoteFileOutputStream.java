/*
 * Writes to a local file at the given path and uploads that file through the RemoteFileAccess when
 * the stream is closed.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

public class RemoteFileOutputStream extends FileOutputStream {
    public RemoteFileAccess fileSystem;
    public String path;

    public RemoteFileOutputStream(RemoteFileAccess fileSystem, String path) throws IOException, SecurityException {
        super(path);
        this.fileSystem = fileSystem;
        this.path = path;
    }

    /**
     * The local file is closed before the upload so every byte is on disk. Clearing fileSystem
     * afterwards means a second close does not upload again, and a failure also clears it before
     * rethrowing.
     */
    public void close() throws IOException {
        try {
            super.close();
            if (this.fileSystem != null) {
                this.fileSystem.uploadFile(this.path);
                this.fileSystem = null;
            }
        } catch (IOException e) {
            this.fileSystem = null;
            throw e;
        }
    }
}
