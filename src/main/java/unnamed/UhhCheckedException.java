package unnamed;

/**
 * Checked base type for UhhClient failures; UhhException extends it with a status code.
 */
public class UhhCheckedException extends Exception
{
  public UhhCheckedException() { }


  public UhhCheckedException(String message) { super(message); }
}
