package unnamed;

/**
 * Filled by UhhClient.readBlockData; data always holds exactly length bytes.
 */
public final class UhhDataBlock
{
  public long offset;
  public int flags;
  public int length;
  public byte[] data;


  public UhhDataBlock() { }
}
