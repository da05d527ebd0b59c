package unnamed;

/**
 * Exception carrying an error message whose localized text is looked up by key.
 */
public class LocalizedException2 extends Exception
{
   /**
    * Constructor which takes an Error message. 
    *
    * @param error - The error message.
    */
   public LocalizedException2(ErrorMessage2 error)
   {
     // The raw message goes to the base class; getLocalizedMessage looks up the text from the key.
     super(error.message);
     this.error=error;
   }
   
   /**
    * Returns the error message. 
    */
   public String getLocalizedMessage()
   {
     return ResourceCache.getString(error.key);
   }
   public ErrorMessage2 error; 
}
