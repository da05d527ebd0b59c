/*
 * Builds a file-chooser view inside a host container and routes user actions to a FileDialog2
 * model. attach stores the host, model and result listener, reloads localized strings if the
 * locale changed, lays out the toolbar, file table and name/button row, then calls refresh.
 * refresh copies the model's sorted list, column headers, path and name into the widgets. Item,
 * text and action events change the model's directory, file name, filter or sort key and call
 * refresh again. OK and Cancel report through the FileDialogRequest and call finish. The
 * constructor registers with LocaleHandler, and release removes that registration.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;
import java.text.ParseException;

public final class FileBrowserPanel extends Container implements ActionListener, ItemListener, LocaleListener, TextListener
{
    public FileDialog2           model;
    public BasePanel             toolbarPanel, spacerPanel, southPanel, centerPanel;
    public LabelledFileFilter    pathField;
    public TextInputField        nameField;
    public ImageTextButton       okButton, cancelButton;
    public ImageTextButton       upButton, downButton;
    public ImageTextButton       hideButton; // toggle
    public BorderedPanel         filenameLabel;
    public BorderedPanel         directoryLabel;
    public SelectionListBox      fileList;
    public RangeIndicatorPane    scrollPanel;
    public RecorderScrollBar     verticalScroll;
    public RecorderScrollBar     horizontalScroll;
    public Container             host;
    /**
     * Column widths for the current location type, taken from FileDialog2.columnWidths by refresh;
     * null until the first refresh.
     */
    public int[]                 compactWidths;
    /**
     * Used in place of compactWidths while hideButton is highlighted, both in refresh and when the
     * toggle is clicked.
     */
    public int[]                 fullWidths = {0, 100, 150, 190, 200};
    /**
     * Set by localeChanged and cleared by initLabels; attach checks it, so strings are reloaded
     * when the panel is next attached rather than while it is showing.
     */
    public boolean               localeDirty;
    /**
     * Keeps the command-button switch in actionPerformed from starting a second model operation
     * while one is running.
     */
    public boolean               busy;
    /**
     * True once the path field's text has changed without being applied to the model; refresh and
     * the OK button apply it with setDirectory.
     */
    public boolean               nameEdited;
    public ComponentBorderPanel  pathRow, nameRow;
    /**
     * Localized column headers indexed by [location type][column], built from
     * FileDialog2.columnKeys.
     */
    public String[][]            modeLabels;
    /**
     * OK-button captions indexed by model.getMode(): 0 open, 1 save, 2 empty.
     */
    public String[]              buttonLabels = new String[3];
    /**
     * Name that the last refresh put in the name field; isNameChanged compares against it.
     */
    public String                lastName = null;
    public FileDialogRequest     dialogListener;
    
    
    /**
     * Widgets are created once here; attach only lays them out and fills them.
     */
    public FileBrowserPanel()
    {
        LocaleHandler.addListener(this);
        toolbarPanel = new BasePanel();
        spacerPanel     = new BasePanel();
        southPanel      = new BasePanel();
        centerPanel     = new BasePanel();
        pathField       = new LabelledFileFilter();
        nameField       = new TextInputField();
        pathField.setVisibleColumns(10);
        nameField.setVisibleColumns(10);
        pathRow         = new ComponentBorderPanel(pathField);
        nameRow         = new ComponentBorderPanel(nameField);
        filenameLabel   = new BorderedPanel();
        directoryLabel  = new BorderedPanel();
        okButton        = new ImageTextButton();
        okButton.setHoverEnabled(true);
        okButton.addActionListener(this);
        cancelButton    = new ImageTextButton();
        cancelButton.setHoverEnabled(true);
        cancelButton.addActionListener(this);
        upButton        = new ImageTextButton(ImageLoader.loadImage("mivirio/recorder/images/fileup.gif", null));
        upButton.setHoverEnabled(true);
        upButton.addActionListener(this);
        upButton.setFixedWidth(50);
        downButton      = new ImageTextButton(ImageLoader.loadImage("mivirio/recorder/images/filedown.gif", null));
        downButton.setHoverEnabled(true);
        downButton.addActionListener(this);
        downButton.setFixedWidth(50);
        hideButton      = new ImageTextButton("", true);
        hideButton.setHoverEnabled(true);
        hideButton.addActionListener(this);
        hideButton.setFixedWidth(60);
        scrollPanel     = new RangeIndicatorPane();
        // Each scrollbar is given the pane, and the pane is given each scrollbar, so both
        // directions are linked.
        verticalScroll  = new RecorderScrollBar(Scrollbar.VERTICAL, scrollPanel);
        horizontalScroll= new RecorderScrollBar(Scrollbar.HORIZONTAL, scrollPanel);
        scrollPanel.setScrollBar(verticalScroll);
        scrollPanel.setHorizontalScrollBar(horizontalScroll);
        fileList        = new SelectionListBox();
        fileList.addItemListener(this);
        // Index 2 matches FileItemList's default sortKey; attach replaces it with the list's
        // actual key.
        fileList.setSelectedIndex(2);
        initLabels();
    }
    
    /**
     * The OK caption is not set here; initComponents chooses it from buttonLabels by mode.
     */
    private void initLabels()
    {
        filenameLabel.setText(ResourceCache.getString("filename_label"));
        directoryLabel.setText(ResourceCache.getString("directory_label"));
        cancelButton.setText(ResourceCache.getString("cancel_button"));
        hideButton.setText(ResourceCache.getString("hide_button"));
        buttonLabels[0] = ResourceCache.getString("open_button");
        buttonLabels[1] = ResourceCache.getString("save_button");
        buttonLabels[2] = "";
        // Every row is sized from row 0, so each row of columnKeys is assumed to be at most as
        // long as row 0.
        modeLabels    = new String[FileDialog2.columnKeys.length][FileDialog2.columnKeys[0].length];
        for (int location = 0; location < FileDialog2.columnKeys.length; location ++) {
            for (int col = 0; col < FileDialog2.columnKeys[location].length; col ++) {
                // Empty keys become empty headers without a resource lookup.
                if (FileDialog2.columnKeys[location][col].equals("")) {
                    modeLabels[location][col] = "";
                } else {
                    modeLabels[location][col] = ResourceCache.getString(FileDialog2.columnKeys[location][col]);
                }
            }
        }
        localeDirty = false;
    }
    
    public void release()
    {
        LocaleHandler.removeListener(this);
    }
    
    /**
     * The model must be set before initComponents, which reads its mode and attributes. Layout
     * must exist before refresh fills the widgets. busy and nameEdited are reset so state from an
     * earlier session does not carry over.
     */
    public void attach(Container parent, FileDialog2 alias, FileDialogRequest listener)
    {
        model = alias;
        host = parent;
        dialogListener = listener;
        busy = false;
        if (localeDirty) initLabels();
        nameEdited = false;
        initComponents();
        // The table's selected header follows the list's stored sort key, so the highlighted
        // column matches the order refresh sorts by.
        fileList.setSelectedIndex(model.getFileList().getSortKey());
        refresh();
        // Set after refresh so the row height reflects the filled table.
        verticalScroll.setUnitIncrement(fileList.getRowHeight());
    }
    
    public void refresh()
    {
        // A pending path edit is applied first, so the listing reflects the typed directory.
        if (nameEdited) {
            model.setDirectory(pathField.getText());
            nameEdited = false;
        }
        int location = model.getLocationType();
        FileItemList files = model.getFileList();
        // Sorts in place by the list's current key and direction before handing it to the table.
        files.sort();
        fileList.setRows(files);
        compactWidths = FileDialog2.columnWidths[location];
        // A highlighted hideButton selects fullWidths; otherwise the widths for this location type
        // are used.
        fileList.setColumns(4, modeLabels[location], hideButton.isHighlighted() ? fullWidths : compactWidths);
        pathField.insertText(model.getCurrentDisplayPath());
        String simpleName = model.getNameWithoutExtension(true);
        nameField.insertText(simpleName);
        lastName = simpleName;
        // Location type 2 swaps the directory caption for the archive caption.
        if (location == 2) {
            directoryLabel.setText(ResourceCache.getString("archive_label"));
        } else {
            directoryLabel.setText(ResourceCache.getString("directory_label"));
        }
        // OK needs a non-empty name after the extension is removed.
        okButton.setEnabled(simpleName.length() > 0);
    }
    
    /**
     * A Choice source changes the file filter. State 2000 carries the FileEntry as its item and
     * updates selection. State 2001 takes the table's selected index as the sort key. For entries,
     * types 1 and 2 are selectable under option 108, type 3 under option 107 and type 4 under
     * option 111.
     */
    public void itemStateChanged(ItemEvent evt)
    {
        Object obj = evt.getSource();
        if (obj instanceof Choice) {
            Choice choice = (Choice)obj;
            model.setFilterIndex(choice.getSelectedIndex());
            refresh();
        } else if(evt.getStateChange() == 2000) {
            boolean changed = false, refresh = false;
            FileEntry entry = (FileEntry)evt.getItem();
            if (entry != null) {
                switch(entry.entryType) {
                case 1:
                case 2:
                    if (model.isOptionSet(108)) {
                        changed = true;
                    }
                    break;
                case 3:
                    if (model.isOptionSet(107)) {
                        String name;
                        // Choosing an already selected type-3 entry clears the name and disables
                        // OK. changed stays false, so deselectAll leaves the entry unselected.
                        if (entry.isSelected()) {
                            name = "";
                            changed = false;
                            refresh = true;
                            okButton.setEnabled(false);
                        } else {
                            changed = true;
                            name = entry.getFullName();
                            okButton.setEnabled(true);
                        }
                        model.setFileName(name);
                        String simpleName = model.getNameWithoutExtension(true);
                        // Type 3 shows the name without its extension, while type 4 below puts the
                        // full name in the field.
                        nameField.insertText(simpleName);
                        okButton.redrawNow();
                    }
                    break;
                case 4:
                    if (model.isOptionSet(111)) {
                        String name;
                        changed = true;
                        if (entry.isSelected()) {
                            name = "";
                        } else {
                            name = entry.getFullName();
                        }
                        nameField.insertText(name);
                        model.setFileName(name);
                        okButton.setEnabled(true);
                    }
                default:
                    break;
                }
            }
            // Every selection is cleared first and only the changed entry is reselected, so at
            // most one entry ends up selected.
            model.getFileList().deselectAll();
            if (changed) {
                entry.setSelected(true);
                // A modifiedTime of -1 marks details not yet read. They are loaded from the
                // current path joined directly to the full name, e.g. "/home/" + "a.txt", and then
                // the list is repainted.
                if (entry.modifiedTime == -1) {
                    String path = model.getCurrentPath()+entry.getFullName();
                    entry.initFromFile(new File(path));
                    refresh = true;
                }
            }
            if (refresh) fileList.repaint();
        } else if (evt.getStateChange() == 2001) {
            // Choosing the current key again flips the direction inside setSortKey; refresh then
            // re-sorts.
            model.getFileList().setSortKey(fileList.getSelectedIndex());
            refresh();
        }
    }
    
    /**
     * Acts only when exactly one entry is selected; with none or several, singleSelected returns
     * null and nothing changes. Type 1 uses the base name alone, type 2 is resolved against the
     * path field, and type 3 is entered only when the model reports it as an archive. refresh runs
     * for every non-null entry, including other types.
     */
    public void activateSelected()
    {
        FileEntry entry = model.getFileList().singleSelected();
        if (entry != null) {
            switch (entry.entryType) {
            case 1:
                model.setDirectory(entry.baseName);
                break;
            case 2:
                // Uses the field's text, so an unapplied path edit still takes effect here; e.g.
                // "/home/" + "docs" gives "/home/docs".
                model.setDirectory(pathField.getText()+entry.baseName);
                break;
            case 3:
                if (model.isArchive(entry.getFullName())) {
                    model.setDirectory(entry.getFullName());
                }
                break;
            default:
                break;
            }
            refresh();
        }
    }
    
    public void reload()
    {
        model.revalidateDirectory();
        refresh();
    }
    
    /**
     * Typing in the name field enables OK by the full text, including any extension. Typing in the
     * path field only sets nameEdited; the path is applied on refresh, on OK, or when Enter is
     * pressed.
     */
    public void textValueChanged(TextEvent evt)
    {
        if (evt.getSource() == nameField) {
            String simpleName = nameField.getText();
            okButton.setEnabled(simpleName.length() > 0);
        } else if (evt.getSource() == pathField) {
            nameEdited = true;
        }
    }
    
    public void actionPerformed(ActionEvent evt)
    {
        Object obj = evt.getSource();
        if (obj instanceof ImageTextButton) {
            ImageTextButton button = (ImageTextButton)obj;
            if (obj == upButton) {
                NaviBar.obtain(1).postTask();
            } else if (obj == downButton) {
                NaviBar.obtain(2).postTask();
            } else if (obj == hideButton) {
                // The highlighted state shows the show caption with fullWidths; the plain state
                // shows the hide caption with compactWidths, matching what refresh selects.
                if (hideButton.isHighlighted()) {
                    hideButton.setText(ResourceCache.getString("show_button"));
                    fileList.setColumnPercents(fullWidths);
                } else {
                    hideButton.setText(ResourceCache.getString("hide_button"));
                    fileList.setColumnPercents(compactWidths);
                }
            } else if (obj == okButton) {
                // The typed directory is applied before the name, so validateSelection checks
                // both.
                if (nameEdited) model.setDirectory(pathField.getText());
                model.setFileName(nameField.getText());
                // If validation fails the dialog stays open and no result is reported.
                if (model.validateSelection()) {
                    dialogListener.setFileOptions(true, model.getArchivePath(), model.getDisplayFilePath());
                    dialogListener.finish();
                }
            } else if (obj == cancelButton) {
                dialogListener.setFileOptions(false, "", ""); // invalidate any return results
                dialogListener.finish();
            } else if (model.dialog.isVisible() && !busy) {
                busy = true;
                switch (button.getCommandId()) {
                case 0:
                    model.createDirectory();
                    refresh();
                    break;
                case 1:
                    model.deleteSelection();
                    refresh();
                    break;
                // The copy commands leave the listing unchanged, so no refresh follows them.
                case 2:
                    model.copySelection(1);
                    break;
                case 3:
                    model.copySelection(2);
                    break;
                case 4:
                    model.pasteClipboard();
                    refresh();
                    break;
                // Re-reads the typed path. If it fails to parse or set, "\\" is used instead. The
                // detail limit is raised to Integer.MAX_VALUE only for this one setDirectory, and
                // finally restores the previous value even if the call throws.
                case 5:
                    String dir = null;
                    try {
                        dir = pathField.getText();
                        model.setDirectoryPath(dir);
                    } catch (ParseException ex) {
                        dir = "\\";
                    } catch (Exception ex) {
                        ErrorLog.logError("Unable to refresh", ex);
                        dir = "\\";
                    }
                    int oldLimit = model.setDetailLimit(Integer.MAX_VALUE);
                    try {
                        model.setDirectory(dir);
                    } finally {
                        model.setDetailLimit(oldLimit);
                    }
                    refresh();
                    break;
                }
                model.dialog.closeOwner();
                busy = false;
            }
        } else if (obj instanceof TextInputField) {
            TextInputField field = (TextInputField)obj;
            if (field == pathField) {
                model.setDirectory(field.getText());
                refresh();
            } else if (field == nameField) {
                String next = nameField.getText();
                model.setFileName(next);
                okButton.setEnabled(next.length() > 0);
            }
        }
    }
    
    /**
     * Rebuilds the layout each time: host, toolbar and south panel are emptied first so a repeated
     * attach does not add components twice. Attribute 1003 adds the stretching path row, and 1010
     * adds the up, down and hide buttons. 1002 adds the filename label and field, 1011 adds OK and
     * 1012 adds Cancel. One GridBagConstraints is reused, so insets set in the path block stay on
     * every later component.
     */
    private void layoutComponents()
    {
        host.removeAll();
        toolbarPanel.removeAll();
        southPanel.removeAll();
        GridBagConstraints constraints;
        GridBagLayout layout;
        
        layout = (GridBagLayout)toolbarPanel.getLayout();
        constraints = new GridBagConstraints();
        if (model.isAttributeSet(1003)) {
            constraints.insets = new Insets(0, 1, 0, 1);
            constraints.fill   = GridBagConstraints.HORIZONTAL;
            constraints.gridx  = 0;
            constraints.gridy  = 0;
            constraints.gridwidth  = 1;
            constraints.gridheight = 1;
            constraints.weightx= 1;
            constraints.weighty= 0;
            toolbarPanel.add(pathRow);
            layout.setConstraints(pathRow, constraints);
        }
        if (model.isAttributeSet(1010)) {
            constraints.fill   = GridBagConstraints.BOTH;
            constraints.gridx  = 1;
            constraints.gridy  = 0;
            constraints.gridwidth  = 1;
            constraints.gridheight = 1;
            constraints.weightx= 0;
            constraints.weighty= 0;
            toolbarPanel.add(upButton);
            layout.setConstraints(upButton, constraints);
        }
        if (model.isAttributeSet(1010)) {
            constraints.fill   = GridBagConstraints.BOTH;
            constraints.gridx  = 2;
            constraints.gridy  = 0;
            constraints.gridwidth  = 1;
            constraints.gridheight = 1;
            constraints.weightx= 0;
            constraints.weighty= 0;
            toolbarPanel.add(downButton);
            layout.setConstraints(downButton, constraints);
        }
        if (model.isAttributeSet(1010)) {
            constraints.fill   = GridBagConstraints.BOTH;
            constraints.gridx  = 3;
            constraints.gridy  = 0;
            constraints.gridwidth  = 1;
            constraints.gridheight = 1;
            constraints.weightx= 0;
            constraints.weighty= 0;
            toolbarPanel.add(hideButton);
            layout.setConstraints(hideButton, constraints);
        }
        // j counts columns so that absent parts leave no gaps; i stays 0, giving a single row.
        int j = 0, i = 0;
        layout = (GridBagLayout)southPanel.getLayout();
        if (model.isAttributeSet(1002)) {
            // insert a filename field or label
            constraints.fill   = GridBagConstraints.HORIZONTAL;
            constraints.gridx  = j;
            constraints.gridy  = i;
            constraints.gridwidth  = 1;
            constraints.gridheight = 1;
            constraints.weightx= 0;
            constraints.weighty= 0;
            southPanel.add(filenameLabel);
            layout.setConstraints(filenameLabel, constraints);
            j++;
            // The name row inherits the label's settings except for column and horizontal weight.
            constraints.gridx  = j;
            constraints.weightx= 1;
            southPanel.add(nameRow);
            layout.setConstraints(nameRow, constraints);
            j++;
        }
        if (model.isAttributeSet(1011)) {
            constraints.fill   = GridBagConstraints.BOTH;
            constraints.gridx  = j;
            constraints.gridy  = i;
            constraints.gridwidth  = 1;
            constraints.gridheight = 1;
            constraints.weightx= 0;
            constraints.weighty= 0;
            southPanel.add(okButton);
            layout.setConstraints(okButton, constraints);
            j++;
        }
        if (model.isAttributeSet(1012)) {
            constraints.fill   = GridBagConstraints.BOTH;
            constraints.gridx  = j;
            constraints.gridy  = i;
            constraints.gridwidth  = 1;
            constraints.gridheight = 1;
            constraints.weightx= 0;
            constraints.weighty= 0;
            southPanel.add(cancelButton);
            layout.setConstraints(cancelButton, constraints);
            j++;
        }
        
        host.add(toolbarPanel, BorderLayout.NORTH);
        host.add(southPanel, BorderLayout.SOUTH);
        // The list sits in the scroll pane in the centre, with the vertical bar east and the
        // horizontal bar south.
        scrollPanel.add(fileList);
        centerPanel.add(scrollPanel, BorderLayout.CENTER);
        centerPanel.add(verticalScroll, BorderLayout.EAST);
        centerPanel.add(horizontalScroll, BorderLayout.SOUTH);
        host.add(centerPanel, BorderLayout.CENTER);
    }
    
    /**
     * Called on each attach: sets layouts, registers this panel on both text fields, and picks the
     * OK caption by model mode.
     */
    private void initComponents()
    {
        host.setFont(LookAndFeelConfig.mediumBoldFont);
        host.setLayout(new BorderLayout());
        southPanel.setLayout(new GridBagLayout());
        toolbarPanel.setLayout(new GridBagLayout());
        centerPanel.setLayout(new BorderLayout());
        pathField.addActionListener(this);
        pathField.addTextListener(this);
        nameField.addActionListener(this);
        nameField.addTextListener(this);
        okButton.setText(buttonLabels[model.getMode()]);
        layoutComponents();
    }
    
    /**
     * Only marks the strings as stale; they are reloaded on the next attach.
     */
    public void localeChanged()
    {
        localeDirty = true;
    }
    
    /**
     * Before the first refresh lastName is null, so this returns true.
     */
    public boolean isNameChanged()
    {
        return !nameField.getText().equals(lastName);
    }

}
