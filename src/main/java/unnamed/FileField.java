/*
 * Lets the user pick a file through a FileNameField and passes the chosen File to the context's
 * listeners. setFile appends the file dialog's active extension when the path does not already end
 * with it, compared without regard to case. It then stores the result and notifies listeners,
 * printing a message if that fails. getMode returns 0 for VIEW_KIND_J descriptors and 1 otherwise.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

public class FileField
    extends ControlBase
    implements FileSelector
{
    public FileNameField textField;

    public File file;
    public int width;

    public String[][] getFilenameFilter()
    {
        return null;
    }

    public File getFile()
    {
        return file;
    }

    public void setFile(File file)
    {
        String ext = FileDialogRequest.getFileDialog().getActiveExtension();
        String path = file.getAbsolutePath();

        // For example, with extension ".csv", report becomes report.csv, while REPORT.CSV is kept
        // as it is.
        if (!path.toLowerCase().endsWith(ext.toLowerCase())) {
            this.file = new File(path+ext);
        } else {
            this.file = file;
        }

        try {
            commitFile(this.file);
        } catch (LocalizedException e) {
            System.out.println("POPUP FD set file exception");
        }
    }

    ////////////////////////////////////////////////
    ////  Override
    ////////////////////////////////////////////////

    public int getMode()
    {
        return context.getDescriptor().type == ViewKind.VIEW_KIND_J ?
            0 :
            1;
    }

    public void addControls(Container container, int x, int y, int width)
    {
        // The field is created once and reused; detach clears it, so the next call builds a new
        // one with the width given at that time.
        if (textField == null) {
            this.width = width;
            component =
            textField = new FileNameField(this, width);
        }

        textPanel.setContent(textField, false);
        textPanel.setVisible(true);
    }

    public void detach(Container container)
    {
        super.detach(container);
        textField = null;
    }

    public void updateState(final Priority priority)
    {
        // MEDIUM disables the field and greys its text; OFF inserts '\0' and LOW inserts '*' into
        // the field, and both enable it with normal text colour; other priorities change nothing
        // here.
        if (priority == Priority.MEDIUM) {
            ((BaseTextField)textField).setEnabled(false);
            ((Component)textField).setForeground(ThemeColour.textInactiveText);
        } else if (priority == Priority.OFF) {
            ((ActionTextField)textField).insertChar('\0');
            ((Component)textField).setForeground(ThemeColour.textText);
            ((BaseTextField)textField).setEnabled(true);
        } else if (priority == Priority.LOW) {
            ((BaseTextField)textField).setEnabled(true);
            ((Component)textField).setForeground(ThemeColour.textText);
            ((ActionTextField)textField).insertChar('*');
        }

        super.updateState(priority);
    }

    public void setData(Object value)
    {
        textField.setFile(file = (File)value);
    }

    ////////////////////////////////////////////////
    ////  Private
    ////////////////////////////////////////////////

    private void commitFile(File file)
        throws LocalizedException
    {
        context.notifyListeners(file);
    }
}
