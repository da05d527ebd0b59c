package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * List drawn as a header row followed by one row per entry, every row rowHeight pixels tall.
 * Clicking a heading selects a column and fires event id 2001; releasing over a data row fires id
 * 2000 with that row.
 */
public final class SelectionListBox extends BasePanel implements ItemSelectable {
    /**
     * The number of columns the SelectionListBox has.
     */
    public int columnCount = 0;

    public transient ItemListener itemListener;

    public int lastPressedRow = 0;

    /**
     * The width of the list when the column percentages were last set.
     */
    public int listWidth = 0;

    /**
     * The width of the area within which the list is drawn. This can be
     * different from {@link #listWidth}.
     */
    public int contentWidth;

    /**
     * The height of a row within the list.
     */
    public int rowHeight = 0;
    public int selectedIndex = -1;
    public int hoverIndex = -1;
    public RowSource rows;
    public FontMetrics metrics;
    public String[] headers;
    public boolean selectable = true;
    public int[] columnPercents;

    /**
     * The index of the first and last "visible" rows in the selection list. These values are valid
     * once the list has been painted
     */
    public int firstVisibleRow;
    public int lastVisibleRow;

    /**
     * Creates a new SelectionListBox.
     */
    public SelectionListBox() {

        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent event) {
                hover(SelectionListBox.this, event.getY());
            }

            public void mouseReleased(MouseEvent event) {
                if (getRowHeight(SelectionListBox.this) == 0) return;

                // Row 0 is the header, so subtracting one maps a y inside the header to -1 and the
                // first data row to 0. With rowHeight 20, y = 45 gives 45/20 - 1 = 1.
                int row = event.getY() / getRowHeight(SelectionListBox.this) - 1;

                if (row >= 0) {
                    fireRowEventFor(SelectionListBox.this, row);
                } else if (isSelectable(SelectionListBox.this)) {
                    int x = event.getX();
                    int width = getSize().width;
                    int i = 0;

                    while (i < getColumnCount(SelectionListBox.this) && x >= width * getColumnPercents(SelectionListBox.this)[i] / 100) i++;

                    // A click left of the first boundary gives -1, which selectRow would use as an
                    // array index.
                    selectRowFor(SelectionListBox.this, i - 1);
                }
            }
        });

        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent event) {
            }

            public void mouseDragged(MouseEvent event) {
                hover(SelectionListBox.this, event.getY());
            }
        });
    }

    public Object[] getSelectedObjects() {
        // means not much, as no objects can be selected
        return null;
    }

    /**
     * Sets the rows for this SelectionListBox.
     */
    public void setRows(Object rows) {
        // Throws ClassCastException unless the argument implements RowSource.
        this.rows = (RowSource) rows;
    }

    /**
     * The preferred size of the list. The height is based on the number of rows.
     */
    public Dimension preferredSize = null;

    public Dimension getPreferredSize() {
        // if there are rows, use that to determine the size
        if (rows != null) {
            if (preferredSize == null) preferredSize = new Dimension();

            // One extra row for the header plus two pixels of border. Width 1 leaves the width to
            // the layout.
            preferredSize.height = (rows.getRowCount() + 1) * getRowHeight() + 2;
            preferredSize.width = 1;
        } // otherwise use the configured default size
        else {
            if (preferredSize == null) {
                // Used only before rows are set. The size is cached on first use, so later config
                // changes are ignored.
                int width = LookAndFeelConfig.getInt("FD_width", 320);
                int height = LookAndFeelConfig.getInt("FD_height", 220);

                preferredSize = new Dimension(width, height);
            }
        }

        return preferredSize;
    }

    public int getRowHeight() {
        // rowHeight 0 means not yet measured. The first call also stores the FontMetrics that
        // paint uses to truncate text.
        if (rowHeight == 0) {
            metrics = LookAndFeelConfig.metricsFor(this);
            rowHeight = metrics.getHeight() + 4;
        }

        return rowHeight;
    }

    /**
     * Sets properties of the columns for this SelectionListBox.
     */
    public void setColumns(int count, String[] headings, int[] percents) {
        columnCount = count;
        headers = headings;

        // columnPercents needs columnCount + 1 entries, one boundary per column edge, starting at
        // 0 and ending at 100 for full width.
        setColumnPercents(percents);
    }

    public void setColumnPercents(int[] percents) {
        columnPercents = percents;
        // Records the width at this moment; selectRow uses it for heading highlights even after a
        // resize.
        listWidth = getSize().width;

        // Throws NullPointerException if called before this box has a parent.
        getParent().doLayout();
        repaint();
    }

    /**
     * Sets the selected index.
     */
    public void setSelectedIndex(int index) {
        // The index here is a column index, so it is bounded by columnCount, not by the row count.
        if (selectable && index < columnCount) selectedIndex = index;
    }

    /**
     * Returns the selected index.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Sets the headers for this SelectionListBox.
     */
    public void setHeaders(String[] values) {
        headers = values;
    }

    /**
     * Paints the SelectionListBox onto the screen.
     */
    public void paint(Graphics g) {
        // An invalid component may still have a stale size, so the parent is relaid and repainted
        // and this pass is skipped.
        if (!isValid()) {
            getParent().validate();
            getParent().repaint();
            return;
        }

        int columnOffsets[] = new int[columnCount + 1];

        contentWidth = getSize().width - 2;

        if (rowHeight == 0) rowHeight = getRowHeight();

        hoverIndex = -1;
        firstVisibleRow = -1;
        lastVisibleRow = -1;

        // Turns percents into pixel boundaries. With width 300 and {0,40,100}, the offsets are 0,
        // 120 and 300.
        for (int c = 0; c <= columnCount; c++) columnOffsets[c] = contentWidth * columnPercents[c] / 100;

        // find out whether last row of table is visible
        Rectangle clipRect = g.getClipBounds();

        if (rows == null) return;

        // Holds the row source's lock for the whole paint, so rows added from another thread
        // cannot change the count mid-paint when the source is a RowList.
        synchronized (rows) {
            int numRows = rows.getRowCount();

            // Index of the first data row touching the clip; the subtraction accounts for the
            // header row.
            int rowStart = (clipRect.y - rowHeight + 1) / rowHeight;
            if (rowStart < 0) rowStart = 0;

            // Adds one row of slack so rows cut by the top and bottom clip edges are still drawn.
            int rowEnd = rowStart + (clipRect.height + rowHeight) / rowHeight + 1;
            if (rowEnd > numRows) rowEnd = numRows;

            // The loop below lowers this to the last row that fits completely inside the clip
            // area.
            lastVisibleRow = rowEnd;

            // exclude rows partially obscured at bottom of clip area
            while ((lastVisibleRow + 1) * rowHeight > clipRect.y + clipRect.height) lastVisibleRow--;

            // paint background
            g.setColor(ThemeColour.control);
            g.fillRect(0, 0, getSize().width, getSize().height);

            // paint background
            g.setColor(ThemeColour.control);
            // Repaints the row area of the clip only; the full-size fill above already covers it.
            g.fillRect(0, clipRect.y, contentWidth, (rowEnd + 1) * rowHeight);

            // paint headings
            if (rowStart < 1) {
                g.setColor(ThemeColour.featureColour(12));
                g.fillRect(0, 1, contentWidth, rowHeight - 1);

                if (selectedIndex >= 0) {
                    g.setColor(ThemeColour.textText);
                    // The highlight spans from this column's boundary to the next; selectedIndex
                    // must be below columnCount.
                    g.fillRect(columnOffsets[selectedIndex], 1, columnOffsets[selectedIndex + 1] - columnOffsets[selectedIndex], rowHeight - 1);
                }

                g.setColor(ThemeColour.controlText);

                Font originalFont = g.getFont();
                g.setFont(LookAndFeelConfig.mediumBoldFont);

                for (int col = 0; col < columnCount; col++) {
                    // headers needs at least columnCount entries.
                    g.drawString(headers[col], columnOffsets[col] + 3, rowHeight - 4);
                }

                g.setFont(originalFont);
            }

            // paint rows
            firstVisibleRow = rowStart;
            while (firstVisibleRow * rowHeight < clipRect.y) firstVisibleRow++;

            int row = rowStart;

            while (row < rowEnd) {
                // row is incremented here, so below it is the screen slot (header is 0): data row
                // r is drawn in slot r + 1.
                TableRow dataRow = rows.getRow(row++);

                if (dataRow.isSelected()) {
                    g.setColor(ThemeColour.textHighlightText);
                    g.fillRect(0, row * rowHeight + 1, contentWidth, rowHeight - 1);
                    // hoverIndex is in screen-slot units, matching updateHover's y / rowHeight.
                    hoverIndex = row;
                }

                g.setColor(ThemeColour.textText);

                for (int col = 0; col < columnCount; col++) {
                    String msg = dataRow.getText(col);
                    int colWidth = columnOffsets[col + 1] - columnOffsets[col];

                    // chop long strings down to size
                    if (metrics.stringWidth(msg) > colWidth) {
                        char[] chars = msg.toCharArray();
                        int low = 1;
                        int high = chars.length;
                        int mid;

                        while (true) {
                            mid = low + (high - low) / 2;

                            // The search ends when the range can no longer narrow. mid never
                            // reaches the full length, because the whole string is already known
                            // to be too wide.
                            if (mid == high || mid == low) break;

                            int w = metrics.charsWidth(chars, 0, mid);

                            if (w > colWidth) high = mid;
                            else if (w < colWidth) low = mid;
                            else break;
                        }

                        // chop string and end it with ".."
                        if (mid >= 2) {
                            chars[mid - 2] = '.';
                            chars[mid - 1] = '.';
                        }
                        msg = String.copyValueOf(chars, 0, mid);
                    }

                    g.drawString(msg, columnOffsets[col] + 3, (row + 1) * rowHeight - 2);
                }

                g.setColor(ThemeColour.controlDkShadow);
                g.drawLine(0, row * rowHeight, contentWidth, row * rowHeight);
            }

            g.setColor(ThemeColour.controlDkShadow);
            g.drawLine(0, (row + 1) * rowHeight, contentWidth, (row + 1) * rowHeight);
            if (row < numRows) g.drawLine(1, (numRows + 1) * rowHeight, contentWidth, (numRows + 1) * rowHeight);

            for (int cx = 0; cx <= columnCount; cx++) {
                g.drawLine(columnOffsets[cx], clipRect.y, columnOffsets[cx], (rowEnd + 1) * rowHeight);
            }
        }
    }

    /**
     * Fires a row event.
     */
    private void fireRowEvent(final int rowIndex) {
        TableRow row;

        try {
            // A RowList returns null for an index past its size, so the event's item can be null
            // either way.
            row = rows.getRow(rowIndex);
        } catch (ArrayIndexOutOfBoundsException e) {
            row = null;
        }

        // ID 2000 marks a row event; listeners tell the two event kinds apart by this id.
        fireItemEvent(new ItemEvent(this, ItemEvent.ITEM_FIRST, row, 2000)); // row event
    }

    /**
     * Selects a row.
     */
    private void selectRow(final int columnIndex) {
        selectedIndex = columnIndex;

        ItemEvent event = new ItemEvent(this, ItemEvent.ITEM_FIRST, null, 2001); // heading event

        // Uses listWidth, captured in setColumnPercents, not the current width, so after a resize
        // the drawn highlight can sit off the painted column.
        int left = listWidth * columnPercents[columnIndex] / 100;
        int width = listWidth * columnPercents[columnIndex + 1] / 100 - left;

        // draw the heading selection
        Graphics g = GraphicsUtil.createGraphics(this);

        if (g != null) {
            // XOR drawing lets a second identical fill erase the highlight without a repaint.
            g.setXORMode(ThemeColour.activeCaption);
            g.setColor(ThemeColour.textHighlightText);
            g.fillRect(left, 1, width, rowHeight - 1);
            g.dispose();
        }

        fireItemEvent(event);
    }

    /**
     * Sets whether or not this SelectionListBox is selectable.
     */
    public void setSelectable(boolean value) {
        selectable = value;
    }

    /**
     * Adds an ItemListener to this SelectionListBox.
     */
    public synchronized void addItemListener(ItemListener l) {
        // AWTEventMulticaster chains listeners; itemListener is null while none are registered.
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    /**
     * Removes an ItemListener from this SelectionListBox.
     */
    public synchronized void removeItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

    /**
     * Fires an event.
     */
    public void fireItemEvent(ItemEvent event) {
        if (itemListener != null) itemListener.itemStateChanged(event);
    }

    /**
     * Updates the hovered over index.
     */
    private void updateHover(int y) {
        if (rowHeight == 0) return;

        int row = y / rowHeight;

        // Row 0 is the header and is never hovered. Skipping the current row stops the XOR toggle
        // from erasing its own highlight.
        if (row > 0 && row != hoverIndex) {
            Graphics g = GraphicsUtil.createGraphics(this);

            if (g != null) {
                g.setXORMode(Color.white);
                g.setColor(ThemeColour.textHighlightText);
                // XORs the old hover off, then the new one on. Rows outside the last painted
                // visible range are not drawn, which keeps the XOR pair balanced.
                if (hoverIndex >= firstVisibleRow && hoverIndex <= lastVisibleRow) g.fillRect(0, hoverIndex * rowHeight, contentWidth, rowHeight - 1);
                hoverIndex = row;
                if (hoverIndex >= firstVisibleRow && hoverIndex <= lastVisibleRow) g.fillRect(0, hoverIndex * rowHeight, contentWidth, rowHeight - 1);
                g.dispose();
            }
        }
    }

    /**
     * Updates the hovered over index at the given y-coordinate.
     */
    public static void hover(SelectionListBox listBox, int y) {
        listBox.updateHover(y);
    }

    /**
     * Gets the row height.
     */
    public static int getRowHeight(SelectionListBox listBox) {
        return listBox.rowHeight;
    }

    /**
     * Fires the row event.
     */
    public static void fireRowEventFor(SelectionListBox listBox, final int rowIndex) {
        listBox.fireRowEvent(rowIndex);
    }

    /**
     * Gets whether or not this SelectionListBox is selectable.
     */
    public static boolean isSelectable(SelectionListBox listBox) {
        return listBox.selectable;
    }

    /**
     * Gets the column count.
     */
    public static int getColumnCount(SelectionListBox listBox) {
        return listBox.columnCount;
    }

    /**
     * Gets the column percents.
     */
    public static int[] getColumnPercents(SelectionListBox listBox) {
        return listBox.columnPercents;
    }

    /**
     * Selects the row for this SelectionListBox.
     */
    public static void selectRowFor(SelectionListBox listBox, final int columnIndex) {
        listBox.selectRow(columnIndex);
    }
}
