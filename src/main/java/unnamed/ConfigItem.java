/*
 * Holds a one-row choice of up to 20 characters read from a text resource, plus the position of
 * the chosen one. The constructor fills list through loadEntries. getViewDescriptor restores value
 * into that list before showing it, and setValue stores the user's pick back into value.
 * getSelectedChar turns the pick into a one-character string once useCharacter is set.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConfigItem
    extends ItemBase
{
    public    int    value;
    /**
     * Gate for getSelectedChar: while false, no character is returned whatever is selected.
     */
    public    boolean useCharacter = false;
    public    ItemList list;

    /**
     * The list is built once here, with pinyin as the line prefix to match.
     */
    public ConfigItem(String pinyin, String font_path)
    {
        list = loadEntries(pinyin, font_path);
    }

    public ViewDescriptor getViewDescriptor(int index)
    {
        switch (index)
        {
            case 0:
            {
                list.setSelectedIndex(value);
                return ViewDescriptor.obtain(ViewKind.CHOICE, "", "" , list, "", Priority.OFF, false,  1, false, false);
            }
            default:
                throw new IllegalArgumentException("Invalid Index " + index + " passed to getViewDescriptor");
        }
    }
    public int itemCount()
    {
        return 1;
    }
    public void kill()
    {

    }
    public void setValue(int index, Object value)
        throws LocalizedException
    {
        switch (index)
        {
          case 0:
          {
              // Stores the selected position, which getViewDescriptor and getSelectedChar put back
              // into list before they use it.
              this.value = ((ItemList)value).getSelectedIndex();
              break;
          }
          default:
              throw new IllegalArgumentException("Invalid Index " + index + " passed to setValue");
        }
    }

    public String getSelectedChar()
    {
        list.setSelectedIndex(value);
        // Padding entries carry value 0, so picking one returns null even when useCharacter is
        // set.
        if(useCharacter && (list.getSelectedValue() != 0))
            return String.valueOf((char)list.getSelectedValue());
        return null;
    }

    /**
     * Always returns exactly 20 items: matching entries first, then blank padding.
     */
    public ItemList loadEntries(String pinyin, String font_path)
    {
        String line;
        PooledItem [] items = new PooledItem[20];
        int numGesu;
        int position;

        numGesu = 0;

        // Read through the system class loader under a fixed folder prefix; if the resource is
        // missing, all 20 items are padding.
        InputStream is = ClassLoader.getSystemResourceAsStream("mivirio/recorder/" + font_path);
        if (is != null)
        {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            // A read error ends the loop without a report, keeping the items already found.
            try
            {
                // Stops after 20 matches even if more lines match.
                while ((numGesu < 20) && ((line = br.readLine()) != null))
                {
                    if (!line.startsWith("#"))
                    {
                        // Spaces in the key become underscores, so a key of "ni hao" matches lines
                        // starting with "ni_hao".
                        pinyin = pinyin.replace(' ','_');
                        if (line.startsWith(pinyin))
                        {
                            // Everything after the backslash-u marker is parsed as hexadecimal.
                            // For example, text 0041 gives 65, which becomes the item value, and
                            // that character becomes its name. Non-hex text throws
                            // NumberFormatException, which only IOException handling does not
                            // catch.
                            position = line.indexOf("\\u");
                            if (position != -1)
                            {
                              String gesuStr = line.substring(position+2);
                              char gesu = (char)Integer.parseInt(gesuStr, 16);
                              items[numGesu] = PooledItem.obtain(String.valueOf(gesu),(int)gesu);
                              numGesu++;
                            }
                        }
                    }
                }
            }
            catch (IOException e)
            {
            }
        }
        // Pads the free slots with empty, zero-valued items so the list size is always 20.
        while(numGesu < 20)
        {
            items[numGesu] = PooledItem.obtain("", 0,false);
            numGesu++;
        }
        return new ItemList(items);
    }
}
