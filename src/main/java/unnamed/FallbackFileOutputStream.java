/*
 * Wraps a FileOutputStream and forwards every write and close to it. The stream comes from
 * MivirioUIClient.fileAccess when that is set, or from a direct open otherwise. The open is tried
 * twice the same way before the constructor fails.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FallbackFileOutputStream extends OutputStream
{
  /**
   * Set once by open; the write, close and finalize methods all use it directly without a null
   * check.
   */
  public FileOutputStream out = null;
  
  public FallbackFileOutputStream(String path) throws IOException
  {
    super();
    open(path);
  }
  
  public FallbackFileOutputStream(File file) throws IOException
  {
    super();
    open(file.getPath());
  }
  
  private void open(String path) throws IOException
  {
    try
    {    
      if (MivirioUIClient.fileAccess != null)
        out = MivirioUIClient.fileAccess.openOutput(path);
      else
        out = new FileOutputStream(path);
    }
    catch (IOException e)
    {
      // A failed first open is retried once by the same route. A second failure becomes a
      // FileNotFoundException holding only the path; neither IOException is attached as the cause.
      try
      {
        if (MivirioUIClient.fileAccess != null)
          out = MivirioUIClient.fileAccess.openOutput(path);
        else
          out = new FileOutputStream(path);
        }
      catch (IOException e2)
        {
          throw new FileNotFoundException(path);
        }
      }
    }
  
  public void write(int b) throws IOException
  {
    out.write(b);
  }
  
  public void write(byte[] b, int off, int len) throws IOException
  {
    out.write(b, off, len);
  }
  
  public void write(byte[] b) throws IOException
  {
    // Forwards the whole array as the three-argument form, so a null array throws
    // NullPointerException here.
    out.write(b, 0, b.length);
  }
  
  public void close() throws IOException
  {
    out.close();
  }
  
  public void finalize() throws IOException, Throwable
  {
    super.finalize();
    out.close();
  }
}
