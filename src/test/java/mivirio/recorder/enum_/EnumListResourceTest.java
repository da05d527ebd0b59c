package mivirio.recorder.enum_;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import unnamed.ItemList;

/**
 * Every enumeration's choice list, as getList builds it from the shipped resources, holds each
 * of its entries but the count and limit entries (only an entry repeating the value just before
 * it is folded into that one); and no text that names a button, item, title, instruction or
 * key is its key split into words.
 */
class EnumListResourceTest
{
    /** Count and limit entries (a config line's tokens and items are no counts): no text, no choice. */
    private static final Pattern COUNT = Pattern.compile(
        "(ENUM_)?(\\w*[Nn]umberOf\\w*|\\w*NumOf\\w*|NumBlink|NO_OF_\\w+|MAX_\\w+|Max[A-Z]\\w*|\\w+_LIM|RootMenuMaxItems)");

    /**
     * Names ending in Token or Item match the pattern but are no counts. In the ConfigTokens
     * classes, only ENUM_NumberOf names are counts.
     */
    private static boolean isCount(Class<?> type, String key)
    {
        return COUNT.matcher(key).matches() && !key.endsWith("Token") && !key.endsWith("Item")
            && (!type.getSimpleName().endsWith("ConfigTokens") || key.startsWith("ENUM_NumberOf"));
    }

    @Test
    void everyChoiceListHoldsEveryEntryButItsCounts() throws Exception
    {
        // Works only when the classes sit in a folder; a class in a jar has no File for its URI.
        File dir = new File(ENUM_Waveforms.class.getResource("Enum.class").toURI()).getParentFile();
        int checked = 0;
        for (String file : dir.list())
        {
            // Inner classes, which carry $ in their file name, and files other than enumerations
            // are skipped.
            if (!file.startsWith("ENUM_") || !file.endsWith(".class") || file.contains("$"))
                continue;
            // 6 is the length of ".class".
            Class<?> type = Class.forName("mivirio.recorder.enum_." + file.substring(0, file.length() - 6));
            Method getList;
            // Enumerations without a getList method have no choice list to check.
            try { getList = type.getMethod("getList"); } catch (NoSuchMethodException e) { continue; }
            int[] values = null;
            String[] keys = null;
            // Each enumeration is expected to have one static int[] of values and one static
            // String[] of keys, matched by index.
            for (Field f : type.getFields())
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == int[].class)
                    values = (int[]) f.get(null);
                else if (Modifier.isStatic(f.getModifiers()) && f.getType() == String[].class)
                    keys = (String[]) f.get(null);
            ItemList list = (ItemList) getList.invoke(null);
            int pos = 0;
            for (int i = 0; i < values.length; i++)
            {
                // Values equal to the item before them are folded. For example, values 0, 1, 1, 2
                // give the list 0, 1, 2.
                if (isCount(type, keys[i]) || pos > 0 && values[i] == list.getItem(pos - 1).getValue())
                    continue;
                assertEquals(values[i], list.getItem(pos++).getValue(), type.getSimpleName() + " entry " + i);
            }
            // The list may hold no items beyond the ones the entries account for.
            assertEquals(pos, list.size(), type.getSimpleName());
            checked++;
        }
        // Fails if the loop found almost nothing, for example because it looked in the wrong
        // folder.
        assertTrue(checked > 200, "enumerations checked: " + checked);
    }

    @Test
    void noScreenTextIsItsKeySplitIntoWords()
    {
        ResourceBundle texts = ResourceBundle.getBundle("mivirio.recorder.ProgramResource");
        for (String key : texts.keySet())
        {
            // For example, ENUM_okButton becomes "ok Button", so the text "OK Button" would fail.
            String words = key.replaceFirst("^ENUM_", "").replaceAll("([a-z0-9])([A-Z])", "$1 $2").replace('_', ' ');
            // Placeholders such as " {0}" are removed before comparing.
            String text = texts.getString(key).replaceAll(" ?\\{\\d\\}", "");
            // (a protocol's names, with underscores, and errors such as invalidItem are their words)
            if (key.matches("(ENUM_)?[^_]*(Key|Item|Button|Title|Instruction)") && !key.matches("(ENUM_)?invalid\\w*"))
                assertTrue(!text.equalsIgnoreCase(words), key + "=" + texts.getString(key));
        }
    }
}
