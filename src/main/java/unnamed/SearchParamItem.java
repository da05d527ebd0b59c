/*
 * A four-row search form: section, job category and action choices, then a row that runs the
 * search. The constructor reads which sections are enabled from the configuration database and
 * sets the defaults. getViewDescriptor builds each row's list from the current indices, and
 * setValue stores the picks. Row 3 calls runSearch, which locks the configuration, asks for
 * confirmation, collects results from the current instrument configuration and shows them in a
 * dialog. The dialog field marks a search in progress; it is cleared and the lock released when
 * the search ends.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_JobClass;
import mivirio.recorder.enum_.ENUM_SearchSections;
import mivirio.recorder.uip.MivirioUIClient;

public final class SearchParamItem extends ItemBase
{
    /**
     * 0 selects all sections; other values pick one section, stored from the list's selected
     * value.
     */
    public int sectionIndex;
    public int categoryIndex;
    /**
     * Position within the JobData list for categoryIndex, not a value; reset to 0 when the
     * category changes.
     */
    public int actionIndex;
    /**
     * Category for which actionIndex was last chosen, letting row 2 detect a change of category.
     */
    public int lastCategory;
    /**
     * These six configuration values each control one section entry; 0 clears that entry's checked
     * flag, and a field stays 0 when the reads stop early.
     */
    public int section1Enabled;
    public int section2Enabled;
    public int section4Enabled;
    public int section3Enabled;
    public int section5Enabled;
    public int section6Enabled;
    public InstrumentConfig configDescriptor;
    /**
     * Non-null while a search dialog is open, which keeps runSearch from opening a second one.
     */
    public ErrorDialog dialog;


    public boolean edited()
    {
        return false;
    }

    public int itemCount()
    {
        return 4;
    }

    public void kill()
    {
    }

    /**
     * Builds the section selection list for display.
     * - Uses the ENUM_SearchSections list and disables any sections that are turned off
     *   in the configuration (states read when this item was created)
     */
    public ItemList buildSectionList()
    {
        ItemList list = ENUM_SearchSections.getList();
        // Entry 0, the all-sections choice, is never cleared here.
        if(section1Enabled == 0)
        {
            list.getItem(1).setChecked(false);
        }
        if(section6Enabled == 0)
        {
            list.getItem(6).setChecked(false);
        }
        if(section2Enabled == 0)
        {
            list.getItem(2).setChecked(false);
        }
        if(section3Enabled == 0)
        {
            list.getItem(3).setChecked(false);
        }
        if(section4Enabled == 0)
        {
            list.getItem(4).setChecked(false);
        }
        if(section5Enabled == 0)
        {
            list.getItem(5).setChecked(false);
        }
        return list;
    }

    public ViewDescriptor getViewDescriptor(int index)
    {
        Priority priority = Priority.OFF;
        ViewDescriptor viewdescriptor;
        switch(index)
        {
            case 0:
            {
                ItemList itemlist1 = buildSectionList();
                itemlist1.setSelectedIndex(sectionIndex);
                viewdescriptor = ViewDescriptor.obtain(ViewKind.CHOICE, "", ResourceCache.getString("paramSearchSection"), itemlist1, "", priority, false, itemlist1.size(), true, false);
                break;
            }
            case 1:
            {
                ItemList itemlist = ENUM_JobClass.getList();
                // The first category entry always has its checked flag cleared.
                itemlist.getItem(0).setChecked(false);
                itemlist.setSelectedIndex(categoryIndex);
                viewdescriptor = ViewDescriptor.obtain(ViewKind.CHOICE, "", ResourceCache.getString("paramSearchCategory"), itemlist, "", priority, false, itemlist.size(), true, false);
                break;
            }
            case 2:
            {
                ItemList itemlist2 = JobData.listFor(categoryIndex);
                // An action index chosen for another category would point into a different list,
                // so it restarts at 0 and the new category is recorded.
                if(categoryIndex != lastCategory)
                {
                    actionIndex = 0;
                    lastCategory = categoryIndex;
                }
                itemlist2.setSelectedIndex(actionIndex);
                // Category 1 uses the relay wording for the action label.
                java.lang.String s = categoryIndex != 1 ? ResourceCache.getString("paramSearchAction") : ResourceCache.getString("paramRelaySearchAction");
                viewdescriptor = ViewDescriptor.obtain(ViewKind.CHOICE, "", s, itemlist2, "", priority, false, itemlist2.size(), false, false);
                break;
            }
            case 3:
            {
                viewdescriptor = ViewDescriptor.obtain(ViewKind.ACTION, "", ResourceCache.getString("paramSearchNow"), Boolean.FALSE, "", priority, false, -1, false, false);
                break;
            }
            default:
                throw new IllegalArgumentException((new StringBuffer()).append("Invalid Index ").append(index).append(" passed to getViewDescriptor").toString());
        }
        return viewdescriptor;
    }

    /**
     * Sets the value for a specific search parameter based on its index.
     *
     * @param index The index of the search parameter to set.
     * @param obj An object representing the value to be set for the search parameter.
     */
    public void setValue(int index, Object obj) throws LocalizedException
    {
        switch(index)
        {
            case 0:
                // Section and category keep the list's selected value, while the action keeps its
                // position, since row 2 and JobData.labelFor index the action list by position.
                sectionIndex = ((ItemList)obj).getSelectedValue();
                break;
            case 1:
                categoryIndex = ((ItemList)obj).getSelectedValue();
                break;
            case 2:
                actionIndex = ((ItemList)obj).getSelectedIndex();
                break;
            case 3:
                try
                {
                    runSearch();
                }
                catch(SectionDatabaseException sectiondatabaseexception)
                {
                    // A database failure during the search is only printed, and the form stays
                    // usable.
                    System.out.println(sectiondatabaseexception);
                }
                break;
            default:
                throw new IllegalArgumentException((new StringBuffer()).append("Invalid Index ").append(index).append(" passed to setValue").toString());
        }
    }

    /**
     * Initiates the search operation based on user-defined parameters associated with the selected section, category, and action.
     */
    private void runSearch() throws SectionDatabaseException
    {
        // nothing to do unless the configuration can be locked
        if(!MivirioUIClient.sectionDatabase.lockTheConfig(0))
        {
            // Returning before the try means unlockTheConfig only runs when the lock was actually
            // taken.
            return;
        }

        try
        {
        // only when no dialog is already open
        if(dialog == null)
        {
            Object aobj1[] = new Object[3];
            aobj1[0] = ResourceCache.getString(ENUM_SearchSections.keyText(sectionIndex));
            aobj1[1] = ResourceCache.getString(ENUM_JobClass.keyText(categoryIndex));
            aobj1[2] = JobData.labelFor(categoryIndex, actionIndex);
            // The confirmation text is built from the localised section and category names and the
            // action label.
            dialog = ErrorDialog.createError("SearchDialogTitle", MessageFormatter.format(ResourceCache.getString("SearchInfoDialog"), aobj1), 1028, 4);

            // Blocks until the dialog closes; only result 4 goes on to search.
            dialog.dispatchAndWait();
            // search only when the user confirms
            if(dialog.releaseMonitor() == 4)
            {
                // Get Instrument config descriptor for current config.
                configDescriptor = (InstrumentConfig)MivirioUIClient.sectionDatabase.getConfigDb().getCurrentDescriptor();
                java.lang.StringBuffer stringbuffer = new StringBuffer();
                configDescriptor.saveOptions();

                // for section ALL (all sections)
                if(sectionIndex == 0)
                {
                    // Section 0 runs sections 1 to 6 in turn into one buffer, so their results
                    // appear together in section order.
                    for(int i = 1; i < 7; i++)
                    {
                        if(i != 0)
                        {
                            configDescriptor.appendValue(i, categoryIndex, actionIndex, stringbuffer);
                        }
                    }

                }
                else
                {
                    // A single section writes its results alone into the buffer.
                    configDescriptor.appendValue(sectionIndex, categoryIndex, actionIndex, stringbuffer);
                }

                // if search result found for single or all sections
                if(stringbuffer.length() > 0)
                {
                    // The collected results text itself becomes the dialog message.
                    dialog = ErrorDialog.createError("SearchResultsDialogTitle", stringbuffer.toString(), 4, 4);
                    dialog.dispatchAndWait();
                }
                else
                {
                    // if no search result found
                    dialog = ErrorDialog.createError("SearchResultsDialogTitle", "SearchResultsDefault", 4, 4);
                    dialog.dispatchAndWait();
                }
            }
        }
        }
        finally
        {
            // Runs on every exit, including a declined confirmation or an exception, so the next
            // search can open a dialog again.
            if(dialog != null)
            {
                dialog.finish();
                dialog = null;
            }
            MivirioUIClient.sectionDatabase.unlockTheConfig();
        }
    }

    public SearchParamItem(boolean flag)
    {
        dialog = null;
        // Read at construction; runSearch reads the current descriptor again before searching.
        configDescriptor = (InstrumentConfig)MivirioUIClient.sectionDatabase.getConfigDb().getCurrentDescriptor();
        try
        {
            // Read in this order; an exception stops at the failing read, leaving it and the later
            // fields at 0 so their sections show unchecked.
            section1Enabled = ((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 176)).intValue();
            section2Enabled = ((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 179)).intValue();
            section4Enabled = ((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 181)).intValue();
            section3Enabled = ((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 180)).intValue();
            section5Enabled = ((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 182)).intValue();
            section6Enabled = ((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 184)).intValue();
        }
        catch(SectionDatabaseException sectiondatabaseexception) { }
        // Category 1 is the default, and lastCategory matches it so the first build of row 2 keeps
        // actionIndex.
        categoryIndex = 1;
        lastCategory = categoryIndex;
        sectionIndex = 0;
    }
}
