/*
 * Base menu key target with fixed defaults: close, default, apply, help and print are all
 * disallowed, cancel is handled, auto sizing and login timeout are allowed, and the tab index is
 * menuIndex, which is -1 until set.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

public abstract class OptionMenuKeyHandler implements MenuKeyTarget {
    

    public void ensureAdded()
    {
    }

    public boolean allowsClose()
    {
        return false;
    }

    public boolean allowsDefault()
    {
        return false;
    }

    public boolean allowsApply()
    {
        return false;
    }

    public boolean allowsHelp()
    {
        return false;
    }

    public boolean allowsPrint()
    {
        return false;
    }

    /**
     * Closes the option menu, then shows the password dialog if a password or login dialog is open
     * and otherwise posts an "options not available" error; it returns false either way.
     */
    public boolean doOptionMenuFixedKey()
    {
        boolean hasPasswordDialog = false;
        MivirioUIClient.mainWindow.closeOptionMenu();
        if (MivirioUIClient.mainWindow.isPasswordDialogOpen())
        {
            hasPasswordDialog = true;
        }

        if (MivirioUIClient.mainWindow.isLoginDialogOpen())
        {
            hasPasswordDialog = true;
        }

        if (hasPasswordDialog)
        {
            MivirioUIClient.mainWindow.showPasswordDialog();
        }
        else
        {
            ErrorDialog.createError("OptionsNotAvailableKey", "", 4, 4).postTask();
        }

        return false;
    }

    public boolean handleCancelKey() {
        return true;
    }

    public boolean isAutoSizing() {
        return true;
    }

    public int getFocusIndex() {
        return 0;
    }

    public boolean canLoginTimeout(int clientMode) {
        return true;
    }

    public int menuIndex = -1;

    public int getTabIndex() {
        return menuIndex;
    }
}
