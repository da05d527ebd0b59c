/*
 * Binds the field to a FileSelector, which supplies the dialog mode, the starting file and the
 * filename filters and is handed the chosen File. A press, or in hover-select mode an entry, arms
 * the field and paints it with the highlight colour; gaining focus selects all text, and exit or
 * focus loss disarms it and restores the window colour. After a choice the displayed name, the
 * file field and the selector are updated together, and the name and directory picked in the AWT
 * dialog are kept in statics shared by all instances.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

/**
 * Shows a file name and opens a file dialog on release once armed, using the in-app dialog on a
 * WM dispatch thread or in hover or simulator mode.
 */
public class FileNameField extends ActionTextField
    implements MouseListener, FocusListener, TextHolder, ButtonMouseHandler {

    public FileNameField(FileSelector fileselector, int i)
    {
        super(i);
        initialize(fileselector);
    }

    /**
     * Uses ActionTextField's default constructor, which shows 32 columns.
     */
    public FileNameField(FileSelector fileselector)
    {
        initialize(fileselector);
    }

    public void initialize(FileSelector fileselector)
    {
        fileSpec = fileselector;
        addMouseListener(this);
        setPainter(BackgroundPainter.INSTANCE);
        addFocusListener(this);
        setBackground(ThemeColour.window);
        setForeground(ThemeColour.textText);
        setFont(LookAndFeelConfig.textEntryFont);
        // Switches the model's editable flag off; the text is set through insertText and setFile.
        setCaretVisible(false);
    }

    public void insertText(String s)
    {
        // The active extension is not shown in the field
        String s1 = FileDialogRequest.getFileDialog().getActiveExtension();
        // The match ignores case, e.g. active extension ".txt" turns "Notes.TXT" into "Notes".
        if(s.toLowerCase().endsWith(s1.toLowerCase()))
            s = s.substring(0, s.length() - s1.length());
        super.insertText(s);
    }

    public void setFile(File file1)
    {
        // The file is stored before its name is shown; a null file fails at getName().
        file = file1;
        insertText(file.getName());
    }

    private void openFileDialog(MouseEvent mouseevent)
    {
        // A modal AWT dialog shown on a WM dispatch thread (the only one pumping events) never
        // returns, so there the application dialog is used, which hands the pumping to a proxy.
        if((ClientFlags.hoverSelect) || (ClientFlags.simulatorMode) || WindowTask.isDispatchThread())
        {
            // When obtain returns null no dialog is shown and nothing changes.
            FileDialogRequest filedialogrequest = FileDialogRequest.obtain(fileSpec.getMode());
            if(filedialogrequest != null)
            {
                FileDialog2 filedialog2 = FileDialogRequest.getFileDialog();
                File file1 = fileSpec.getFile();
                if(file1 != null)
                    filedialog2.setInitialFile(file1);
                String as[][] = fileSpec.getFilenameFilter();
                if(as != null)
                {
                    filedialog2.setFilters(as);
                    filedialog2.setFilterIndex(0);
                }
                filedialogrequest.dispatchAndWait();
                // Only when releaseMonitor reports a choice are the shown name and the selector's
                // File updated, the File being built from the request's title; the request is
                // released either way.
                if(filedialogrequest.releaseMonitor())
                {
                    insertText(FileDialogRequest.getFileDialog().getNameWithoutExtension(false));
                    fileSpec.setFile(file = new File(filedialogrequest.getTitle()));
                }
                FileDialogRequest.release(filedialogrequest);
            }
        } else
        {
            FileDialog filedialog = null;
            // Selector mode 0 opens a FileDialog.LOAD (0) dialog and any other mode a
            // FileDialog.SAVE (1) dialog.
            if(fileSpec.getMode() == 0)
                filedialog = new FileDialog(MivirioUIClient.mainWindow.frame, null, 0);
            else
                filedialog = new FileDialog(MivirioUIClient.mainWindow.frame, null, 1);
            File file2 = fileSpec.getFile();
            // Only the starting directory is taken from the selector's file, not its name.
            if(file2 != null)
                filedialog.setDirectory(file2.getParent());
            filedialog.show();
            if(filedialog.getFile() != null)
            {
                fileName = filedialog.getFile();
                // A trailing dot is stripped, e.g. "report." becomes "report", and the File path
                // is the directory string and name joined directly.
                if(fileName.endsWith("."))
                    fileName = fileName.substring(0, fileName.length() - 1);
                directory = filedialog.getDirectory();
                insertText(fileName);
                fileSpec.setFile(file = new File(directory + fileName));
            }
        }
    }

    public String getText2()
    {
        // Returns the current file's full path, not the shown name, which may lack its extension.
        return file.getPath();
    }

    public void setText3(String s)
    {
        setFile(new File(s));
    }

    public void repaintNow()
    {
        // Paints at once on a fresh Graphics instead of queuing a repaint, so the highlight shows
        // immediately; does nothing when no Graphics is available.
        Graphics g = GraphicsUtil.createGraphics(this);
        if(g != null)
        {
            paint(g);
            g.dispose();
        }
    }

    public void focusGained(FocusEvent focusevent)
    {
        // Temporary focus changes are ignored, and the background check keeps a repeated gain from
        // reselecting and repainting.
        if(!focusevent.isTemporary() && isEnabled() && getBackground() != ThemeColour.textHighlightText)
        {
            setBackground(ThemeColour.textHighlightText);
            setSelectionStart(0);
            setSelectionEnd(getText().length());
            repaintNow();
        }
    }

    public void focusLost(FocusEvent focusevent)
    {
        // Disarms so a later release cannot open the dialog, and clears the selection by passing
        // -1 for both ends.
        if(!focusevent.isTemporary() && isEnabled() && getBackground() == ThemeColour.textHighlightText)
        {
            armed = false;
            setSelectionStart(-1);
            setSelectionEnd(-1);
            setBackground(ThemeColour.window);
            if(isShowing())
                repaintNow();
        }
    }

    public void handleRelease(MouseEvent mouseevent)
    {
        // Lets the frame deliver a release to this field through the ButtonMouseHandler interface.
        mouseReleased(mouseevent);
    }

    public void mouseClicked(MouseEvent mouseevent)
    {
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        // Outside hover-select mode a press arms, focuses and highlights the field; in
        // hover-select mode a press on an unarmed field reruns the enter handling.
        if(isEnabled())
            if(!ClientFlags.hoverSelect)
            {
                armed = true;
                requestFocus();
                setBackground(ThemeColour.textHighlightText);
                repaintNow();
            } else
            if(!armed)
                mouseEntered(mouseevent);
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
        if(isEnabled())
        {
            // The frame's handler is cleared before any dialog opens; the dialog opens only while
            // the field is armed.
            MivirioUIClient.mainWindow.frame.clearHandlerIf(this);
            if(armed)
                openFileDialog(mouseevent);
        }
    }

    public void mouseEntered(MouseEvent mouseevent)
    {
        if(isEnabled())
        {
            armed = true;
            if(ClientFlags.hoverSelect)
            {
                requestFocus();
                MivirioUIClient.mainWindow.frame.setHandler((ButtonMouseHandler)this);
                setBackground(ThemeColour.textHighlightText);
                repaintNow();
            }
        }
    }

    public void mouseExited(MouseEvent mouseevent)
    {
        if(isEnabled())
        {
            armed = false;
            if(ClientFlags.hoverSelect)
            {
                MivirioUIClient.mainWindow.frame.clearHandlerIf(this);
                setBackground(ThemeColour.window);
                repaintNow();
            }
        }
    }

    public FileSelector fileSpec;
    public File file;
    /**
     * Static, so every instance sees the name and directory from the last AWT dialog choice.
     */
    public static String directory = null;
    public static String fileName = null;
    public boolean armed;

}
