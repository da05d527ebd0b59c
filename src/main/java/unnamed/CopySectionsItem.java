/*
 * Backs a seven-row form that copies one range of sections onto another within a chosen section
 * type. The constructor snapshots ten per-type counts from the configuration database, picks the
 * first type that has entries, and fills the three names through refreshNames. getViewDescriptor
 * builds each row from the current fields. setValue writes the user's choice back and keeps the
 * from/to range ordered, and row 6 runs confirmCopy. confirmCopy locks the configuration, asks for
 * confirmation in a modal dialog, then passes the type, the indices and both flags to the
 * descriptor's setEnabled.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CopySections;
import mivirio.recorder.uip.MivirioUIClient;

public final class
CopySectionsItem
extends ItemBase
{
    /**
     * Configuration snapshot used for section lists and names; confirmCopy reads it again just
     * before calling setEnabled.
     */
    public InstrumentConfig descriptor;
    /**
     * Non-null only while confirmCopy is showing its confirmation; closeDialog finishes it and
     * resets it to null.
     */
    public ErrorDialog progressDialog = null;
    /**
     * Entry counts per section type, numbered like selectedSource (count0 for type 0 up to count9
     * for type 9).
     */
    public int count0, count1, count2, count3, count4, count5, count6, count7, count8, count9;
    /**
     * Section type from 0 to 9; it drives the section list and the checkbox priorities.
     */
    public int     selectedSource;

    /**
     * Each of sourceIndex, fromIndex and toIndex is a position in the selected type's section
     * list, kept below that type's count by refreshNames; the matching names fill the confirmation
     * message.
     */
    public int     sourceIndex;
    public String  sourceName       = "";
    public int     fromIndex;
    public String  fromName         = "";
    /**
     * setValue keeps this at or above fromIndex.
     */
    public int     toIndex;
    public String  toName           = "";
    /**
     * Both flags go straight to setEnabled; setValue forces includeAlarms on when jobs are enabled
     * for types 1, 4, 5 or 6.
     */
    public boolean includeAlarms    = false;
    public boolean includeJobs      = false;

    public  CopySectionsItem(boolean isItemBase)
    {
        // The cast throws ClassCastException if the current descriptor is not an InstrumentConfig.
        descriptor = (InstrumentConfig)MivirioUIClient.sectionDatabase.getConfigDb().getCurrentDescriptor();
        // A SectionDatabaseException stops the reads where it happens: counts already read keep
        // their values and the rest stay zero.
        try
        {
            count1 = ((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue( 21,
                                                                                            176)).intValue();
            count4 = ((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue( 21,
                                                                                            179)).intValue();
            count6 = ((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue( 21,
                                                                                            181)).intValue();
            count5 = ((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue( 21,
                                                                                            180)).intValue();
            count7 = ((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue( 21,
                                                                                            182)).intValue();
            count9 = ((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue( 21,
                                                                                            234)).intValue();
            count8 = ((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue( 21,
                                                                                            233)).intValue();


            count2 = ((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue( 21,
                                                                                            184)).intValue();
            count3 = ((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue( 21,
                                                                                            203)).intValue();
            count0 = ((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue( 21,
                                                                                            183)).intValue();
        }
        catch (SectionDatabaseException exc)
        {
        }

        // Picks the lowest-numbered type with a nonzero count. For example, counts 0, 0, 3 for
        // types 0 to 2 select type 2. If every count is zero, selectedSource keeps its default of
        // 0.
        if (count0 > 0)
        {
            // Alarms, Settings, Serial, Interlock
            selectedSource = 0;
        }
        else if (count1 > 0)
        {
            // Function A/B
            selectedSource = 1;
        }
        else if (count2 > 0)
        {
            // Basic Math
            selectedSource = 2;
        }
        else if (count3 > 0)
        {
            // Loop
            selectedSource = 3;
        }
        else if (count4 > 0)
        {
            // Recorder Group
            selectedSource = 4;
        }
        else if (count5 > 0)
        {
            // Math Channel
            selectedSource = 5;
        }
        else if (count6 > 0)
        {   // Math Setup
            selectedSource = 6;
        }
        else if (count7 > 0)
        {   // Tag Setup
            selectedSource = 7;
        }
        else if (count8 > 0)
        {   // Interactive analog
            selectedSource = 8;
        }
        else if (count9 > 0)
        {   // Interactive binary
            selectedSource = 9;
        }
        // Clamps the three indices against the chosen type's count and loads their names.
        refreshNames();
    }

    /**
     * Always reports no edits, whatever the fields hold.
     */
    public boolean  edited  ()
    {
        return false;
    }
    /**
     * Rows 0 to 6, matching the cases of getViewDescriptor and setValue.
     */
    public int      itemCount  ()
    {
        return 7;
    }
    public void     kill    ()
    {
    }

    /**
     * Unchecks each type whose count is zero and leaves the others as getList returns them;
     * positions 0 to 9 line up with count0 to count9.
     */
    public ItemList buildSectionList()
    {
        ItemList list;

        list = ENUM_CopySections.getList();

        if (count0 == 0)
        {
            list.getItem(0).setChecked(false);
        }
        if (count1 == 0)
        {
            list.getItem(1).setChecked(false);
        }
        if (count2 == 0)
        {
            list.getItem(2).setChecked(false);
        }
        if (count3 == 0)
        {
            list.getItem(3).setChecked(false);
        }
        if (count4 == 0)
        {
            list.getItem(4).setChecked(false);
        }
        if (count5 == 0)
        {
            list.getItem(5).setChecked(false);
        }
        if (count6 == 0)
        {
            list.getItem(6).setChecked(false);
        }
        if (count7 == 0)
        {
            list.getItem(7).setChecked(false);
        }
        if (count8 == 0)
        {
            list.getItem(8).setChecked(false);
        }
        if (count9 == 0)
        {
            list.getItem(9).setChecked(false);
        }
        return list;
    }


    public ViewDescriptor  getViewDescriptor(int index)
    {
        ItemList sourceTypesList;
        // Rows 0 to 3 show OFF; rows 4 and 5 may raise it depending on the section type.
        Priority priority = Priority.OFF;

        switch (index)
        {
            // Source Type
            case 0:
                // Rebuilt on every call so the unchecked entries follow the counts.
                sourceTypesList = buildSectionList();

                // Selects by position, so a type's number must equal its position in the list.
                sourceTypesList.setSelectedIndex(selectedSource);

                return ViewDescriptor.obtain(ViewKind.CHOICE, "", ResourceCache.getString("paramSourceType"), sourceTypesList, "", priority, false, sourceTypesList.size(), true, false );

            // Source
            case 1:
                // If the section list cannot be read, control drops into case 2, which reads the
                // same list again, and so on down to the checkbox in case 4.
                try
                {
                    sourceTypesList = descriptor.getSectionList(selectedSource);
                    sourceTypesList.setSelectedIndex(sourceIndex);
                    return ViewDescriptor.obtain(ViewKind.CHOICE, "", ResourceCache.getString("paramSource"), sourceTypesList, "", priority, false, sourceTypesList.size(), false, false );
                }
                catch (LocalizedException le)
                {
                }

            // Copy From
            case 2:

                try
                {
                    sourceTypesList = descriptor.getSectionList(selectedSource);
                    sourceTypesList.setSelectedIndex(fromIndex);
                    return ViewDescriptor.obtain(ViewKind.CHOICE, "", ResourceCache.getString("paramCopyFrom"), sourceTypesList, "", priority, false, sourceTypesList.size(), true, false );
                }
                catch (LocalizedException le)
                {
                }
                // Fall thru.

            // Copy To
            case 3:
                try
                {
                    sourceTypesList = descriptor.getSectionList(selectedSource);
                    sourceTypesList.setSelectedIndex(toIndex);
                    return ViewDescriptor.obtain(ViewKind.CHOICE, "", ResourceCache.getString("paramCopyTo"), sourceTypesList, "", priority, false, sourceTypesList.size(), true, false );
                }
                catch (LocalizedException le)
                {
                }
                // Fall thru.

            // Include Alarms, and Advanced Recorder Jobs
            case 4:
                // Types 0, 2, 3, 7, 8 and 9 always get HIGH. Types 1, 4, 5 and 6 get MEDIUM only
                // while includeJobs is set, and OFF otherwise. For example, type 5 gives MEDIUM
                // with jobs on and OFF with jobs off.
                if(selectedSource == 7 || selectedSource == 8 || selectedSource == 9 || selectedSource == 2 || selectedSource == 3 || selectedSource == 0)
                {
                    priority = Priority.HIGH;
                }
                else if (includeJobs && (selectedSource == 1 || selectedSource == 4 || selectedSource == 6 || selectedSource == 5))
                {
                    priority = Priority.MEDIUM;
                }

                return ViewDescriptor.obtain(ViewKind.CHECKBOX, "", ResourceCache.getString("paramIncludeAlarms"), new Boolean(includeAlarms), "", priority, false, 1, true, false );

            // Include Jobs
            case 5:
                priority = Priority.OFF;
                // Only types 0, 3, 8 and 9 raise this row to HIGH; every other type leaves it OFF.
                if ((selectedSource == 8) || (selectedSource == 9) || (selectedSource == 3) || (selectedSource == 0))
                {
                    priority = Priority.HIGH;
                }
                return ViewDescriptor.obtain(ViewKind.CHECKBOX, "", ResourceCache.getString("paramIncludeJobs"),  new Boolean(includeJobs), "", priority, false, 1, true, false );

            // Copy Now
            case 6:
                // The button carries FALSE and a size of -1; setValue index 6 is what starts the
                // copy.
                return ViewDescriptor.obtain(ViewKind.BUTTON, "", ResourceCache.getString("paramCopyNow"),  Boolean.FALSE, "", Priority.OFF, false, -1, false, false );

            default:
                throw new IllegalArgumentException("Invalid Index " + index + " passed to getViewDescriptor");
        }
    }

    public  void    setValue  (int index, Object value)
    throws LocalizedException
    {
        switch (index)
        {
            // Source Type
            case 0:
                // Stores the chosen item's value, not its position, as the type; refreshNames then
                // resets any index the new type is too small for.
                selectedSource = ((ItemList)value).getSelectedValue();
                refreshNames();
                break;

            // Source
            case 1:
                // The selected value also serves as the position used to fetch the name.
                sourceIndex = ((ItemList)value).getSelectedValue();
                sourceName = ((ItemList)value).getItem(sourceIndex).getName() ;
                break;

            // Copy From
            case 2:
                fromIndex = ((ItemList)value).getSelectedValue();
                fromName = ((ItemList)value).getItem(fromIndex).getName() ;

                // Keeps the range from running backwards: if to was below the new from, to moves
                // up to from. For example, to 2 with a new from of 5 gives to 5, carrying from's
                // name.
                if (toIndex < fromIndex)
                {
                    toIndex = ((ItemList)value).getSelectedValue();
                    toName = ((ItemList)value).getItem(fromIndex).getName() ;
                }
                break;
            // Copy To
            case 3:
                toIndex = ((ItemList)value).getSelectedValue();

                // A to below from is raised to from. With from 3 and a pick of 1, to becomes 3,
                // and its name is read from item 3.
                if (toIndex < fromIndex)
                {
                    toIndex = fromIndex;
                }

                toName = ((ItemList)value).getItem(toIndex).getName() ;
                break;

            case 4:
                includeAlarms = ((Boolean)value).booleanValue();
                break;

            case 5:
                includeJobs = ((Boolean)value).booleanValue();

                // Turning jobs on for types 1, 4, 5 or 6 also turns alarms on; turning jobs off
                // leaves alarms as they are.
                if (includeJobs && ( selectedSource == 1 || selectedSource == 4 || selectedSource == 6 || selectedSource == 5))
                    includeAlarms = true;
                break;

            // Copy Now
            case 6:
                confirmCopy();
                break;

            default:
                throw new IllegalArgumentException("Invalid Index " + index + " passed to setValue");
        }
    }

    /**
     * Does anything only when the configuration lock is granted and no confirmation is already
     * open; otherwise it just calls closeDialog.
     */
    private void confirmCopy()
    {
        String  msg, srcString;
        Object  data[] = new Object[3];

        if (MivirioUIClient.sectionDatabase.lockTheConfig(0))
        {
            if (progressDialog == null)
            {
                data[0] = sourceName;
                data[1] = fromName;
                data[2] = toName;
                // The confirmation text takes the source, from and to names in that order.
                msg = MessageFormatter.format(ResourceCache.getString("DEVICE_CopyingDialogMsg"),data);

                progressDialog = ErrorDialog.createError("DEVICE_CopyingDialogTitle", msg,
                                                                               1028,
                                                                                 4);
                progressDialog.showModal();
                // Any answer other than 4 cancels: the lock is released and the dialog closed
                // before returning.
                if (progressDialog.releaseMonitor() != 4)
                {
                    MivirioUIClient.sectionDatabase.unlockTheConfig();
                    closeDialog();
                    return;
                }

                // Re-read the current descriptor before copying.
                descriptor = (InstrumentConfig)MivirioUIClient.sectionDatabase.getConfigDb().getCurrentDescriptor();
                // A true result shows a warning naming the source and the section type's text.
                // Type 1 uses its own message key; all other types share one.
                if (descriptor.setEnabled(selectedSource, sourceIndex,fromIndex, toIndex, includeAlarms, includeJobs))
                {
                    data = new Object[2];
                    data[0] = sourceName;
                    data[1]= ResourceCache.getString(ENUM_CopySections.keyText(selectedSource));
                    if (selectedSource == 1)
                    {
                        srcString = "DEVICE_CopyingChannelDialogErrMsg";
                    }
                    else
                    {
                        srcString = "DEVICE_CopyingFatalDialogErrMsg";
                    }
                    msg = MessageFormatter.format(ResourceCache.getString(srcString),data);
                    ErrorDialog.createError("warning", msg, 4, 4).showModal();
                }
            }

        }
        // Reached when the lock is refused, when a dialog is already open, and after the copy
        // path; clearing progressDialog lets the next press build a new one.
        closeDialog();
    }

    /**
     * Maps a type number to its count; any number outside 0 to 9 gives 0.
     */
    private int getCountForSource(int source)
    {
        int count = 0;
        switch (source)
        {
            case 0:
                count = count0;
                break;
            case 1:
                count = count1;
                break;
            case 2:
                count = count2;
                break;
            case 3:
                count = count3;
                break;
            case 4:
                count = count4;
                break;
            case 5:
                count = count5;
                break;
            case 6:
                count = count6;
                break;
            case 7:
                count = count7;
                break;
            case 8:
                count = count8;
                break;
            case 9:
                count = count9;
                break;
        }
        return count;
    }
    /**
     * Each index at or beyond the type's count is reset to 0. For example, moving to a type with
     * count 2 while fromIndex is 4 sets fromIndex to 0. A count of 0 resets all three.
     */
    private void refreshNames()
    {
        if (sourceIndex >= getCountForSource(selectedSource))
            sourceIndex = 0;

        if (fromIndex >= getCountForSource(selectedSource))
            fromIndex = 0;

        if (toIndex >= getCountForSource(selectedSource))
            toIndex = 0;

        // A LocalizedException leaves any name not yet reached with its previous value.
        try
        {
            sourceName = descriptor.getSectionList(selectedSource).getItem(sourceIndex).getName();
            fromName = descriptor.getSectionList(selectedSource).getItem(fromIndex).getName();
            toName = descriptor.getSectionList(selectedSource).getItem(toIndex).getName();
        }
        catch (LocalizedException le){}
    }


    /**
     * Does nothing when no dialog is open, so it can be called on every exit path.
     */
    private void closeDialog()
    {
        if (progressDialog != null)
        {
            progressDialog.finish();
            progressDialog = null;
        }
    }
}
