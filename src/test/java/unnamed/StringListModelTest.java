/*
 * Builds a StringListModel from six names and defaults and feeds it section records as token
 * Vectors. It checks update's change report, the name,value lines it writes, and that a
 * ListEditSession's edit differs from the model until apply.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The network section values ([IP]), named and defaulted as NetworkIpSection names them.
 */
class StringListModelTest
{
    /**
     * Parallel to DEFAULTS: index i pairs a name with its default, e.g. 4 is IpAddress and 1 is
     * SubnetMask.
     */
    static final String[] NAMES = { "AddressLookup", "SubnetMask", "Gateway", "DnsServer", "IpAddress", "BroadcastAddress" };
    static final String[] DEFAULTS = { "0", "255.255.255.0", "0.0.0.0", "0.0.0.0", "0.0.0.0", "255.255.255.255" };

    /**
     * One record is a Vector of tokens, the name first and then its value; a section header is a
     * single token.
     */
    static Vector record(String... tokens)
    {
        Vector v = new Vector();
        for (String t : tokens)
            v.addElement(t);
        return v;
    }

    static StringListModel ipModel()
    {
        return new StringListModel(NAMES.length, NAMES, DEFAULTS);
    }

    @Test
    void sectionRecordsReplaceDefaultsAndAreWrittenBack() throws Exception
    {
        StringListModel model = ipModel();
        Vector records = new Vector();
        records.addElement(record("[IP]"));
        records.addElement(record("IpAddress", "127.0.0.1"));
        records.addElement(record("Gateway", "127.0.0.2"));

        // The first update changes values and returns true; the same records again change nothing
        // and return false.
        assertTrue(model.update(records));
        assertFalse(model.update(records));
        assertEquals("127.0.0.1", model.getValue(4, 0));
        // SubnetMask is absent from the records, so it keeps its default.
        assertEquals("255.255.255.0", model.getValue(1, 0));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        model.writeTo(new ConfigWriter(out, false));
        String text = out.toString("ISO-8859-1");
        // Values are written as name, comma, value and a newline, defaults included.
        assertTrue(text.contains("IpAddress,127.0.0.1\n"));
        assertTrue(text.contains("SubnetMask,255.255.255.0\n"));
    }

    @Test
    void editsShowUntilApplied()
    {
        StringListModel model = ipModel();
        ListEditSession session = new ListEditSession(model);
        // Replaces row 4, column 0, in the session only; the model keeps its value until apply.
        session.replaceItem(4, "127.0.0.1", 0);

        assertFalse(model.matches(4, session.getColumn(4)));
        assertTrue(model.matches(1, session.getColumn(1)));
        model.apply(session);
        assertTrue(model.matches(4, session.getColumn(4)));
        assertEquals("127.0.0.1", model.getValue(4, 0));
    }
}
