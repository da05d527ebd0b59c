/*
 * Turns byte arrays into short keyed text codes and back. To encode, two zero bytes are put in
 * front, everything is XORed with the two key bytes, overlapping 3-byte windows are mixed, and a
 * 2-byte Adler-32 check is appended before the bytes are written in a custom 64- or 32-symbol
 * alphabet. To decode, characters are mapped back to bits and unscramble checks the Adler-32
 * bytes, runs the windows in reverse through unmixBytes, compares the prefix with the key, and
 * then strips the XOR and the prefix.
 */
package unnamed;

public class SafeTextCodec
{

    /**
     * Each 3 bytes give 4 symbols, with no padding character; a trailing single byte gives 2
     * symbols and a trailing pair gives 3. For 5 input bytes the scrambled array has 9 bytes, so
     * the code is 12 symbols.
     */
    public static final String encodeBase64(byte[] bytes, int key)
    {
        byte[] b = scramble(bytes, key);
        StringBuffer sb = new StringBuffer();
        int len = b.length;
        for (int ii = 0; ii < len; ii++)
        {

            switch (ii % 3)
            {
                case 0:
                {
                    sb.append(alphabet[((b[ii] >> 2) & 0x3F)]);
                    if (ii == (len - 1))
                    {
                        sb.append(alphabet[(b[ii] << 4) & 0x30]);
                    }
                    break;
                }
                case 1:
                {
                    sb.append(alphabet[(b[ii - 1] << 4) & 0x30 | (b[ii] >> 4) & 0x0F]);
                    if (ii == (len - 1))
                    {
                        sb.append(alphabet[(b[ii] << 2) & 0x3C]);
                    }
                    break;
                }
                case 2:
                {
                    sb.append(alphabet[(b[ii - 1] << 2) & 0x3C | (b[ii] >> 6) & 0x03]);
                    sb.append(alphabet[b[ii] & 0x3F]);
                    break;
                }
            }

        }
        return sb.toString();
    }

    /**
     * Each 5 bytes give 8 symbols, and a partial group gives one symbol for each started 5 bits; a
     * dash then goes before every fourth symbol. For 5 input bytes the 9 scrambled bytes give 8 +
     * 7 = 15 symbols, grouped 4-4-4-3.
     */
    public static final String encodeBase32(byte[] bytes, int key)
    {
        byte[] b = scramble(bytes, key);
        StringBuffer sb = new StringBuffer();
        int len = b.length;
        for (int ii = 0; ii < len; ii++)
        {

            switch (ii % 5)
            {
                case 0:
                {
                    sb.append(base32Alphabet[(b[ii] >> 3) & 0x1F]);
                    if (ii == (len - 1))
                    {
                        sb.append(base32Alphabet[(b[ii] << 2) & 0x1C]);
                    }
                    break;
                }
                case 1:
                {
                    sb.append(base32Alphabet[(b[ii - 1] << 2) & 0x1C | (b[ii] >> 6) & 0x03]);
                    sb.append(base32Alphabet[(b[ii] >> 1) & 0x1F]);
                    if (ii == (len - 1))
                    {
                        sb.append(base32Alphabet[(b[ii] << 4) & 0x10]);
                    }
                    break;
                }
                case 2:
                {
                    sb.append(base32Alphabet[(b[ii - 1] << 4) & 0x10 | (b[ii] >> 4) & 0x0F]);
                    if (ii == (len - 1))
                    {
                        sb.append(base32Alphabet[(b[ii] << 1) & 0x1E]);
                    }
                    break;
                }
                case 3:
                {
                    sb.append(base32Alphabet[(b[ii - 1] << 1) & 0x1E | (b[ii] >> 7) & 0x01]);
                    sb.append(base32Alphabet[(b[ii] >> 2) & 0x1F]);
                    if (ii == (len - 1))
                    {
                        sb.append(base32Alphabet[(b[ii] << 3) & 0x18]);
                    }
                    break;
                }
                case 4:
                {
                    sb.append(base32Alphabet[(b[ii - 1] << 3) & 0x18 | (b[ii] >> 5) & 0x07]);
                    sb.append(base32Alphabet[b[ii] & 0x1F]);
                    break;
                }
            }

        }
        int l = sb.length();
        // Inserting from the end keeps lower positions valid; position 0 and the final length are
        // skipped so no dash leads or trails, and 16 symbols get dashes at 12, 8 and 4 only.
        for (int i = l; i >= 0; i--)
        {
            if ((i % 4) == 0 && i > 0 && i != l)
            {
                sb.insert(i, '-');
            }
        }
        return sb.toString();
    }

    /**
     * Output is bytes.length + 4 long: two prefix bytes, the input, then two check bytes; len
     * counts only the first two parts.
     */
    public static final byte[] scramble(byte[] bytes, int key)
    {
        byte ks0 = (byte)((key >> 8) & 0xFF);
        byte ks1 = (byte)(key & 0xFF);

        int len = bytes.length + 2;
        byte[] ret = new byte[len + 2]; //add space for checksum
        System.arraycopy(bytes, 0, ret, 2, bytes.length);
        ret[0] = 0; //add space for null padding
        ret[1] = 0; //add space for null padding

        // Even positions take the high key byte and odd positions the low one, so positions 0 and
        // 1, which start at zero, end up holding the key itself for unscramble to compare.
        for (int ii = 0; ii < len;)
        {
            ret[ii++] ^= ks0;
            if (ii >= len)
            {
                break;
            }
            ret[ii++] ^= ks1;
        }

        // Each of the 2 × len steps mixes positions ii, ii+1 and ii+2 modulo len, so windows near
        // the end wrap around; with len 7 the step at ii 6 uses positions 6, 0 and 1.
        for (int ii = 0; ii < (len * 2); ii++)
        {
            int iimod0 = (ii % len);
            int iimodp1 = ((ii + 1) % len);
            int iimodp2 = ((ii + 2) % len);
            int i = mixBytes(ret[iimod0], ret[iimodp1], ret[iimodp2]);
            ret[iimod0] = (byte)((i >> 16) & 0xFF);
            ret[iimodp1] = (byte)((i >> 8) & 0xFF);
            ret[iimodp2] = (byte)(i & 0xFF);
        }

        //add the check sum
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        adler32.update(ret, 0, len);
        long checkSum = adler32.getValue();
        // Only the low 16 bits of the Adler-32 value are kept, high byte first.
        ret[len] = (byte)((checkSum >> 8) & 0xFF);
        ret[len + 1] = (byte)(checkSum & 0xFF);

        return ret;
    }

    private static final int mixBytes(byte b0, byte b1, byte b2)
    {
        // The three bytes form one 24-bit value with b0 as the most significant byte, and the
        // caller splits the result back the same way.
        int i = (((int)b0 & 0xFF) << 16) | (((int)b1 & 0xFF) << 8) | (int)b2 & 0xFF;
        return mixWord(i);
    }

    /**
     * Runs a 24-bit shift register 170 times: each round XORs bits 23, 22, 17 and 0 into a new bit
     * 23 and shifts the other bits right by one.
     */
    private static final int mixWord(int i)
    {
        for (int ii = 0; ii < 170; ii++)
        {
            int key = (i ^ (i << 1) ^ (i << 6) ^ (i << 23)) & 0x800000;
            i >>= 1;
            i |= key;
        }
        return i & 0xFFFFFF;
    }

    public static final byte[] decodeBase64(String code, int key)
        throws LocalizedException2
    {
        // A code of 0 or 1 character gives a 0-byte array and is rejected; otherwise 4 symbols
        // fill 3 bytes, so 12 symbols give 9 bytes.
        byte[] bytes = new byte[(code.length() * 3) / 4];
        if (((code.length() * 3) / 4) <= 0)
        {
            throw new LocalizedException2(ErrorMessage2.INVALID_KEY_CODE);
        }
        char[] as = code.toCharArray();
        int i = 0;
        for (int ii = 0, len = as.length; ii < len; ii++)
        {
            char c = as[ii];
            // A character missing from the alphabet gives -1 and is rejected, and the bounds check
            // rejects trailing symbols that would write past the array.
            int k = alphabetText.indexOf(c);
            if (k < 0 || k > 63)
            {
                throw new LocalizedException2(ErrorMessage2.INVALID_KEY_CODE);
            }
            if (i >= bytes.length)
            {
                throw new LocalizedException2(ErrorMessage2.INVALID_KEY_CODE);
            }
            // Each symbol adds 6 bits: the first in a group fills the top of a byte, the second
            // and third each complete a byte and seed the next, and the fourth completes the third
            // byte.
            switch (ii % 4)
            {
                case 0:
                {
                    bytes[i] = (byte)((k << 2) & 0xFF);
                    break;
                }
                case 1:
                {
                    bytes[i] |= (byte)((k >> 4) & 0x03);
                    i++;
                    if (i < bytes.length)
                    {
                        bytes[i] = (byte)((k << 4) & 0xFF);
                    }
                    break;
                }
                case 2:
                {
                    bytes[i] |= (byte)((k >> 2) & 0x0F);
                    i++;
                    if (i < bytes.length)
                    {
                        bytes[i] = (byte)((k << 6) & 0xFF);
                    }
                    break;
                }
                case 3:
                {
                    bytes[i] |= (byte)(k & 0x3F);
                    i++;
                    break;
                }
            }
        }

        return unscramble(bytes, key);
    }

    public static final byte[] decodeBase32(String code, int key)
        throws LocalizedException2
    {
        // The length test runs before dashes are removed, so a code made only of dashes passes it
        // but leaves an empty array that unscramble rejects.
        if (((code.length() * 5) / 8) <= 0)
        {
            throw new LocalizedException2(ErrorMessage2.INVALID_KEY_CODE);
        }
        //strip out the dashes
        StringBuffer sb = new StringBuffer();
        for (int ii = 0; ii < code.length(); ii++)
        {
            if (code.charAt(ii) != '-')
            {
                sb.append(code.charAt(ii));
            }
        }
        code = sb.toString();
        // 8 symbols give 5 bytes, so with dashes removed 15 symbols give 75 / 8 = 9 bytes.
        byte[] bytes = new byte[(code.length() * 5) / 8];
        char[] as = code.toCharArray();
        int i = 0;
        for (int ii = 0, len = as.length; ii < len; ii++)
        {
            char c = as[ii];
            int k = base32AlphabetText.indexOf(c);
            if (k < 0 || k > 31)
            {
                throw new LocalizedException2(ErrorMessage2.INVALID_KEY_CODE);
            }
            if (i >= bytes.length)
            {
                throw new LocalizedException2(ErrorMessage2.INVALID_KEY_CODE);
            }
            // Each symbol adds 5 bits; the cases that complete a byte advance i and seed the next
            // byte with the leftover low bits.
            switch (ii % 8)
            {
                case 0:
                {
                    bytes[i] = (byte)((k << 3) & 0xFF);
                    break;
                }
                case 1:
                {
                    bytes[i] |= (byte)((k >> 2) & 0x07);
                    i++;
                    if (i < bytes.length)
                    {
                        bytes[i] = (byte)((k << 6) & 0xFF);
                    }
                    break;
                }
                case 2:
                {
                    bytes[i] |= (byte)((k << 1) & 0x3E);
                    break;
                }
                case 3:
                {
                    bytes[i] |= (byte)((k >> 4) & 0x01);
                    i++;
                    if (i < bytes.length)
                    {
                        bytes[i] = (byte)((k << 4) & 0xFF);
                    }
                    break;
                }
                case 4:
                {
                    bytes[i] |= (byte)((k >> 1) & 0x0F);
                    i++;
                    if (i < bytes.length)
                    {
                        bytes[i] = (byte)((k << 7) & 0xFF);
                    }
                    break;
                }
                case 5:
                {
                    bytes[i] |= (byte)((k << 2) & 0x7C);
                    break;
                }
                case 6:
                {
                    bytes[i] |= (byte)((k >> 3) & 0x03);
                    i++;
                    if (i < bytes.length)
                    {
                        bytes[i] = (byte)((k << 5) & 0xFF);
                    }
                    break;
                }
                case 7:
                {
                    bytes[i] |= (byte)(k & 0x1F);
                    i++;
                    break;
                }
            }

        }

        return unscramble(bytes, key);
    }

    public static final byte[] unscramble(byte[] bytes, int key)
        throws LocalizedException2
    {
        // len excludes the two check bytes, and input shorter than those two bytes is rejected
        // before any checksum is read.
        int len = bytes.length - 2;
        if (len < 0)
        {
            throw new LocalizedException2(ErrorMessage2.INVALID_KEY_CODE);
        }
        byte ks0 = (byte)((key >> 8) & 0xFF);
        byte ks1 = (byte)(key & 0xFF);
        //verify checksum
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        adler32.update(bytes, 0, len);
        long checkSum = adler32.getValue();
        byte b0 = (byte)((checkSum >> 8) & 0xFF);
        byte b1 = (byte)(checkSum & 0xFF);
        // The low 16 bits of Adler-32 over the first len bytes must match the two trailing bytes,
        // in the order scramble wrote them.
        if (bytes[len] != b0 || bytes[len + 1] != b1)
        {
            throw new LocalizedException2(ErrorMessage2.INVALID_KEY_CODE);
        }
        byte[] ret = new byte[len];
        System.arraycopy(bytes, 0, ret, 0, len);
        // Windows are visited from 2 × len − 1 down to 0, the reverse of scramble's order.
        for (int ii = ((len * 2) - 1); ii >= 0; ii--)
        {
            int iimod0 = (ii % len);
            int iimodp1 = ((ii + 1) % len);
            int iimodp2 = ((ii + 2) % len);
            int i = unmixBytes(ret[iimod0], ret[iimodp1], ret[iimodp2]);
            ret[iimod0] = (byte)((i >> 16) & 0xFF);
            ret[iimodp1] = (byte)((i >> 8) & 0xFF);
            ret[iimodp2] = (byte)(i & 0xFF);
        }
        // The first two bytes are compared with the key bytes that scramble placed there; a code
        // that passes the checksum but fails here is reported as WRONG_KEY instead of
        // INVALID_KEY_CODE.
        if (ret[0] != ks0 || ret[1] != ks1)
        {
            throw new LocalizedException2(ErrorMessage2.WRONG_KEY);
        }

        byte[] xor = new byte[len];
        for (int ii = 0; ii < len;)
        {
            xor[ii] = (byte)(ret[ii++] ^ ks0);
            if (ii >= len)
            {
                break;
            }
            xor[ii] = (byte)(ret[ii++] ^ ks1);
        }
        byte [] unscrambled = new byte[len -2];
        // Dropping the two prefix bytes leaves len − 2 bytes, the same length that scramble was
        // given.
        System.arraycopy(xor, 2, unscrambled, 0, len - 2);

        return unscrambled;
    }

    private static final int unmixBytes(byte b0, byte b1, byte b2)
    {
        int i = (((int)b0 & 0xFF) << 16) | (((int)b1 & 0xFF) << 8) | (int)b2 & 0xFF;
        return unmixWord(i);
    }

    /**
     * Each of the 10 rounds shifts the value left by 17 and fills the low 17 bits with i ^ i>>5 ^
     * i>>6 ^ i>>7, which makes 170 new bits, the same count as mixWord's rounds; only the low 24
     * bits are returned.
     */
    private static final int unmixWord(int i)
    {
        for (int ii = 0; ii < 10; ii++)
        {
            int key = (((i ^ (i >> 5) ^ (i >> 6)) ^ (i >> 7)) & 0x1FFFF);
            i = i << 17;
            i |= key;
        }
        return i & 0xFFFFFF;
    }



    /**
     * Symbol for each 6-bit value; decodeBase64 looks characters up in alphabetText, so every
     * entry must stay distinct, and reordering the entries changes every code.
     */
    public final static char[] alphabet =
        {
            '<', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F',
            'G', 'H', '>', 'J', 'K', 'L', 'M', 'N', '[', 'P', 'Q', 'R', 'S', 'T', 'U', 'V',
            'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', '=', 'k',
            ']', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '.',
            ';'
        };
    public final static String alphabetText = new String(alphabet);

    /**
     * Symbol for each 5-bit value, used the same way by both base-32 methods; the dash is not
     * among them, so it can separate groups.
     */
    public final static char[] base32Alphabet =
        {
            '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G',
            'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'W', 'X', 'Y', 'Z'
        };
    public final static String base32AlphabetText = new String(base32Alphabet);
}
