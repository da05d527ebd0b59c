/*
 * Unchecked exception carrying a public integer code that defaults to zero.
 */
package unnamed;

public  class CodedException
    extends RuntimeException
{
    public    int code;
    public    CodedException  ()
    {
    }
    public    CodedException  (int code)
    {
        this.code = code;
    }
}
