package unnamed;

public final class UhhException extends UhhCheckedException
{
  /**
   * The response status, 5 when the connection failed, or 0x10 when built from a message only.
   */
  public int code;


  public UhhException() { code = 0x10; }


  public UhhException(String message)
  {
    super(message);
    code = 0x10;
  }


  public UhhException(int code) { this.code = code; }
}
