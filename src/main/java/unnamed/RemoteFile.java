/*
 * A java.io.File whose main operations are forwarded to a RemoteFileAccess, using the path string
 * given at construction. Delete, rename, exists, length, listing, isDirectory and
 * getRemoteCanonicalPath all go to the access object. Several other methods only print a warning
 * with a stack trace, then fall back to the local File behaviour on the same path.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class RemoteFile extends File {
    public String path;
    public RemoteFileAccess fileSystem;

    public RemoteFile(RemoteFileAccess fileSystem, String path) {
        super(path);
        this.fileSystem = fileSystem;
        this.path = path;
    }

    public boolean delete() {
        return this.fileSystem.deleteFile(this.path);
    }

    public boolean renameTo(File target) {
        String sourcePath = this.path;
        // Backslashes in the target become forward slashes before sending, so "dir\log.txt" is
        // renamed to "dir/log.txt"; the source path is sent unchanged.
        String targetPath = target.toString().replace('\\', '/');
        return this.fileSystem.renameFile(sourcePath, targetPath);
    }

    public boolean mkdir() {
        return this.fileSystem.deleteDirectory(this.path, false);
    }

    public boolean exists() {
        return this.fileSystem.fileExists(this.path);
    }

    public long length() {
        return this.fileSystem.getFileLength(this.path);
    }

    /**
     * Returns whatever the access object reports as file info for this path.
     */
    public String getRemoteCanonicalPath() {
        return this.fileSystem.getFileInfo(this.path);
    }

    /**
     * A null filter asks the access object for every entry.
     */
    public String[] list() {
        return this.fileSystem.listFiles(this.path, (FilenameFilter) null);
    }

    public String[] list(FilenameFilter filter) {
        return this.fileSystem.listFiles(this.path, filter);
    }

    public String getPath() {
        return this.path;
    }

    public boolean isDirectory() {
        return this.fileSystem.isDirectory(this.path);
    }

    // Methods below are unsupported in RemoteFile
    public boolean mkdirs() {
        // Always reports failure without trying to create anything.
        this.warnUnsupported();
        return false;
    }

    public boolean canWrite() {
        this.warnUnsupported();
        return super.canWrite();
    }

    public boolean canRead() {
        this.warnUnsupported();
        return super.canRead();
    }

    public boolean isFile() {
        this.warnUnsupported();
        return super.isFile();
    }

    public long lastModified() {
        this.warnUnsupported();
        return super.lastModified();
    }

    /**
     * Prints to standard output and dumps the current stack, so the caller of the unsupported
     * method can be traced.
     */
    private void warnUnsupported() {
        System.out.println("Currently unsupported RemoteFile method");
        Thread.dumpStack();
    }
}
