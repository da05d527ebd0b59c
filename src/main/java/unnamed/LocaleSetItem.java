/*
 * Keeps two copies of the region settings. current is the last one the Locale block reported, and
 * edit is the working copy that the rows show and setValue changes. Only the first report seeds
 * edit, so a later report replaces current but keeps pending edits, and edited() compares the two.
 * Every report and every discard re-notifies all four rows so their views read fresh descriptors.
 */
package unnamed;

import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Region settings of the recorder: row 0 the locale (language and country), row 1 the time zone,
 * row 2 daylight saving, row 3 the long date format. Commit sends the edited settings to the
 * recorder's Locale block, which reports them back to every listener.
 */
public class LocaleSetItem extends ItemBase implements Listener
{
    public LocaleSettings block;
    public boolean updatable;
    public RegionSettings current;
    public RegionSettings edit;

    public LocaleSetItem(ClientContext context, boolean updatable)
    {
        this.updatable = updatable;
        // Registered under this item, so kill removes exactly these entries; handleEvent receives
        // each report.
        block = (LocaleSettings) context.getBlock("Locale", 1000, "");
        block.register(this, this);
    }

    public synchronized void handleEvent(RegionSettings settings)
    {
        current = settings;
        // Later reports keep the user's unsent choices; edited() then measures them against the
        // new current.
        if (edit == null)
        {
            edit = (RegionSettings) settings.clone();
        }
        for (int i = 0; i < itemCount(); i++)
        {
            notifyListeners(i);
        }
    }

    public int itemCount()
    {
        return 4;
    }

    public boolean edited()
    {
        // False until the first report has arrived, when both copies are still null.
        return edit != null && current != null && !edit.equals(current);
    }

    public ViewDescriptor getViewDescriptor(int index)
    {
        // Before the first report the rows show a fresh RegionSettings rather than failing on
        // null.
        RegionSettings shown = edit != null ? edit : new RegionSettings();
        boolean modified = edited();
        switch (index)
        {
            case 0:
            {
                Vector locales = LocaleHandler.getLocales();
                PooledItem[] items = new PooledItem[locales.size()];
                // Stays 0 when no locale matches both language and country, so the first locale is
                // shown selected.
                int selected = 0;
                for (int i = 0; i < items.length; i++)
                {
                    Locale locale = (Locale) locales.elementAt(i);
                    // The value is the position in getLocales, which setValue uses to index that
                    // same vector, so both calls rely on the list keeping its order.
                    items[i] = PooledItem.obtain(locale.getDisplayName(), i);
                    if (locale.getLanguage().equals(shown.language) && locale.getCountry().equals(shown.country))
                        selected = i;
                }
                ItemList list = new ItemList(items);
                list.setSelectedIndex(selected);
                return ViewDescriptor.obtain(ViewKind.CHOICE, "", ResourceCache.getString("paramLocale"), list, 0, "", access(), modified, list.getMaxLength(), false, false, list);
            }
            case 1:
            {
                String[] ids = TimeZone.getAvailableIDs();
                PooledItem[] items = new PooledItem[ids.length];
                int selected = 0;
                for (int i = 0; i < ids.length; i++)
                {
                    // Zone ids come from TimeZone itself, so the name setValue reads back resolves
                    // to the same zone.
                    items[i] = PooledItem.obtain(ids[i], i);
                    if (ids[i].equals(shown.timeZone))
                        selected = i;
                }
                ItemList list = new ItemList(items);
                list.setSelectedIndex(selected);
                return ViewDescriptor.obtain(ViewKind.CHOICE, "", ResourceCache.getString("paramTimeZone"), list, 0, "", access(), modified, list.getMaxLength(), false, false, list);
            }
            case 2:
                return ViewDescriptor.obtain(ViewKind.BOOLEAN, "", ResourceCache.getString("paramDaylightSaving"), Boolean.valueOf(shown.dstEnabled), "", access(), modified, -1, false, false);
            case 3:
                return ViewDescriptor.obtain(ViewKind.BOOLEAN, "", ResourceCache.getString("paramLongDateFormat"), Boolean.valueOf(shown.enabled), "", access(), modified, -1, false, false);
            default:
                throw new IllegalArgumentException("Invalid Index " + index + " passed to getViewDescriptor");
        }
    }

    /** the rows edit when the menu may set the region, else they are greyed */
    private Priority access()
    {
        return updatable ? Priority.OFF : Priority.MEDIUM;
    }

    public synchronized void setValue(int index, Object value) throws LocalizedException
    {
        // Nothing to edit before the first report; the value is dropped.
        if (edit == null)
            return;
        switch (index)
        {
            case 0:
            {
                Locale locale = (Locale) LocaleHandler.getLocales().elementAt(((ItemList) value).getSelectedIndex());
                edit.language = locale.getLanguage();
                edit.country = locale.getCountry();
                break;
            }
            case 1:
            {
                // The raw offset leaves out daylight saving, so a zone one hour ahead of GMT
                // stores 3600000 whatever the season.
                TimeZone zone = TimeZone.getTimeZone(((ItemList) value).getSelectedItem().getName());
                edit.timeZone = zone.getID();
                // the raw offset travels in the revision field
                edit.revision = zone.getRawOffset();
                break;
            }
            case 2:
                edit.dstEnabled = ((Boolean) value).booleanValue();
                break;
            case 3:
                edit.enabled = ((Boolean) value).booleanValue();
                break;
            default:
                throw new IllegalArgumentException("Invalid Index " + index + " passed to setValue");
        }
    }

    public synchronized void commit() throws LocalizedException
    {
        // Nothing is sent when the edits equal the reported settings or no report has come yet.
        if (edited())
        {
            block.sendLocale(edit);
        }
    }

    public synchronized void discard()
    {
        // With no report yet the rows fall back to the default settings again.
        edit = current == null ? null : (RegionSettings) current.clone();
        for (int i = 0; i < itemCount(); i++)
        {
            notifyListeners(i);
        }
    }

    public void kill()
    {
        block.removeEntries(this);
    }
}
