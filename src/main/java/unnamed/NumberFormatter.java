package unnamed;

import java.util.StringTokenizer;

/**
 * Static helpers for parsing numbers from separated strings and joining them back.
 */
public final class NumberFormatter
{
  /**
   * Obtain an integer from a buffer; an optional leading '-' followed by digits,
   * parsing stops at the first non-digit.
   * @param buffer   A mutable string buffer containing the string
   * @return         The integer
   */
  public static int parseInt(StringBuffer buffer)
  {
    // "12ab" gives 12, while "", "-" and "abc" give 0. Int arithmetic wraps past 2147483647 with
    // no error.
    int i = 0;
    boolean isNeg = false;
    int currPosition = 0;
    int iLen = buffer.length();
    if(iLen > 0)
    {
      if(buffer.charAt(currPosition) == '-')
      {
        ++currPosition;
        isNeg = true;
      }
      for(; iLen > currPosition; ++currPosition)
      {
        // 48 is '0', so c is the digit's value.
        int c = buffer.charAt(currPosition) - 48;
        if(c < 0 || c > 9)
        {
          break;
        }
        i = i*10 + c;
      }
    }
    if (isNeg)
    {
      return -i;
    }
    else
    {
      return i;
    }
  }

  /**
   * Parse a string of separated integers.
   * @param  aStr The string to parse.
   * @param  seps The separator characters.
   * @param  hasCountField True if the first token in aStr is an item count.
   * @return An array of the integer values from aStr.
   */
  public static int[] parseIntArray(final String aStr, final String seps, final boolean hasCountField) throws LocalizedParseException
  {
    StringTokenizer tokens = new StringTokenizer(aStr, seps, false);
    int count;
    if (hasCountField)
    {
      // With a count field, the first token sizes the array and tokens past the count are ignored,
      // so "3,4,5,6,7" gives [4, 5, 6]. Fewer tokens than the count throw, reporting how many were
      // read.
      count = NumberFormatter.parseInt(new StringBuffer(tokens.nextToken().trim()));
    }
    else
    {
      // StringTokenizer skips empty tokens, so "1,,2" gives [1, 2].
      count = tokens.countTokens();
    }
    int[] result = new int[count];
    int index = 0;
    while (index < count && tokens.hasMoreElements())
    {
      result[index++] = NumberFormatter.parseInt(new StringBuffer(tokens.nextToken().trim()));
    }
    if (index < count)
    { // input string is badly formed.
      throw new LocalizedParseException("errorInsufficientElements", index);
    }
    return result;
  }

  /**
   * Display an array of integers using the separator between them.
   */
  public final static String joinInts(final int[] values, final String separator)
  {
    String result = "";
    if (values != null)
    { // else null, return the empty string.
      for(int i = 0; i < values.length; i++)
      {
        if (i > 0)
        {
          result += separator;
        }
        result += Integer.toString(values[i]);
      }
    }
    return result;
  }

  /**
   * Convert a String buffer to a double
   * @param  buffer String buffer
   * @return The double
   */
  public static double parseDouble(StringBuffer buffer)
  {
    // Text that is not a number throws NumberFormatException.
    Double aDouble = new Double(buffer.toString());
    return aDouble.doubleValue();
  }

  /**
   * Parse a string of separated Doubles.
   * @param  aStr The string to parse.
   * @param  seps The separator characters.
   * @param  hasCountField True if the first token in aStr is an item count.
   * @return An array of the double values from aStr.
   */
  public static double[] parseDoubleArray(final String aStr, final String seps, final boolean hasCountField) throws LocalizedParseException
  {
    StringTokenizer tokens = new StringTokenizer(aStr, seps, false);
    int count;
    if (hasCountField)
    {
      count = NumberFormatter.parseInt(new StringBuffer(tokens.nextToken().trim()));
    }
    else
    {
      count = tokens.countTokens();
    }
    double[] result = new double[count];
    int index = 0;
    while (index < count && tokens.hasMoreElements())
    {
      result[index++] = NumberFormatter.parseDouble(new StringBuffer(tokens.nextToken().trim()));
    }
    if (index < count)
    { // input string is badly formed.
      throw new LocalizedParseException("errorInsufficientElements", index);
    }
    return result;
  }

  /**
   * Display an array of doubles using the separator between them.
   */
  public static final String joinDoubles(final double[] values, final String separator)
  {
    String result = "";
    if (values != null)
    { // else null, return the empty string.
      for(int i = 0; i < values.length; i++)
      {
        if (i > 0)
        {
          result += separator;
        }
        // do not append the ".0", if any!
        String s = Double.toString(values[i]);
        // "2.0" becomes "2" and "0.0" becomes "0", while "1.0E10" keeps its form.
        if (s.length() > 2 && s.endsWith(".0"))
        { // truncate
          s = s.substring(0, s.length() - 2);
        }
        result += s;
      }
    }
    return result;
  }
}
