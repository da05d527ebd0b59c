/*
 * Loads a key grid from a .properties file read through KeymapReader, first under the name from
 * ResourceCache.getStringOrKey and, if that fails, under the raw name. An 'H' row sets the grid
 * size and eight extra widths and allocates cells; each 'K' or 'L' row builds one KeyCell ('L'
 * making it latching) and stores that same instance in as many consecutive columns as its span.
 * findKeyByCode scans the grid for a code, and compact repacks the cells into full rows.
 */
package unnamed;

import java.io.IOException;
import java.text.ParseException;

public final class KeyLayout extends TextLabel
{

    public boolean fixedSize;
    public boolean wrapped;
    public int layoutWidth;
    public int layoutHeight;
    public int spacing;
    public int columnCount;
    public int rowCount;
    public KeyCell cells[][];
    public int keyCount;
    public int extraWidths[];

    public KeyLayout(KeymapReader reader, String name)
        throws Exception
    {
        // Eight extra widths, filled from header fields 4 to 11 and read back through getOffset.
        extraWidths = new int[8];
        keyCount = 0;
        boolean done = false;
        String fileName = ResourceCache.getStringOrKey(name) + ".properties";
        boolean tryOtherName = false;
        int i = 0;
        int j = 0;
        // At most two passes: the first uses the looked-up name; if it fails the raw name is tried
        // with tryOtherName set, so a second failure is rethrown. The reader is closed after every
        // pass.
        do
        {
            if (done)
            {
                break;
            }
            try
            {
                reader.open(fileName);
                int count;
                do
                {
                    if ((count = reader.readRow()) <= 0)
                    {
                        break;
                    }
                    String name1;
                    int code;
                    int code2;
                    int code3;
                    int offset;
                    int fgcode;
                    int bgcode;
                    KeyCell cell;
                    switch (code = reader.getChar(0))
                    {
                    case 72: // 'H'
                        // Exactly 14 fields: type, fixed flag, two sizes, eight widths, wrapped
                        // flag and spacing.
                        if (count != 14)
                        {
                            throw new ParseException("VK_invalidkeymapheader", reader.getLineNumber());
                        }
                        fixedSize = reader.getBoolean(1);
                        // In fixed mode the two sizes become layoutWidth and layoutHeight and the
                        // grid is one row of 50 columns.
                        if (fixedSize)
                        {
                            layoutWidth = reader.getInt(2);
                            layoutHeight = reader.getInt(3);
                            rowCount = 1;
                            columnCount = 50;
                        }
                        else
                        {
                            columnCount = reader.getInt(2);
                            rowCount = reader.getInt(3);
                        }
                        // The header must come before any key row, since key rows write into this
                        // array.
                        cells = new KeyCell[rowCount][columnCount];
                        int x = 4;
                        for (; x < 12; x++)
                        {
                            extraWidths[x - 4] = reader.getInt(x);
                        }

                        wrapped = reader.getBoolean(x);
                        spacing = reader.getInt(x + 1);
                        break;

                    case 75: // 'K'
                    case 76: // 'L'
                        // Key rows need exactly 10 fields: type, label, five codes, span and two
                        // colour codes.
                        if (count != 10)
                        {
                            throw new ParseException("VK_invalidkeymapfield", reader.getLineNumber());
                        }
                        name1 = reader.getString(1);
                        int key = reader.getCode(2);
                        code2 = reader.getCode(3);
                        code3 = reader.getCode(4);
                        int altkey = reader.getCode(5);
                        int shiftkey = reader.getCode(6);
                        offset = reader.getInt(7);
                        fgcode = reader.getInt(8);
                        bgcode = reader.getInt(9);
                        // By position, fields 2 to 6 become keyCode, displayMode (also shiftCode),
                        // ctrlCode, altCode and metaCode, and field 7 is the span.
                        cell = new KeyCell(i, j, key, code2, code3, altkey, shiftkey, offset, fgcode, bgcode, name1, code == 76);
                        // keyCount counts columns, not distinct keys. Example: span 3 at j 4 fills
                        // columns 4, 5 and 6 and leaves j at 7; the row wraps only after the whole
                        // span is stored.
                        for (int k = 0; k < offset; k++)
                        {
                            cells[i][j++] = cell;
                            keyCount++;
                        }

                        if (j >= columnCount)
                        {
                            i++;
                            j = 0;
                        }
                        break;

                    default:
                        throw new ParseException("VK_invalidkeymapfield", reader.getLineNumber());
                    }
                } while (true);
                done = true;
            }
            catch (IOException e)
            {
                if (tryOtherName)
                {
                    throw e;
                }
            }
            catch (Exception e)
            {
                // Logged, then on the first pass the loop falls through to retry with the raw
                // name.
                ErrorLog.logError("Unable to read layout" + name, e);
                if (tryOtherName)
                {
                    throw e;
                }
            }
            if (!done)
            {
                fileName = name + ".properties";
                tryOtherName = true;
            }
            reader.close();
        } while (true);
    }

    /**
     * column must be 0 to 7, the size of extraWidths.
     */
    public int getOffset(int column)
    {
        return extraWidths[column];
    }

    public KeyCell findKeyByCode(int code)
    {
        // Row-major scan returns the first match, which for a spanning key is its leftmost column;
        // null when no cell has the code.
        for (int i = 0; i < rowCount; i++)
        {
            for (int j = 0; j < columnCount; j++)
            {
                if (cells[i][j] != null && cells[i][j].keyCode == code)
                {
                    return cells[i][j];
                }
            }

        }

        return null;
    }

    /**
     * Rebuilds the grid by taking each source row's cells up to its first null and packing them
     * left to right into new rows. A cell that would cross the row end is cut to fit, keyCount
     * drops by the cut columns, and its remaining source columns are skipped. Example: columnCount
     * 10, nx 8, span 3 gives skip 1 and span 2, filling columns 8 and 9 before a new row starts.
     */
    public void compact()
    {
        KeyCell copy[][] = new KeyCell[rowCount][columnCount];
        int ny = 0;
        int nx = 0;
        for (int i = 0; i < cells.length; i++)
        {
            int j = 0;
            while (j < cells[i].length)
            {
                KeyCell cell = cells[i][j];
                if (cell == null)
                {
                    break;
                }
                // The cell's own position is rewritten so draw and computeBounds follow the new
                // layout.
                cell.row = ny;
                cell.column = nx;
                if (cell.span + nx > columnCount)
                {
                    int skip = (cell.span + nx) - columnCount;
                    keyCount -= skip;
                    cell.span -= skip;
                    j += skip;
                }
                for (int k = 0; k < cell.span; k++)
                {
                    copy[ny][nx++] = cell;
                    j++;
                }

                if (nx >= columnCount)
                {
                    ny++;
                    nx = 0;
                }
            }
        }

        cells = copy;
    }
}
