package mivirio.recorder.enum_;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.jupiter.api.Test;

import unnamed.ItemList;

/**
 * Every enumeration's choice list, as getList builds it from the shipped resources, holds each
 * of its entries (only an entry repeating the value just before it is folded into that one).
 */
class EnumListResourceTest
{
    @Test
    void everyChoiceListHoldsEveryEntry() throws Exception
    {
        File dir = new File(ENUM_Waveforms.class.getResource("Enum.class").toURI()).getParentFile();
        int checked = 0;
        for (String file : dir.list())
        {
            if (!file.startsWith("ENUM_") || !file.endsWith(".class") || file.contains("$"))
                continue;
            Class<?> type = Class.forName("mivirio.recorder.enum_." + file.substring(0, file.length() - 6));
            Method getList;
            try { getList = type.getMethod("getList"); } catch (NoSuchMethodException e) { continue; }
            int[] values = null;
            for (Field f : type.getFields())
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == int[].class)
                    values = (int[]) f.get(null);
            ItemList list = (ItemList) getList.invoke(null);
            int pos = 0;
            for (int i = 0; i < values.length; i++)
            {
                if (i > 0 && values[i] == values[i - 1])
                    continue;
                assertEquals(values[i], list.getItem(pos++).getValue(), type.getSimpleName() + " entry " + i);
            }
            assertEquals(pos, list.size(), type.getSimpleName());
            checked++;
        }
        assertTrue(checked > 200, "enumerations checked: " + checked);
    }
}
