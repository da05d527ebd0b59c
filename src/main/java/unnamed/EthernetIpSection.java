/*
 * Keeps a fixed number of EtherNet/IP address entries, each a text address such as Channel.5.pv
 * paired with the register text that resolveAddress derives from it. Two SectionSnapshot objects
 * hold the data: current is the committed set, and pending is a copy made on the first edit that
 * every edit method writes to, so reads see pending while it exists. commit moves pending into
 * current and reset() drops it. validate checks pending for entries whose resolved text starts
 * with '?', and commit does no such check itself. writeItems saves only current, one line per
 * slot, and the map fetched in the constructor supplies every register number.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_EthernetIPDataItem;
import mivirio.recorder.sdb.SectionDatabase;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public final class EthernetIpSection
{
    /**
     * itemCount is assigned before the SectionSnapshot is built because the snapshot sizes its
     * arrays from the owner's itemCount.
     */
    public EthernetIpSection(SectionDatabase database, OptionsSection owner, int count, int mode)
        throws SectionDatabaseException
    {
        _owner = owner;
        itemCount = count;
        this.mode = mode;
        // current starts with empty names and values and a count of 0.
        current = new SectionSnapshot(this);
        // map is the lookup resolveAddress uses for every register number; it is fetched once
        // here.
        map = MCDeviceSection.profileFor(4);
    }

    // Makes the pending edits the current values
    public boolean commit()
        throws SectionDatabaseException
    {
        // Returns true only when there were edits; pending replaces current wholesale, including
        // its count, which starts at 0 in every pending copy unless setCommittedCount changed it.
        if(pending != null)
        {
            current = pending;
            pending = null;
            return true;
        }
        return false;
    }

    public void validate()
        throws SectionDatabaseException
    {
        if(pending != null)
        {
            // Only pending is checked, so a section with no edits always passes; the message gives
            // the 1-based slot, e.g. slot index 2 is reported as "(3)".
            for(int i = 0; i < itemCount; i++)
                if(pending.values[i].length() > 0 && pending.values[i].charAt(0)=='?')
                {
                    String s = "EtherNet/IP: ";
                    String invalidItem = ResourceCache.getString("EthernetIPInvalidItem");
                    s = s.concat(invalidItem);
                    s = s + " (" + Integer.toString(i + 1) + ")";
                    throw new SectionDatabaseException(s);
                }
        }
    }

    public final void setDisplay(ViewSet viewSet)
    {
        display = viewSet;
    }

    public final void onChange()
    {
    }

    public boolean checkVector(Vector vector)
    {
        return false;
    }

    public ViewCell getItem(int i)
        throws SectionDatabaseException
    {
        SectionSnapshot sectionSnapshot;
        // Reading pending while it exists lets the view show unsaved edits.
        if(pending == null)
        {
            sectionSnapshot = current;
        }
        else
        {
            sectionSnapshot = pending;
        }
        return buildItem(i, sectionSnapshot);
    }

    public ViewCell buildItem(int i, SectionSnapshot sectionSnapshot)
        throws SectionDatabaseException
    {
        String s = "";
        String units = "";
        Priority priority = Priority.MEDIUM;
        // Indexes of 200 and above throw SectionDatabaseException(4); the arrays hold only
        // itemCount entries, so an index below 200 but past the end fails in the array access
        // instead.
        if(i < 200)
        {
            // Priority becomes HIGH only when i is strictly greater than itemCount, and in mode 0
            // the switch then overrides it with OFF.
            if(i > itemCount)
            {
                priority = Priority.HIGH;
            }
            // The label is the localised key text plus the 1-based number, e.g. index 4 gives
            // "<text> 5"; modes other than 0 and 1 leave the label empty and keep the priority.
            switch(mode)
            {
            case 0:
                s = ResourceCache.getString("EthernetIPInputKeyText");
                s = s + " " + (i + 1);
                priority = Priority.OFF;
                break;

            case 1:
                s = ResourceCache.getString("EthernetIPOutputKeyText");
                s = s + " " + (i + 1);
                break;
            }
            // The shown value comes from getValue, which picks pending or current again rather
            // than using the sectionSnapshot argument.
            return ViewCell.create(getValue(i), s, priority, ViewKind.VIEW_KIND_A, isChanged(i), units, 30);
        }
        throw new SectionDatabaseException(4);
    }

    public Object getValue(int i)
        throws SectionDatabaseException
    {
        SectionSnapshot sectionSnapshot;
        if(pending == null)
        {
            sectionSnapshot = current;
        }
        else
        {
            sectionSnapshot = pending;
        }
        return valueAt(i, sectionSnapshot);
    }

    private Object valueAt(int i, SectionSnapshot sectionSnapshot)
        throws SectionDatabaseException
    {
        if(i < 200)
        {
            switch(i)
            {
            default:
                // With displayMode 2, a name of Channel.1.pv whose value is 123 is shown as
                // "Channel.1.pv  (123)".
                switch(displayMode)
                {
                case 1: // '\001'
                    return sectionSnapshot.names[i];

                case 2: // '\002'
                    // A blank slot shows the name alone.
                    if(sectionSnapshot.values[i].equals(""))
                    {
                        return sectionSnapshot.names[i];
                    }
                    // A value starting with '?' is shown alone, without the name.
                    if(sectionSnapshot.values[i].charAt(0) == '?')
                    {
                        return sectionSnapshot.values[i];
                    }
                    return new String(sectionSnapshot.names[i] + "  (" + sectionSnapshot.values[i] + ")");

                // displayMode 1 and any unknown mode show only the name.
                default:
                    return sectionSnapshot.names[i];
                }
            }
        }
        throw new SectionDatabaseException(4);
    }

    public boolean hasChanges()
    {
        // Scans every item slot up to itemCount.
        for(int i = 0; i < itemCount; i++)
        {
            if(isChanged(i))
            {
                return true;
            }
        }

        return false;
    }

    public boolean isChanged(int i)
    {
        // With no pending copy nothing can differ from current.
        if(pending == null)
        {
            return false;
        }
        if(i < 200)
        {
            switch(i)
            {
            default:
                // Only names are compared; values are not looked at.
                return !current.names[i].equals(pending.names[i]);
            }
        }
        throw new ArrayIndexOutOfBoundsException();
    }

    public String getKeyText(int i)
    {
        return ENUM_CSDB_EthernetIPDataItem.keyText(i);
    }

    /**
     * Drops all edits, including a pending count; the next read falls back to current.
     */
    public void reset()
    {
        pending = null;
    }

    public void setValue(Object obj, int i)
        throws SectionDatabaseException
    {
        if(i < 200)
        {
            // The first edit copies current into pending, so untouched slots keep their committed
            // text.
            if(pending == null)
            {
                pending = new SectionSnapshot(this, current);
            }
            switch(i)
            {
            default:
            {
                String s = (String)obj;
                // Only the text before the first space is kept, so a displayMode 2 string such as
                // "Channel.1.pv  (123)" is stored as Channel.1.pv; obj must be a String or the
                // cast throws ClassCastException.
                int j = s.indexOf(' ');
                if(j > -1)
                {
                    pending.names[i] = s.substring(0, j);
                } else
                {
                    pending.names[i] = s;
                }
                // A blank name gets a blank value instead of resolveAddress's error text.
                if(pending.names[i].length() > 0)
                {
                    pending.values[i] = resolveAddress(pending.names[i]);
                } else
                {
                    pending.values[i] = "";
                }
                return;
            }
            }
        }
        throw new SectionDatabaseException(4);
    }

    public void writeItems(ConfigWriter configWriter, String as[], int i, String s)
        throws IOException
    {
        // count is seeded from i only while it is 0, and that same count starts every line written
        // below.
        if(current.count == 0)
        {
            current.count = i;
        }
        // Every slot is written, blank ones included; pending edits are not saved until commit.
        for(int j = 0; j < current.names.length; j++)
        {
            configWriter.writeString("BLOCKEX");
            configWriter.writeInt(current.count);
            configWriter.writeString("#ETHERNET_IP");
            configWriter.writeString("EIP_SERV");
            // Mode 0 writes 0 and mode 1 writes 1; any other mode writes no field here.
            switch(mode)
            {
            case 0: // '\0'
                configWriter.writeInt(0);
                break;

            case 1: // '\001'
                configWriter.writeInt(1);
                break;
            }
            configWriter.writeString("1");
            configWriter.writeString("2");
            configWriter.writeString(current.names[j]);
            configWriter.writeString(current.values[j]);
            configWriter.endLine();
        }

    }

    /**
     * Reads current even while pending edits exist.
     */
    public String getKey(int i)
    {
        return current.names[i];
    }

    /**
     * Writes straight into current, so isChanged does not see it and an existing pending copy
     * keeps its older text.
     */
    public void setEntry(String name, String value, int i)
    {
        current.names[i] = name;
        current.values[i] = value;
    }

    /**
     * Unlike setValue, the whole string becomes the name, with no space stripping and no 200
     * check. The entry is stored even when resolution fails; false only reports that the resolved
     * text starts with '?'.
     */
    public boolean setParsedValue(String s, int i)
    {
        SectionSnapshot sectionSnapshot;
        if(pending != null)
        {
            sectionSnapshot = pending;
        } else
        {
            pending = new SectionSnapshot(this, current);
            sectionSnapshot = pending;
        }
        String resolved = resolveAddress(s);
        sectionSnapshot.names[i] = s;
        sectionSnapshot.values[i] = resolved;
        if(resolved.charAt(0) == '?')
        {
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * true blanks every slot; false loads the default layout of Channel.1.pv to Channel.100.pv,
     * then Math.1.pv to Math.100.pv. Both branches stop at itemCount, so a shorter section takes
     * only the start of that layout.
     */
    public void reset(boolean flag)
    {
        // Both layouts go into pending, so they take effect only after commit.
        if(pending == null)
        {
            pending = new SectionSnapshot(this, current);
        }
        if(flag == true)
        {
            for(int k = 0; k < itemCount; k++)
            {
                pending.names[k] = new String("");
                pending.values[k] = new String("");
            }

        } else
        {
            if(mode == 0)
            {
                // With itemCount 150, slots 0 to 99 get Channel.1.pv to Channel.100.pv and slots
                // 100 to 149 get Math.1.pv to Math.50.pv; with more than 200 slots, slot 200 gets
                // Math.101.pv, which resolveAddress rejects as out of range.
                for(int i = 0; i < itemCount; i++)
                    if(i < 100)
                    {
                        pending.names[i] = new String("Channel.".concat(Integer.toString(i + 1)).concat(".pv"));
                    } else
                    {
                        pending.names[i] = new String("Math.".concat(Integer.toString((i + 1) - 100)).concat(".pv"));
                    }

            } else
            {
                for(int j = 0; j < itemCount; j++)
                    if(j < 100)
                    {
                        pending.names[j] = new String("Channel.".concat(Integer.toString(j + 1)).concat(".pv"));
                    } else
                    {
                        pending.names[j] = new String("Math.".concat(Integer.toString((j + 1) - 100)).concat(".pv"));
                    }

            }
            // Values are resolved only once all names are in place.
            for(int l = 0; l < itemCount; l++)
            {
                if(pending.names[l].length() > 0)
                {
                    pending.values[l] = resolveAddress(pending.names[l]);
                } else
                {
                    pending.values[l] = new String();
                }
            }

            // Only the default layout refreshes the display; the blanking branch does not.
            refreshDisplay();
        }
    }

    /**
     * 2 makes valueAt add the resolved register after the name; any other value behaves like 1.
     */
    public void setDisplayMode(int i)
    {
        displayMode = i;
    }

    public void refreshDisplay()
    {
        try
        {
            // Without an attached ViewSet there is nothing to redraw; a LocalizedException from
            // refresh is logged, not passed up.
            if(display != null)
            {
                display.refresh();
            }
        }
        catch(LocalizedException localizedexception)
        {
            ErrorLog.logError("Error updating EthernetIP display", localizedexception);
        }
    }

    public int getCount()
    {
        return itemCount;
    }

    public int getCommittedCount()
    {
        // A pending copy starts with count 0 rather than current's count, so after the first edit
        // this returns 0 until setCommittedCount is called.
        if(pending != null)
        {
            return pending.count;
        } else
        {
            return current.count;
        }
    }

    public void setCommittedCount(int i)
    {
        // Sets whichever snapshot getCommittedCount reads; a pending count replaces current's on
        // commit and is lost on reset().
        if(pending != null)
        {
            pending.count = i;
        } else
        {
            current.count = i;
        }
    }

    // Turns an address such as Channel.1.pv into its register number, or returns an error text
    public String resolveAddress(String s)
    {
        // l first holds the required token count 3, then is reused as the source kind: 0 for
        // Channel, 1 for Math.
        int l = 3;
        // StringTokenizer drops empty tokens, so "Channel..pv" yields two tokens and fails the
        // count check.
        StringTokenizer stringtokenizer = new StringTokenizer(s, ".");
        Vector vector = new Vector();
        Integer integer = null;
        Integer register = new Integer(0);
        while(stringtokenizer.hasMoreTokens()) 
        {
            vector.addElement(stringtokenizer.nextToken());
        }
        int j = vector.size();
        String as[] = new String[j];
        // Checks run in order: token count, numeric middle, Channel or Math prefix, suffix, then
        // range 1 to 100. So "Channel.200.foo" returns EthernetIPFail2 for its suffix before the
        // range is tested, while "Channel.0.pv" returns EthernetIPFail0.
        if(j != l)
        {
            return ResourceCache.getString("EthernetIPFail1");
        }
        for(int k = 0; k < j; k++)
        {
            as[k] = (String)vector.elementAt(k);
        }

        try
        {
            // A non-numeric middle token, as in Channel.x.pv, gives EthernetIPFail1.
            integer = Integer.valueOf(as[1]);
        }
        catch(NumberFormatException numberformatexception)
        {
            return ResourceCache.getString("EthernetIPFail1");
        }
        // The prefix match ignores case, as do the suffix tests below.
        if(as[0].equalsIgnoreCase("Channel"))
        {
            l = 0;
        } else
        if(as[0].equalsIgnoreCase("Math"))
        {
            l = 1;
        } else
        {
            return ResourceCache.getString("EthernetIPFail1");
        }
        if(as[2].equalsIgnoreCase("pv"))
        {
            switch(l)
            {
            case 0: // '\0'
                // Channels 76 to 100 pass 17 to the map instead of 15, while Math items always use
                // 15: Channel.80.pv calls getMinimum(17, 80, 0) and Math.80.pv calls
                // getMinimum(15, 80, 1).
                if(integer.intValue() >= 1 && integer.intValue() <= 100)
                {
                    if(integer.intValue() > 75)
                    {
                        register = map.getMinimum(17, integer.intValue(), l);
                    } else
                    {
                        register = map.getMinimum(15, integer.intValue(), l);
                    }
                } else
                {
                    return ResourceCache.getString("EthernetIPFail0");
                }
                break;

            case 1: // '\001'
                if(integer.intValue() >= 1 && integer.intValue() <= 100)
                {
                    register = map.getMinimum(15, integer.intValue(), l);
                } else
                {
                    return ResourceCache.getString("EthernetIPFail0");
                }
                break;
            }
        } else
        if(as[2].equalsIgnoreCase("status"))
        {
            // status follows the same split, with 18 above channel 75 and 16 otherwise.
            switch(l)
            {
            case 0: // '\0'
                if(integer.intValue() >= 1 && integer.intValue() <= 100)
                {
                    if(integer.intValue() > 75)
                    {
                        register = map.getMinimum(18, integer.intValue(), l);
                    } else
                    {
                        register = map.getMinimum(16, integer.intValue(), l);
                    }
                } else
                {
                    return ResourceCache.getString("EthernetIPFail0");
                }
                break;

            case 1: // '\001'
                if(integer.intValue() >= 1 && integer.intValue() <= 100)
                {
                    register = map.getMinimum(16, integer.intValue(), l);
                } else
                {
                    return ResourceCache.getString("EthernetIPFail0");
                }
                break;
            }
        } else
        if(as[2].equalsIgnoreCase("spanlo"))
        {
            // spanlo, spanhi and dp call getDefaultValue with a fixed first argument of 15, 16 or
            // 19 and pass the 17 or 15 split as the last argument.
            switch(l)
            {
            case 0: // '\0'
                if(integer.intValue() >= 1 && integer.intValue() <= 100)
                {
                    if(integer.intValue() > 75)
                    {
                        register = map.getDefaultValue(15, integer.intValue(), l, 17);
                    } else
                    {
                        register = map.getDefaultValue(15, integer.intValue(), l, 15);
                    }
                } else
                {
                    return ResourceCache.getString("EthernetIPFail0");
                }
                break;

            case 1: // '\001'
                if(integer.intValue() >= 1 && integer.intValue() <= 100)
                {
                    register = map.getDefaultValue(15, integer.intValue(), l, 15);
                } else
                {
                    return ResourceCache.getString("EthernetIPFail0");
                }
                break;
            }
        } else
        if(as[2].equalsIgnoreCase("spanhi"))
        {
            switch(l)
            {
            case 0: // '\0'
                if(integer.intValue() >= 1 && integer.intValue() <= 100)
                {
                    if(integer.intValue() > 75)
                    {
                        register = map.getDefaultValue(16, integer.intValue(), l, 17);
                    } else
                    {
                        register = map.getDefaultValue(16, integer.intValue(), l, 15);
                    }
                } else
                {
                    return ResourceCache.getString("EthernetIPFail0");
                }
                break;

            case 1: // '\001'
                if(integer.intValue() >= 1 && integer.intValue() <= 100)
                {
                    register = map.getDefaultValue(16, integer.intValue(), l, 15);
                } else
                {
                    return ResourceCache.getString("EthernetIPFail0");
                }
                break;
            }
        } else
        if(as[2].equalsIgnoreCase("dp"))
        {
            switch(l)
            {
            case 0: // '\0'
                if(integer.intValue() >= 1 && integer.intValue() <= 100)
                {
                    if(integer.intValue() > 75)
                    {
                        register = map.getDefaultValue(19, integer.intValue(), l, 17);
                    } else
                    {
                        register = map.getDefaultValue(19, integer.intValue(), l, 15);
                    }
                } else
                {
                    return ResourceCache.getString("EthernetIPFail0");
                }
                break;

            case 1: // '\001'
                if(integer.intValue() >= 1 && integer.intValue() <= 100)
                {
                    register = map.getDefaultValue(19, integer.intValue(), l, 15);
                } else
                {
                    return ResourceCache.getString("EthernetIPFail0");
                }
                break;
            }
        } else
        {
            return ResourceCache.getString("EthernetIPFail2");
        }
        // The register Integer is returned as its decimal text.
        return register.toString();
    }

    // withPv to withDp select pv, status, spanhi, spanlo and dp entries; clearFirst empties the list first
    public void fillItems(int i, boolean withPv, boolean withStatus, boolean withSpanHi, boolean withSpanLo, boolean withDp, String firstText, String lastText, boolean clearFirst)
    {
        int k = 0;
        int l = 0;
        String prefix = "";
        if(pending == null)
        {
            pending = new SectionSnapshot(this, current);
        }
        // An i other than 0 or 1 leaves the prefix empty, giving names such as ".5.pv" that
        // resolveAddress rejects with EthernetIPFail1 for having too few tokens.
        switch(i)
        {
        case 0:
            prefix = "Channel";
            break;

        case 1:
            prefix = "Math";
            break;
        }
        // Both texts must be decimal integers; parseInt throws NumberFormatException after pending
        // has been created, leaving it as an unchanged copy.
        int first = Integer.parseInt(firstText);
        int last = Integer.parseInt(lastText);
        // Only names are blanked; the closing loop recomputes every value.
        if(clearFirst)
        {
            for(int j = 0; j < itemCount; j++)
            {
                pending.names[j] = "";
            }

        }
        // Stops once itemCount slots are used, even if numbers in the range remain. With no flag
        // set and clearFirst on, the loop still ends because number advances.
        for(int number = first; number <= last && l < itemCount;)
        {
            // The clearFirst check is redundant, but either way the number is used only when the slot
            // is free, so an occupied slot just moves l on.
            if(clearFirst || !clearFirst && pending.names[l].length() == 0)
            {
                // The pv entry goes straight into slot l, which the check above found free, while
                // the later suffixes call nextFree to skip occupied slots. With clearFirst,
                // Channel, range 1 to 2 and only pv and dp set, slots 0 to 3 get Channel.1.pv,
                // Channel.1.dp, Channel.2.pv and Channel.2.dp.
                if(withPv && l < itemCount)
                {
                    pending.names[l++] = new String(prefix.concat(".").concat(Integer.toString(number)).concat(".pv"));
                }
                if(withStatus && (l = nextFree(l, clearFirst)) < itemCount)
                {
                    pending.names[l++] = new String(prefix.concat(".").concat(Integer.toString(number)).concat(".status"));
                }
                if(withSpanHi && (l = nextFree(l, clearFirst)) < itemCount)
                {
                    pending.names[l++] = new String(prefix.concat(".").concat(Integer.toString(number)).concat(".spanhi"));
                }
                if(withSpanLo && (l = nextFree(l, clearFirst)) < itemCount)
                {
                    pending.names[l++] = new String(prefix.concat(".").concat(Integer.toString(number)).concat(".spanlo"));
                }
                if(withDp && (l = nextFree(l, clearFirst)) < itemCount)
                {
                    pending.names[l++] = new String(prefix.concat(".").concat(Integer.toString(number)).concat(".dp"));
                }
                // number advances even when some suffixes were dropped for lack of room.
                number++;
                continue;
            }
            l++;
        }

        // Every slot is re-resolved, including those this call did not touch, and no display
        // refresh follows.
        for(int slot = 0; slot < itemCount; slot++)
            if(pending.names[slot].length() > 0)
            {
                pending.values[slot] = resolveAddress(pending.names[slot]);
            } else
            {
                pending.values[slot] = new String();
            }

    }

    /**
     * With clearFirst every slot from l on was blanked, so l comes back unchanged; otherwise it
     * returns the first empty slot at or after l, or itemCount when none is left.
     */
    private int nextFree(int l, boolean clearFirst)
    {
        while(!clearFirst && l < itemCount && pending.names[l].length() > 0)
        {
            l++;
        }
        return l;
    }

    /**
     * Committed entries, the ones writeItems saves and getKey reads.
     */
    public SectionSnapshot current = null;
    /**
     * Uncommitted edits; null means there are none.
     */
    public SectionSnapshot pending = null;
    public OptionsSection _owner;
    public int itemCount = 0;
    /**
     * 0 selects the input key text and OFF priority, 1 the output key text; the value is also
     * written into each saved line.
     */
    public int mode = 0;
    /**
     * View redrawn by refreshDisplay; null until setDisplay is called.
     */
    public ViewSet display;
    public ItemCatalog map = null;
    /**
     * 1 shows names only and 2 adds the resolved register; see valueAt.
     */
    public int displayMode = 1;
}
