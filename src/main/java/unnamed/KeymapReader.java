/*
 * Splits a comma-separated keymap resource into a fixed pool of StringBuffers, one per field. open
 * finds the file as a system resource under a fixed prefix, readRow fills the buffers and returns
 * the field count, and the typed getters convert one field of the current row. close must be
 * called before opening another file, and release drops the buffers. A row holds at most rowCount
 * fields of at most rowLength characters, since characters are stored with setCharAt.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;

public final class KeymapReader
{

    public InputStream input;
    public int rowCount;
    public int rowLength;
    public int fieldCount;
    public int lineNumber;
    public StringBuffer[] fields;

    public KeymapReader(int rowCount, int rowLength)
    {
        input = null;
        lineNumber = 0;
        this.rowCount = rowCount;
        this.rowLength = rowLength;
        fields = new StringBuffer[this.rowCount];
        for (int i = 0; i < this.rowCount; i++)
        {
            fields[i] = new StringBuffer(this.rowLength);
        }
    }

    public void open(String fileSpec)
        throws IOException
    {
        // A missing resource becomes an IOException, which KeyLayout uses as its cue to try the
        // other name.
        URL url = ClassLoader.getSystemResource("mivirio/recorder/" + fileSpec);
        if (url != null)
        {
            input = new BufferedInputStream(url.openStream());
        }
        else
        {
            throw new IOException("No file");
        }
    }

    public void close()
    {
        // Errors on close are ignored; input is reset so a later close or release does nothing.
        try
        {
            if (input != null)
            {
                input.close();
                input = null;
            }
        }
        catch (IOException e)
        {}
    }

    public void release()
    {
        if (fields != null)
        {
            for (int i = 0; i < rowCount; i++)
            {
                fields[i] = null;
            }

            fields = null;
            close();
        }
    }

    /**
     * Releases buffers and stream when the object is collected, if release was not called before.
     */
    public void finalize()
    {
        release();
    }

    public int getLineNumber()
    {
        return lineNumber;
    }

    public String getString(int column)
        throws ParseException
    {
        if (column >= fieldCount)
        {
            throw new ParseException("VK_invalidkeymapfield", lineNumber);
        }

        String field = fields[column].toString();
        // Fields longer than one character are treated as resource keys and mapped through
        // ResourceCache.getStringOrKey; single characters are returned as they are.
        if (field.length() > 1)
        {
            field = ResourceCache.getStringOrKey(field);
        }
        return field;
    }

    public char getChar(int column)
        throws ParseException
    {
        if (column >= fieldCount) throw new ParseException("VK_invalidkeymapfield", lineNumber);
        StringBuffer f = fields[column];
        // Exactly one character is needed; any other length throws StringIndexOutOfBoundsException
        // rather than ParseException.
        if (f.length() != 1) throw new StringIndexOutOfBoundsException();
        return f.charAt(0);
    }

    public int getCode(int column)
        throws ParseException
    {
        if (column >= fieldCount) throw new ParseException("VK_invalidkeymapfield", lineNumber);
        StringBuffer f = fields[column];
        // One character gives its value; two put the first in the high 16 bits, e.g. "AB" gives
        // (65 << 16) + 66 = 4259906.
        switch (f.length())
        {
        case 1: 
            return f.charAt(0);

        case 2: 
            return (f.charAt(0) << 16) + (int)f.charAt(1);
        }
        throw new StringIndexOutOfBoundsException();
    }

    public boolean getBoolean(int column)
        throws ParseException
    {
        if (column >= fieldCount) throw new ParseException("VK_invalidkeymapfield", lineNumber);
        StringBuffer f = fields[column];
        if (f.length() != 1) throw new StringIndexOutOfBoundsException();
        // Any character other than '0' counts as true.
        return f.charAt(0) != '0';
    }

    public int getInt(int column)
        throws ParseException
    {
        if (column >= fieldCount) throw new ParseException("VK_invalidkeymapfield", lineNumber);
        int code = 0;
        int count = fields[column].length();
        StringBuffer f = fields[column];
        // Reads leading decimal digits and stops at the first non-digit, so "12px" gives 12 and ""
        // or "-3" give 0.
        for (int i = 0; i < count; i++)
        {
            char ch = f.charAt(i);
            if (ch < '0' || ch > '9')
            {
                break;
            }
            code = (code * 10) + ch - '0';
        }

        return code;
    }

    // Reads the next comma-separated row; '#' starts a comment, '\r' ends a row, blank rows are skipped.
    public int readRow()
        throws Exception
    {
        int fpos = 0;

        // Buffers are stretched to full length so setCharAt can write at any index below
        // rowLength; each field's true length is set when the field ends.
        for (int i = 0; i < rowCount; i++)
        {
            fields[i].setLength(rowLength);
        }

        fieldCount = 0;
// Repeats while the row is empty, so blank and comment-only lines are skipped, each one adding to
// lineNumber.
readLine:
        do
        {
            lineNumber++;
readChar:
            do
            {
                int ch;
                while ((ch = input.read()) != -1 && (ch == 32 || ch == 9)) ;
                if (ch == -1)
                {
                    // End of input finishes the current row; with nothing read, 0 is returned,
                    // which KeyLayout takes as the end of the file.
                    break readLine;
                }
                switch (ch)
                {
                case 35: // '#'
                    while ((ch = input.read()) != -1 && ch != 10 && ch != 13) ;
                    break readChar;

                case 44: // ','
                    // A comma closes the field at fpos; an empty field between two commas still
                    // counts.
                    fields[fieldCount++].setLength(fpos);
                    fpos = 0;
                    break;

                case 13: // '\r'
                    break readChar;

                // A line feed is skipped and does not end the row; rows end only at a carriage
                // return, a comment or end of input.
                case 10: // '\n'
                    break;

                case 92: // '\\'
                    if ((ch = input.read()) == -1)
                    {
                        fields[fieldCount].setLength(fpos);
                        if (fpos > 0)
                        {
                            fieldCount++;
                        }
                        return fieldCount;
                    }
                    int f = "rntb".indexOf(ch);
                    if (f >= 0)
                    {
                        ch = "\r\n\t\b".charAt(f);
                    }
                    else
                    if (ch == 117)
                    {
                        int code = 0;
                        for (int i = 0; i < 4; i++)
                        {
                            int h = input.read();
                            if (h == -1)
                            {
                                fields[fieldCount].setLength(fpos);
                                if (fpos > 0)
                                {
                                    fieldCount++;
                                }
                                return fieldCount;
                            }
                            if (h >= 48 && h <= 57)
                            {
                                h -= 48;
                            }
                            else
                            if (h >= 65 && h <= 70)
                            {
                                h = (h - 65) + 10;
                            }
                            else
                            if (h >= 97 && h <= 102)
                            {
                                h = (h - 97) + 10;
                            }
                            else
                            {
                                throw new ParseException("VK_invalidkeymapfile", lineNumber);
                            }
                            code = (code << 4) + h;
                        }

                        fields[fieldCount].setCharAt(fpos++, (char)code);
                        break;
                    }
                    if (ch == 10)
                    {
                        break;
                    }
                    // fall through

                default:
                    fields[fieldCount].setCharAt(fpos++, (char)ch);
                    break;
                }
            } while (true);
        } while (fieldCount == 0 && fpos == 0);
        // The last field counts only when non-empty, so "K,a," gives 2 fields while "K,,a" gives
        // 3.
        fields[fieldCount].setLength(fpos);
        if (fpos > 0)
        {
            fieldCount++;
        }
        return fieldCount;
    }
}
