package unnamed;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.text.ParseException;

/**
 * An input field which takes a range of numbers.
 */

public final class RangedNumberField extends TextInputField
{
  /**
   * Constructor assume minimum value of negative max and maximum value of
   * max value.
   *
   * @param iType     the field type; unsupported types are mapped by
   *                  normaliseType. 
   * @param sValue    the valu to be set in the display.
   * @param iMaxLength the length for the field so text does not go off the
   *                  visible part of the field.
   * 
   */
  public RangedNumberField(int iType, String sValue, int iMaxLength)
  {
    // The default range covers every finite double, from -Double.MAX_VALUE up.
    this(iType, sValue, iMaxLength, -Double.MAX_VALUE, Double.MAX_VALUE);
  }

  /**
   * Constructor with both min and max values for number and data.
   *
   * @param iType     the field type; unsupported types are mapped by
   *                  normaliseType. 
   * @param sValue    the valu to be set in the display.
   * @param iMaxLength the length for the field so text does not go off the
   *                  visible part of the field.
   * @param dMinValue the inclusive lower bound for the input value.
   * @param dMaxValue the inclusive upper bound for the input value.
   * 
   */
  public RangedNumberField(int iType, String sValue, int iMaxLength, 
                            double dMinValue, double dMaxValue)
  {
    // Call the base class constructor
    super(sValue, iMaxLength);

    // The parameter is normalised before it is stored, so iType only ever holds 0, 9, 10, 11 or
    // 12.
    iType = normaliseType(iType);

    // Set the range
    this.dMinValue = dMinValue; 
    this.dMaxValue = dMaxValue; 

    // Assume no error has been shown
    errorShown = false;
    
    // Save the text given, which the keyboard shows as its title
    sText = sValue;
    
    // Set the type
    this.iType = iType;
  }

  /**
   * Handle a focus gained event, this is used to clear the error
   * message shown flag.
   */
  public void focusGained(FocusEvent e)
  {
    // Disable the error message shown flag
    errorShown = false;

    // Handle the event normally
    super.focusGained(e);
  }

  /**
   * Sets the enabled flag for the field and the matching background colour.
   *
   * @param bEnabled true if enabling, false if disabling
   */
  public void setEnabled(boolean bEnabled)
  {
    if (!bEnabled)
    {
      setBackground(ThemeColour.control);
    }
    else
    {
      setBackground(ThemeColour.window);
    }
    super.setEnabled(bEnabled);
  }

  /**
   * Handle a loss of keyboard focus event
   */
  public void focusLost(FocusEvent e)
  {
    
    // Protect against temporary focus change
    if (!e.isTemporary())
    {
      // If commit throws, a focus request is posted back to this field so the user has to correct
      // the value.
      try
      {
        // Only commit here when the virtual keyboard is not active
        if (!VirtualKeyboard.isKeyboardShown())
        {
          // Commit the changes 
          commit(getText());
        }
      }
      catch (Exception ex)
      {
        // Create a put a focus event on the queue
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new FocusRequestEvent(this));
      }
    }

    // Handle the event normally
    super.focusLost(e);
  }
  
  /**
   * Maps the given type to a supported one; unknown types become 9.
   *
   * @param iValue specified type
   * @return normalised type
   */
  public int normaliseType(int iValue)
  {
    switch(iValue)
    {
      case 0:
      case 9: 
      case 10: 
      case 11:
      case 12:
        return iValue; 
      default:
        return 9; 
    }
  }

  /**
   * Gets the text given at construction, which the keyboard shows as its title.
   *
   * @return String given at construction.
   */
  public String getValue()
  {
    return sText;
  }
  
  /**
   * Override method to return minimum number of digits needed to be 
   * entered for an valid value.
   *
   * @return minimum number of characters to be entered in field to allow
   *         us to try and commit it.
   */
  public int getMinLength()
  {
     // Assume no minimum length
     int iLength = 0;

     // Numeric types 9 to 12 need at least one character; type 0 accepts an empty value.
     switch(iType)
     {
        case 9:
        case 10:
        case 11:
        case 12:
            iLength = 1;
            break;
     }

     // Return the minimum length needed by this field
     return iLength;
  }

  /**
   * Checks the value and, if it is valid, calls the superclass to commit it.
   *
   * @throws Exception If the value is invalid
   */
   public void commit(String sValue) throws Exception
   {
    // Only LocalizedParseException shows the format dialog. checkNumeric is declared to throw
    // ParseException, but the exception it throws is caught as LocalizedParseException.
    try
    {
     double value;
     
     switch(iType)
     {
        case 0:
          
          // Check that its only digits
          checkNumeric(sValue);
          
          // Set the text value into the current field
          insertText(sValue);
          
          break;
        case 10:
          // Integer and long input is truncated by intValue and longValue before the range check,
          // so 3.9 is checked as 3.
          value=new Integer(LocaleHandler.parseNumber(sValue).intValue()); 
          checkRange(value);
          break;
        case 11:
          value=new Long(LocaleHandler.parseNumber(sValue).longValue()); 
          checkRange(value);
          break;
        case 12:
          // Float input passes through float precision before being widened back to double for the
          // range check.
          value=new Float(LocaleHandler.parseNumberLenient(sValue).floatValue()); 
          checkRange(value);
          break;
        case 9:
          value=new Double(LocaleHandler.parseNumberLenient(sValue).doubleValue()).doubleValue(); 
          checkRange(value);
          break; 
     }
    }
    catch(LocalizedParseException pe)
    {
      // If we are using a virtual keyboard we will show an error later
      if(!VirtualKeyboard.isKeyboardShown())
      { 
        // Display an error message
        showFormatError();
      }
      // Throw an exception to indicate a format error.
      throw pe;
    }
    
    // The value was ok so call the superclass to commit it
    super.commit(sValue);
  }

  /**
   * Checks the range of the value.
   *
   * @param value is the value to check.
   * @exception LocalizedParseException if value out of field bounds.
   */
  private void checkRange(double value) throws LocalizedParseException
  {
    // Check the range
    if (value < dMinValue || value > dMaxValue)
    {
      // Throw an exception to indicate a range error.
      throw new LocalizedParseException("ENUM_illegalValue", 1);
    }
  }

  /**
   * Checks that the field only has digits and points in it. 
   *
   * @param sValue is the value to check.
   * @exception ParseException if another character is found.
   */
  private void checkNumeric(String sValue) throws ParseException
  {
    char sChar;
    boolean valid=true;
    for(int i=0;valid && i<sValue.length();i++)
    {
      // get the next character..
      sChar=sValue.charAt(i);

      // Only digits and '.' are allowed; a sign, a comma or more than one point are not checked.
      if(sChar < '0' || sChar > '9')
      {
        if(sChar!='.')
        {
          valid=false;
          
          // Throw an exception to indicate a format error.
          throw new LocalizedParseException("ENUM_illegalValue", 1);
        }
      }
    }
  }

  /**
   * Shows a format error message.
   */
   private void showFormatError()
   {
      // Shows the dialog at most once until focus is gained again. awaitResultCode waits for the
      // user.
      if (!errorShown)
      {
         // Only show the error once until focus is gained again
         errorShown = true;

         ErrorDialog.createError("",
                                 ResourceCache.getString("errorNumericFormat"),
                                 4,
                                 4).awaitResultCode(); 
      }
   }

  /**
   * Minimum and maximum values. 
   */
  public double  dMinValue, dMaxValue;

  /**
   * Set to true on construction.
   */
  public boolean initialised = true;

 /**
  * The data type of the field.
  */
  public int     iType;

  /**
   * Flag indicating if an error message has been shown. 
   */
  public boolean errorShown;

  /**
   * Text given at construction, shown as the keyboard's title.
   */
  public String  sText;
}
