/*
 * Reversible string scrambling: each character is XORed with the key, repeating, and written as
 * two symbols from a 16-symbol alphabet, high nibble first. decrypt reverses this, and
 * randomString draws symbols from the same alphabet.
 */
package unnamed;

public class XorHexCipher
{
  public static final char[] alphabet = { '%', '$', 'G', '7', 's', 'Y', 'r', '^', 'a', '\'', '#', '*', 'i', 'j', 'x', 'z' };

  public static final String encrypt(String data, String key)
  {
    StringBuffer result = new StringBuffer(data.length() * 2);
    final int keyLength = key.length();
    // An empty key makes encrypt return an empty string.
    if (keyLength > 0) {
      for (int i = 0; i < data.length(); i++) {
        // Only the low 8 bits of the XOR are encoded, so each input character yields exactly two
        // symbols.
        char c = (char)(data.charAt(i) ^ key.charAt(i % keyLength));
        result.append(alphabet[(c >> '\004' & 0xF)]);
        result.append(alphabet[(c & 0xF)]);
      }
    }
    return result.toString();
  }

  public static final String decrypt(String data, String key)
  {
    StringBuffer result = new StringBuffer(data.length() * 2);

    final int keyLength = key.length();
    for (int i = 0; i < data.length(); i += 2) {
      // Rebuilds the value from a symbol pair and XORs it with key position i/2; the input needs
      // an even length and a non-empty key.
      char c = (char)((indexOfChar(data.charAt(i)) << 4) + indexOfChar(data.charAt(i + 1)) ^ key.charAt(i / 2 % keyLength));

      result.append(c);
    }

    return result.toString();
  }

  public static final int indexOfChar(char c)
  {
    for (int i = 0; i < 16; i++) {
      if (c == alphabet[i]) {
        return i;
      }
    }

    // Returns -1 for a symbol outside the alphabet.
    return -1;
  }

  public static final String randomString(int length)
  {
    StringBuffer result = new StringBuffer(length);
    for (int i = 0; i < length; i++) {
      // Each position picks a symbol index from 0 to 15.
      result.append(alphabet[((int)(16.0D * Math.random()))]);
    }
    return result.toString();
  }
}
