package unnamed;

import java.text.ParseException;
import java.util.StringTokenizer;

/**
 * A text input field with range checking. All fields are assumed to be
 * <code>double</code> values.
 */
public final class RangedNumber extends TextInputField
{
	/** The minimum allowed value */
	public double minValue;
	
	/** The maximum allowed value */
	public double maxValue;
	
	/** Range check flag */
	public boolean rangeChecked = true;

	/**
	 * Constructor taking the initial contents of the field.
	 */
	public RangedNumber(final String text) { this(text, -Double.MAX_VALUE, Double.MAX_VALUE); }

	/**
	 * Constructor taking the initial contents of the field, and an optional range.
	 */
	public RangedNumber(final String text, final double min, final double max)
		{ this(text, 128, min, max); }

	/**
	 * Constructor taking the initial contents of the field, the maximum length 
	 * of name, and an optional range.
	 */
	public RangedNumber(final String text, final int length, final double min, final double max)
	{
		super(text, length);
		minValue = min;
		maxValue = max;
	}
  
  /**
   * Returns the minimum length of the field, given in characters.
   */
  public int getMinLength() { return 7; }
	
	/**
	 * Commits the new value to the store if it is a legal value; or notifies
	 * the caller that the value is illegal.
	 * @param value the new value
	 * @exception ParseException if the value is not a legal value
	 */
	public void commit(final String value) throws Exception
	{
		// The value may hold several numbers separated by semicolons or spaces, and each must fall
		// inside [minValue, maxValue]. The whole string is committed only when every token passes.
		for (StringTokenizer values = new StringTokenizer(value, "; ", false); values.hasMoreElements();)
		{
		  try
		  {
			  double d = LocaleHandler.parseNumber(((String) values.nextToken()).trim()).doubleValue();
			  if (d < minValue || d > maxValue)
          throw new ParseException("ENUM_illegalValue", 1);
      }
      catch (LocalizedParseException ex)
      {
        throw new ParseException("ENUM_illegalValue", 1);
      }
		}
		
		super.commit(value);
	}
}
