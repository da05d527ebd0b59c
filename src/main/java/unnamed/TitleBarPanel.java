/*
 * A dialog window that paints its own title bar above one content panel and handles dragging to
 * move and resize itself. Bits 1, 2, 4, 8, 16 and 64 of flags are read by hasRightResize,
 * hasLeftResize, isResizable, hasTopResize, hasIconSlot and hasCompactButtons. doLayout, paint,
 * getPreferredSize and getInsets all work out the title bar height the same way. The renderer from
 * getRenderer supplies insets, spans, margins and border painting, given the bits from
 * getEventFlags. processEvent drives the mouse handling: a press chooses a drag mode, drags move
 * or resize the window, and a release ends the drag.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class TitleBarPanel extends DialogWindow {
    /**
     * Starts at 31, setting bits 1, 2, 4, 8 and 16 and leaving 64 clear.
     */
    public int flags;
    // 0 = none, 1 = move by title bar, 2..5 = resize from left, right, top, bottom edge
    public int dragMode;
    /**
     * Press position in this window's coordinates; after each step the right and bottom resize
     * drags replace it with the new size minus one.
     */
    public int dragStartX;
    public int dragStartY;
    public String title;
    public BorderedContainer contentPanel;
    public Font titleFont;
    public Rectangle titleBounds;
    public Bordered renderer;
    /**
     * Size recorded by setBounds while hidden. It stays 0 until such a call, so a visible
     * setBounds before then is capped to 0 by 0.
     */
    public int lastHeight;
    public int lastWidth;

    public TitleBarPanel(AppContext context, boolean modal, String title, boolean persistent) {
        super(context, modal, false, persistent);
        this.dragMode = 0;
        this.title = title;
        this.titleFont = null;
        this.flags = 31;
        this.titleBounds = null;
        this.contentPanel = new BasePanel();
        // addImpl is overridden below to ignore every call, so the content panel is attached
        // through the superclass method.
        super.addImpl(this.contentPanel, null, 0);
        // 48 combines the mouse and mouse-motion event masks, so processEvent receives presses,
        // releases, moves, drags, enters and exits without any listener.
        this.enableEvents(48L);
    }

    /**
     * Created on first use from the toolkit and cached after that.
     */
    public final Bordered getRenderer() {
        if (this.renderer == null) {
            this.renderer = ConfigLocator.getToolkit().getBordered();
        }
        return this.renderer;
    }

    public final boolean hasIconSlot() {
        if ((this.flags & 16) != 16) {
            return false;
        }
        return true;
    }

    public final boolean hasTopResize() {
        if ((this.flags & 8) != 8) {
            return false;
        }
        return true;
    }

    public final boolean hasLeftResize() {
        if ((this.flags & 2) != 2) {
            return false;
        }
        return true;
    }

    public final boolean hasRightResize() {
        if ((this.flags & 1) != 1) {
            return false;
        }
        return true;
    }

    public final boolean hasCompactButtons() {
        if ((this.flags & 64) != 64) {
            return false;
        }
        return true;
    }

    /**
     * Returns true whatever the flags; getEventFlags, doLayout, paint and processEvent all consult
     * it.
     */
    public final boolean isPersistent() {
        return true;
    }

    /**
     * Bit 4 gates the side bits. setLeftResize and setRightResize change nothing while it is
     * clear, and doLayout and paint reserve spans for bits 2 and 1 only when it is set.
     */
    public final boolean isResizable() {
        if ((this.flags & 4) != 4) {
            return false;
        }
        return true;
    }

    /**
     * While visible, the size is capped at the size last set while hidden, and the box is centred
     * on the centre of the requested box. Example: with last size 400x300, a call of
     * (0, 0, 600, 200) gives bounds (100, 0, 400, 200).
     */
    public void setBounds(int x, int y, int width, int height) {
        int actualWidth = 0;
        int actualHeight = 0;

        if (this.isVisible()) {
            // Integer halves are used, so an odd width or height can sit one pixel off the exact
            // centre.
            int centerX = x + width / 2;
            int centerY = y + height / 2;
            actualWidth = width;
            if (width > this.lastWidth) {
                actualWidth = this.lastWidth;
            }

            actualHeight = height;
            if (height > this.lastHeight) {
                actualHeight = this.lastHeight;
            }

            super.setBounds(centerX - actualWidth / 2, centerY - actualHeight / 2, actualWidth, actualHeight);
            // Layout is redone because the size may have been capped.
            this.doLayout();
        } else {
            this.lastWidth = width;
            this.lastHeight = height;
            super.setBounds(x, y, width, height);
        }
    }

    public final void setIconSlot(boolean flag) {
        this.setFlag(16, flag);
    }

    public final void setTopResize(boolean flag) {
        this.setFlag(8, flag);
    }

    public final void setLeftResize(boolean flag) {
        if (this.isResizable()) {
            this.setFlag(2, flag);
        }
    }

    public final void setRightResize(boolean flag) {
        if (this.isResizable()) {
            this.setFlag(1, flag);
        }
    }

    /**
     * Mask 7 covers bits 1, 2 and 4, so turning resizing off also clears both side bits, and
     * turning it on sets all three.
     */
    public final void setResizable(boolean flag) {
        this.setFlag(7, flag);
    }

    /**
     * Handles several bits at once when the mask has them; returns whether any bit changed, a
     * result the callers here ignore.
     */
    private final boolean setFlag(int flagMask, boolean value) {
        int oldFlags = this.flags;
        if (value) {
            this.flags |= flagMask;
        } else {
            this.flags &= ~flagMask;
        }

        return (oldFlags != this.flags);
    }

    public BorderedContainer getContentPanel() {
        return this.contentPanel;
    }

    /**
     * Container.add calls end here and are dropped; children belong in getContentPanel().
     */
    public void addImpl(Component component, Object constraints, int index) {

    }

    /**
     * Removal requests are ignored, so the content panel cannot be detached this way.
     */
    public void remove(Component component) {

    }

    /**
     * Ignored; the border is painted by the renderer in paint.
     */
    public void setBorder(InsetsProvider border) {

    }

    public void setTitleFont(Font font) {
        this.titleFont = font;
    }

    /**
     * Falls back to the component font while no title font is set.
     */
    public Font getTitleFont() {
        if (this.titleFont == null) {
            return this.getFont();
        } else {
            return this.titleFont;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void doLayout() {
        // In compact mode the content panel is hidden. Otherwise it fills the area inside
        // getInsets(), whose top includes the title bar height.
        Rectangle bounds = this.getBounds();
        if (this.hasCompactButtons()) {
            this.contentPanel.setVisible(false);
        } else {
            this.contentPanel.setVisible(true);
            Insets insets = this.getInsets();
            int w = bounds.width - insets.left - insets.right;
            int h = bounds.height - insets.top - insets.bottom;
            this.contentPanel.setBounds(insets.left, insets.top, w, h);
        }

        Bordered bordered = this.getRenderer();
        Insets insets = bordered.getInsets(this.getEventFlags());
        int rightMargin = bordered.getRightMargin();
        FontMetrics metrics = this.getFontMetrics(this.getTitleFont());
        int leftMargin = bordered.getLeftMargin();
        // Same rule as getInsets: left margin 12 and font height 15 give 17, while margin 10 and
        // font 12 give 14, which is raised to 18.
        int titleHeight = Math.max(leftMargin, metrics.getHeight()) + 2;
        if (titleHeight < 16) {
            titleHeight = 18;
        }

        bounds.x = insets.left;
        bounds.y = insets.top;
        // Centres a strip of leftMargin height in the title bar; a title height of 18 and a margin
        // of 12 give an offset of 3.
        bounds.y += (titleHeight - leftMargin) / 2;
        bounds.height = leftMargin;
        bordered.isReversed();
        boolean fixed = bordered.isFixed();
        int iconWidth;
        if (fixed && this.hasIconSlot()) {
            iconWidth = bordered.getSpan(0);
            ++bounds.x;
            bounds.x += iconWidth + 1;
            bounds.width -= iconWidth + 2;
        }

        // From here the rectangle works leftwards from the right edge. It reserves the icon span
        // when the renderer is not fixed, then one span for each enabled side bit, each followed
        // by rightMargin.
        bounds.x += bounds.width - insets.right - 1;
        if (!fixed && this.hasIconSlot()) {
            bounds.width = bordered.getSpan(0);
            bounds.x -= bounds.width + 2;
        }

        if (this.isResizable()) {
            if (this.hasRightResize()) {
                bounds.width = bordered.getSpan(this.isPersistent() ? 3 : 1);
                bounds.x -= bounds.width + rightMargin;
            }

            if (this.hasLeftResize()) {
                bounds.width = bordered.getSpan(this.hasCompactButtons() ? 3 : 2);
                bounds.x -= bounds.width + rightMargin;
            }
        }

        super.doLayout();
    }

    public void paint(Graphics g) {
        // While paintLockCount is non-zero nothing is painted, children included, because
        // super.paint is not reached.
        if (super.paintLockCount == 0) {
            Bordered bordered = this.getRenderer();
            long eventFlags = this.getEventFlags();
            Rectangle bounds = this.getBounds();
            Font oldFont = g.getFont();
            bounds.y = 0;
            // getBounds is in parent coordinates, so the origin is reset to paint across the whole
            // window.
            bounds.x = 0;
            bordered.paintBorder(g, bounds, eventFlags, this);
            Insets insets = bordered.getInsets(eventFlags);
            g.setFont(this.getTitleFont());
            FontMetrics fm = g.getFontMetrics();
            int leftMargin = bordered.getLeftMargin();
            int fontHeight = fm.getHeight();
            int titleHeight = Math.max(leftMargin, fontHeight) + 2;
            if (titleHeight < 16) {
                titleHeight = 18;
            }

            int rightMargin = bordered.getRightMargin();
            boolean fixed = bordered.isFixed();
            bounds.x += insets.left;
            bounds.y += insets.top;
            // Fills the title strip inside the renderer insets before the text is drawn over it.
            g.setColor(ThemeColour.featureColour(12));
            bounds.width -= insets.left + insets.right;
            g.fillRect(bounds.x, bounds.y, bounds.width, titleHeight);
            int textStart;
            // With a fixed renderer the icon span sits on the left, and the text starts after it.
            if (fixed && this.hasIconSlot()) {
                textStart = bordered.getSpan(0);
                bounds.width -= textStart + 2;
                bounds.x += textStart + 2;
            }

            ++bounds.x;
            textStart = bounds.x;
            // Centres the font height in the title strip; the baseline is textY plus the ascent.
            int textY = bounds.y + (titleHeight - fontHeight) / 2;
            bounds.x += bounds.width - insets.right - 1;
            bounds.y += (titleHeight - leftMargin) / 2;
            bounds.height = leftMargin;
            if (!fixed && this.hasIconSlot()) {
                bounds.width = bordered.getSpan(0);
                bounds.x -= bounds.width + 2;
            }

            // The same right-to-left reservation as doLayout, leaving bounds.x at the left edge of
            // the leftmost reserved span.
            if (this.isResizable()) {
                if (this.hasRightResize()) {
                    bounds.width = bordered.getSpan(this.isPersistent() ? 3 : 1);
                    bounds.x -= bounds.width + rightMargin;
                }

                if (this.hasLeftResize()) {
                    bounds.width = bordered.getSpan(this.hasCompactButtons() ? 3 : 2);
                    bounds.x -= bounds.width + rightMargin;
                }
            }

            if (this.title != null) {
                // Example with no spans reserved: insets of 4 on each side and a width of 200 give
                // textStart 5, a strip width of 192 and bounds.x 192, leaving 185 pixels that
                // truncateText shortens the title to fit.
                int availableWidth = bounds.x - textStart - 2;
                String title = TextUtils.truncateText(this.title, fm, availableWidth);
                g.setColor(ThemeColour.controlText);
                g.drawString(title, textStart, textY + fm.getAscent());
            }

            // The old font is restored before the children paint.
            g.setFont(oldFont);
            super.paint(g);
        }
    }

    public Dimension getPreferredSize() {
        // Content preferred size, plus renderer insets, plus the title bar height.
        Dimension size = this.contentPanel.getPreferredSize();
        Bordered border = this.getRenderer();
        Insets insets = border.getInsets(this.getEventFlags());
        size.width += insets.left + insets.right;
        size.height += insets.top + insets.bottom;
        FontMetrics metrics = this.getFontMetrics(this.getTitleFont());
        int titleHeight = Math.max(border.getLeftMargin(), metrics.getHeight()) + 2;
        if (titleHeight < 16) {
            titleHeight = 18;
        }

        size.height += titleHeight;
        return size;
    }

    public Insets getInsets() {
        Bordered bordered = this.getRenderer();
        Insets insets = bordered.getInsets(this.getEventFlags());
        int leftMargin = bordered.getLeftMargin();
        // A null title font or null metrics counts as height 0. The title height then rests on the
        // left margin alone and is raised to 18 when under 16.
        int fontHeight = 0;
        Font titleFont = this.getTitleFont();
        if (titleFont != null) {
            FontMetrics metrics = this.getFontMetrics(titleFont);
            fontHeight = metrics != null ? metrics.getHeight() : 0;
        }

        int titleHeight = Math.max(fontHeight, leftMargin) + 2;
        if (titleHeight < 16) {
            titleHeight = 18;
        }

        // Only the top inset grows; doLayout uses these insets to place the content panel below
        // the title bar.
        insets.top += titleHeight;
        return insets;
    }

    public long getEventFlags() {
        // Bit 32 is always added, 512 in compact mode and 16 when persistent; the renderer
        // receives these when asked for insets or to paint the border.
        long flags = super.getEventFlags() | 32L;
        if (this.hasCompactButtons()) {
            flags |= 512L;
        }

        if (this.isPersistent()) {
            flags |= 16L;
        }

        return flags;
    }

    public void processEvent(AWTEvent event) {
        if (this.isEnabled() && event instanceof MouseEvent) {
            MouseEvent mouse = (MouseEvent) event;
            int y = mouse.getY();
            int x = mouse.getX();
            Dimension size;
            Bordered bordered;
            Cursor cursor;
            Insets insets;
            int spanWidth;
            switch (mouse.getID()) {
            // Press: edges are tested left, right, top, then bottom, so a corner press counts as a
            // side edge.
            case 501:
                this.dragMode = 0;
                if (this.isResizable() && !this.hasCompactButtons() && !this.isPersistent()) {
                    bordered = this.getRenderer();
                    size = this.getSize();
                    insets = bordered.getInsets(this.getEventFlags());
                    if (x < insets.left) {
                        this.dragMode = 2;
                    } else if (x >= size.width - insets.right) {
                        this.dragMode = 3;
                    } else if (y < insets.top) {
                        this.dragMode = 4;
                    } else if (y >= size.height - insets.bottom) {
                        this.dragMode = 5;
                    }
                }

                // this.getInsets().top includes the title bar, so with bit 8 set a press inside
                // the title area starts a move.
                if (this.dragMode == 0 && this.hasTopResize() && !this.isPersistent() && y < this.getInsets().top) {
                    this.dragMode = 1;
                }

                // Any drag mode records the press point and brings the window to the front.
                if (this.dragMode != 0) {
                    this.dragStartX = mouse.getX();
                    this.dragStartY = mouse.getY();
                    this.bringToFront();
                }
                break;
            case 502:
                // After an edge resize the cursor is reset and the window is re-validated and
                // repainted; a move skips this.
                if (this.dragMode != 0 && this.dragMode != 1) {
                    this.setCursor(Cursor.getPredefinedCursor(0));
                    this.invalidate();
                    this.validate();
                    this.repaint();
                }

                this.dragMode = 0;
                break;
            case 503:
                // Hover picks the west, east, north or south resize cursor using the same edge
                // order as a press, and calls setCursor only when the choice differs from the
                // current cursor.
                if (this.isResizable() && !this.hasCompactButtons() && !this.isPersistent()) {
                    bordered = this.getRenderer();
                    size = this.getSize();
                    cursor = Cursor.getPredefinedCursor(0);
                    Cursor oldCursor = this.getCursor();
                    insets = bordered.getInsets(this.getEventFlags());
                    if (x < insets.left) {
                        cursor = Cursor.getPredefinedCursor(10);
                    } else if (x >= size.width - insets.right) {
                        cursor = Cursor.getPredefinedCursor(11);
                    } else if (y < insets.top) {
                        cursor = Cursor.getPredefinedCursor(8);
                    } else if (y >= size.height - insets.bottom) {
                        cursor = Cursor.getPredefinedCursor(9);
                    }

                    if (cursor != oldCursor) {
                        this.setCursor(cursor);
                    }
                }
                break;
            case 504:
                // Entering the window during a drag re-applies the current cursor.
                if (this.dragMode != 0) {
                    this.setCursor(this.getCursor());
                }
                break;
            case 505:
                this.setCursor(Cursor.getPredefinedCursor(0));
                break;
            case 506:
                if (this.dragMode != 0) {
                    // mx and my are the pointer in parent coordinates, clamped to 0 through parent
                    // size minus one.
                    Dimension pSize = this.getParent().getSize();
                    size = this.getSize();
                    Point location = this.getLocation();
                    int mx = Math.max(Math.min(x + location.x, pSize.width - 1), 0);
                    int my = Math.max(Math.min(y + location.y, pSize.height - 1), 0);
                    switch (this.dragMode) {
                    case 1:
                        // Example: location (50, 40), a press at (10, 5) and the pointer at (30,
                        // 12) give mx 80 and my 52, so the window moves by (20, 7) to (70, 47).
                        spanWidth = mx - location.x - this.dragStartX;
                        int dy = my - location.y - this.dragStartY;
                        if (spanWidth != 0 || dy != 0) {
                            this.setLocation(location.x + spanWidth, location.y + dy);
                        }
                        break;
                    case 2:
                        // Left edge: width changes opposite to the pointer and never drops below
                        // 100, while x shifts by the same amount so the right edge stays. For
                        // example, width 300 at x 50 and a delta of -20 give width 320 at x 30.
                        // The call goes through this class's setBounds, which caps the size while
                        // visible.
                        spanWidth = mouse.getX() - this.dragStartX;
                        if (spanWidth != 0) {
                            int newWidth = Math.max(size.width - spanWidth, 100);
                            if (newWidth != pSize.width) {
                                spanWidth = size.width - newWidth;
                                this.setBounds(location.x + spanWidth, location.y, newWidth, size.height);
                                this.doLayout();
                            }
                        }
                        break;
                    case 3:
                        // Right edge: width grows with the pointer, never below 100, and
                        // dragStartX moves to the new right edge. For example, width 300, a press
                        // at 299 and the pointer at 310 give width 311 and dragStartX 310.
                        spanWidth = mouse.getX() - this.dragStartX;
                        if (spanWidth != 0) {
                            int newWidth = Math.max(size.width + spanWidth, 100);
                            if (newWidth != pSize.width) {
                                this.dragStartX = newWidth - 1;
                                this.setSize(newWidth, size.height);
                                this.doLayout();
                            }
                        }
                        break;
                    case 4:
                        spanWidth = mouse.getY() - this.dragStartY;
                        if (spanWidth != 0) {
                            int newHeight = Math.max(size.height - spanWidth, 100);
                            if (newHeight != pSize.height) {
                                int newTop = Math.max(0, location.y + (size.height - newHeight));
                                if (newTop != location.y) {
                                    this.setBounds(location.x, my, size.width, newTop - (my - newTop));
                                    this.doLayout();
                                }
                            }
                        }
                        break;
                    case 5:
                        // Bottom edge: the height counterpart of the right-edge case, with
                        // dragStartY moved to the new height minus one.
                        spanWidth = mouse.getY() - this.dragStartY;
                        if (spanWidth != 0) {
                            int newHeight = Math.max(size.height + spanWidth, 100);
                            if (newHeight != pSize.height) {
                                this.dragStartY = newHeight - 1;
                                this.setSize(size.width, newHeight);
                                this.doLayout();
                            }
                        }
                    }
                }
            }
        }

        super.processEvent(event);
    }
}
