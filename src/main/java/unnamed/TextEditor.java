/*
 * Keeps an editable text buffer together with its caret, selection, line layout and scroll
 * position, and paints it into a region of a FocusableComponent in single-line, multi-line or
 * word-wrapped mode. Each edit changes buffer first, then relayout or the narrower updateLineWidth
 * rebuilds lineOffsets and contentWidth, then scrollToCaret either scrolls and repaints the whole
 * view or the caller repaints only the affected rows. lineOffsets is shared state whose meaning
 * depends on the mode: row start offsets when wrapping, per-line lengths counting the newline in
 * plain multi-line mode, and a single zero entry in single-line mode. Font metrics are fetched
 * from the view lazily and cached, and visibleRows stays 0 until setSize supplies a height. Text,
 * layout and scroll changes are reported through the ValueObserver.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.Serializable;

/**
 * Acts as its own clipboard owner, so copy and cut pass this editor to setContents.
 */
public class TextEditor implements ClipboardOwner,Serializable {
    /**
     * Only single-line, unwrapped editors get lineOffsets here; the other modes leave it null
     * until a layout pass allocates it through ensureLineCapacity.
     */
    public TextEditor(boolean multiLine,boolean wordWrap,FocusableComponent view,ValueObserver listener,int maxChars) {
        super();
        this.listener = listener;
        // A maxChars below 1 gives a growable buffer with initial capacity 32; otherwise the
        // buffer is fixed at maxChars chars and setText truncates longer text to fit.
        if (maxChars<1) {
            buffer = new CharArrayBuffer(32,true);
        } else {
            buffer = new CharArrayBuffer(maxChars,false);
        }
        this.multiLine = multiLine;
        this.wordWrap = wordWrap;
        this.view = view;
        bounds = view.getBounds();
        // The view's size is kept but the origin is zeroed, so paint's translate by bounds.x and
        // bounds.y starts at the view's own corner.
        bounds.y = bounds.x = 0;
        metrics = null;
        maskChar = '\0';
        editable = true;
        caret = 0;
        caretRow = 0;
        firstRow = 0;
        scrollX = 0;
        visibleRows = 0;
        longestLine = 0;
        contentWidth = 0;
        selecting = false;
        selectionStart = 0;
        selectionEnd = 0;
        if (!wordWrap && !multiLine) {
            lineOffsets = new int[1];
            lineOffsets[0] = 0;
            lineCount = 1;
        }
    }
    /**
     * Dropping the cache makes the next getMetrics call read the view's current font again.
     */
    public void resetMetrics() {
        metrics = null;
    }
    /**
     * Paints the visible rows from firstRow downward, one font height apart, splitting any row
     * that overlaps the selection into unselected, selected and unselected runs, and draws the
     * caret on caretRow only when the view is enabled and focused.
     */
    public void paint(Graphics g,boolean hasFocus) {
        Rectangle drawArea = new Rectangle(0,0,0,0);
        g.translate(bounds.x,bounds.y);
        TextRenderer pt = getPainter();
        Color fg = view.getForeground();
        Color bg = view.getBackground();
        Color ic = fg;
        boolean enabled = view.isEnabled();
        // Option bits passed to the renderer: 0x20 when focused, 0x10000 when the view allows
        // focus, 0x40 when disabled, and 4 added for selected runs.
        long paintOpt = 0L;
        if (hasFocus) {
            paintOpt |= 0x20L;
        }
        if (view.isFocusAllowed()) {
            paintOpt |= 0x10000L;
        }
        if (!enabled) {
            paintOpt |= 0x40L;
        }
        g.setFont(view.getFont());
        FontMetrics fm = g.getFontMetrics();
        char[] chars = buffer.getArray();
        // Masked text is drawn from a fresh array filled with maskChar, one per buffer char, so
        // the real chars never reach the renderer.
        if (!multiLine && !wordWrap && maskChar>0) {
            chars = new char[buffer.length()];
            for (int a=0; a<chars.length; a++) {
                chars[a] = maskChar;
            }
        }
        int rh = fm.getHeight();
        // One row beyond visibleRows is allowed, plus one more when a partial row fits, then the
        // limit is clamped to lineCount.
        int limit = firstRow+visibleRows+1;
        if (partialRow) {
            limit++;
        }
        if (limit >= lineCount) {
            limit = lineCount;
        }
        // Shifting left by scrollX lets every row be drawn from x = 0 and still appear
        // horizontally scrolled.
        g.translate(-scrollX,0);
        int src = selectionStart;
        int slen = selectionEnd;
        // The anchor may lie after the moving end, so the pair is swapped to get src at or below
        // slen.
        if (selecting && selectionEnd<selectionStart) {
            src = selectionEnd;
            slen = selectionStart;
        }
        boolean linesAsArray = (!wordWrap && multiLine);
        // a: row being painted, c: index into lineOffsets, b: start offset of the row
        int a = firstRow;
        int c = firstRow;
        int b;
        // In plain multi-line mode c indexes the row's own length; in the other modes c starts one
        // row ahead so lineOffsets[c] is the next row's start, and limit is raised by one so c can
        // reach lineCount, where the end is taken as the buffer length.
        if (linesAsArray) {
            b = getLineStart(firstRow);
        } else {
            b = lineOffsets[firstRow];
            c++;
            if (limit==lineCount) {
                limit++;
            }
        }
        while (c<limit) {
            int next;
            if (linesAsArray) {
                next = b+lineOffsets[c];
            } else if (c==lineCount) {
                next = buffer.length();
            } else {
                next = lineOffsets[c];
            }
            int len = next-b;
            // truncate crlf
            for (int z=len+b-1; len>0 && chars[z]=='\n'; z--,len--) {
                // do-nothing
            }
            // The row overlaps the selection when it starts before the selection end and ends
            // after its start.
            if (selecting && len+b>src && b<slen) {
                // some part select
                drawArea.x = 0;
                int x = b;
                int y = 0;
                // Example: row 10..15 with selection 12..20 draws 10..12 plainly, then sets x = 12
                // and y = 3 so the selected run is 12..15; nothing follows because 20 is past the
                // row end.
                if (src<len+b) {
                    if (src>b) {
                        // some text before select
                        g.setColor(fg);
                        pt.drawChars(g,chars,b,src-b,drawArea,bg,fg,paintOpt);
                        drawArea.x += fm.charsWidth(chars,b,src-b);
                        x = src;
                        y = len-(src-b);
                    } else {
                        y = len;
                    }
                }
                // When the selection ends inside the row, the selected run is cut to end at slen
                // and the remainder from slen to the row end is drawn afterwards.
                if (slen<len+b) {
                    // some text after select
                    y = slen-x;
                }
                int wv = fm.charsWidth(chars,x,y);
                drawArea.width = wv;
                drawArea.height = rh;
                pt.drawChars(g,chars,x,y,drawArea,bg,fg,paintOpt|4L);
                drawArea.x += wv;
                if (slen<len+b) {
                    g.setColor(fg);
                    pt.drawChars(g,chars,x+y,len+b-slen,drawArea,bg,fg,paintOpt);
                }
            } else {
                g.setColor(fg);
                pt.drawChars(g,chars,b,len,drawArea,bg,fg,paintOpt);
            }
            if (enabled && hasFocus && caretRow==a) {
                drawArea.x = 0;
                if (chars.length>0) {
                    // The caret x is the width of the chars from the row start up to the caret.
                    drawArea.x = fm.charsWidth(chars,b,caret-b);
                }
                drawArea.height = drawArea.y+rh-1;
                g.setColor(ic);
                pt.drawFlag(g,true,drawArea,paintOpt);
            }
            b = next;
            drawArea.y += rh;
            c++;
            a++;
        }
        g.translate(-bounds.x,-bounds.y);
    }
    /**
     * Layout needs a view with a font, a positive width and obtainable metrics; setText skips
     * relayout until all hold.
     */
    private boolean isReady() {
        if (view==null || view.getFont()==null || bounds.width<=0 || getMetrics()==null) {
            return false;
        }
        return true;
    }
    /**
     * Recomputes contentWidth and longestLine from scratch for plain multi-line and single-line
     * layouts; word-wrapped layouts compute their widths in layoutWrapped.
     */
    private void measureContent() {
        FontMetrics fm = getMetrics();
        char[] chars = buffer.getArray();
        contentWidth = 0;
        longestLine = 0;
        if (multiLine) {
            int offset = 0;
            for (int a=0; a<lineCount; a++) {
                // Each stored length counts the line's newline, so the measured width includes
                // that char.
                int aux = fm.charsWidth(chars,offset,lineOffsets[a]);
                if (aux>contentWidth) {
                    longestLine = a;
                    contentWidth = aux;
                }
                offset += lineOffsets[a];
            }
        } else
        if (!wordWrap) {
            // Masked width is the mask char's width times the char count, matching how paint draws
            // it.
            if (maskChar>0) {
                contentWidth = buffer.length()*fm.charWidth(maskChar);
            } else {
                contentWidth = fm.charsWidth(chars,0,buffer.length());
            }
            longestLine = 0;
        }
    }
    /**
     * Adjusts contentWidth after a one-char change of dw pixels on line: if line was the widest,
     * multi-line and wrapped modes only let it grow, while single-line adds dw either way; any
     * other line is measured again and takes over as widest if it now exceeds contentWidth.
     */
    private void updateLineWidth(int line,int dw) {
        int old = contentWidth;
        if (line==longestLine) {
            if (wordWrap || multiLine) {
                if (dw>0) {
                    contentWidth += dw;
                }
            } else {
                contentWidth += dw;
            }
        } else {
            int offset = getLineStart(line);
            char[] chars = buffer.getArray();
            int aux = (maskChar>0?getMetrics().charWidth(maskChar)*getLineLength(line):getMetrics().charsWidth(chars,offset,getLineLength(line)));
            if (aux>contentWidth) {
                contentWidth = aux;
                longestLine = line;
            }
        }
        if (old!=contentWidth) {
            // Only a real width change is reported, so typing inside a narrower line fires
            // nothing.
            fireLayoutChanged();
        }
    }
    /**
     * Called from scrollToCaret when a caret move scrolled the view.
     */
    private void fireScrolled() {
        if (listener!=null) {
            listener.addListener(this);
        }
    }
    /**
     * Reports that the line count, content width or scroll position changed.
     */
    private void fireLayoutChanged() {
        if (listener!=null) {
            listener.removeListener(this);
        }
    }
    /**
     * Reports that the buffer text changed; insert, insertChar and delete call it once per
     * successful edit.
     */
    private void fireTextChanged() {
        if (listener!=null) {
            listener.notifyListeners(this);
        }
    }
    /**
     * Derives caretRow from caret and then caretX; in wrapped mode the row is the last one whose
     * start is at or below caret, and in plain multi-line mode line lengths are summed until the
     * running total passes caret.
     */
    private void updateCaretLine() {
        int lineStart = 0;
        if (wordWrap) {
            int a = 1;
            int rb = lineCount;
            while (a<rb) {
                if (caret<lineOffsets[a]) {
                    // not here
                    break;
                }
                a++;
            }
            caretRow = a-1;
            lineStart = lineOffsets[caretRow];
        } else if (multiLine) {
            int len = 0;
            int ofs = 0;
            int lineno = 0;
            while (lineno<lineCount) {
                len += lineOffsets[lineno];
                if (caret<len) {
                    break;
                }
                ofs = len;
                lineno++;
            }
            // A caret at the very end of the buffer passes every line, so it is placed on the last
            // line.
            if (lineno==lineCount) {
                lineno--;
            }
            caretRow = lineno;
            lineStart = ofs;
        } else {
            caretRow = 0;
            lineStart = 0;
        }
        measureCaretX(lineStart);
    }
    /**
     * Returns null while the view has no font, which isReady and setSize check for.
     */
    private FontMetrics getMetrics() {
        if (metrics==null) {
            Font f = view.getFont();
            if (f!=null) {
                metrics = view.getFontMetrics(f);
            }
        }
        return metrics;
    }
    /**
     * Sets caretX to the pixel width of the chars from lineStart to caret on the caret's row.
     */
    private void measureCaretX(int lineStart) {
        FontMetrics fm = getMetrics();
        if (maskChar>0) {
            caretX = fm.charWidth(maskChar)*(caret-lineStart);
        } else {
            caretX = fm.charsWidth(buffer.getArray(),lineStart,caret-lineStart);
        }
    }
    /**
     * Must run before each write to lineOffsets[lineCount]: allocates 16 entries the first time
     * and doubles the array once every entry is used.
     */
    private void ensureLineCapacity() {
        if (lineOffsets==null) {
            lineOffsets = new int[16];
            lineOffsets[0] = 0;
            lineCount = 0;
        } else if (lineCount==lineOffsets.length) {
            int newl[] = new int[lineCount*2];
            System.arraycopy(lineOffsets,0,newl,0,lineCount);
            lineOffsets = null;
            lineOffsets = newl;
            newl = null;
        }
    }
    /**
     * Rebuilds the layout from startLine onward in the current mode; the single-line case only
     * remeasures the text and caret.
     */
    private void relayout(int startLine) {
        if (wordWrap) {
            layoutWrapped(startLine);
        } else
        if (multiLine) {
            layoutLines(startLine);
        } else {
            int oldW = contentWidth;
            measureContent();
            measureCaretX(0);
            if (oldW!=contentWidth) {
                fireLayoutChanged();
            }
        }
    }
    /**
     * Rebuilds the per-line length table from the start of startLine to the end of the buffer,
     * placing caretRow and caretX on the line that holds the caret, then remeasures all widths.
     */
    private void layoutLines(int startLine) {
        // A startLine past the existing rows is ignored, except 0, which allows the first layout
        // of an empty table.
        if (startLine!=0 && startLine>=lineCount) {
            return;
        }
        char[] chars = buffer.getArray();
        int max = buffer.length();
        int oldLineCount = lineCount;
        ensureLineCapacity();
        int start = getLineStart(startLine);
        int a = start;
        int offs = start;
        lineCount = startLine;
        while (a<=max) {
            if (a==max || chars[a]=='\n') {
                ensureLineCapacity();
                // Each length counts the newline; for "ab\ncd" the newline at 2 stores 3 and the
                // end of text at 5 stores 5 - 3 + 1 = 3.
                lineOffsets[lineCount] = a-offs+1;
                // The end-of-text case also catches a caret sitting after the final char.
                if (caret>=offs && (caret<=a || a==max)) {
                    caretRow = lineCount;
                    measureCaretX(offs);
                }
                offs = a+1;
                lineCount++;
            }
            a++;
        }
        // the last line has no line break
        lineOffsets[lineCount-1]--;
        int oldW = contentWidth;
        measureContent();
        if (lineCount!=oldLineCount || contentWidth!=oldW) {
            fireLayoutChanged();
        }
    }
    /**
     * Re-wraps text from the start of startLine: words end at whitespace, a word that would push
     * the row past bounds.width starts a new row at the word's first char, and each newline starts
     * a new row after it; a word wider than the view stays on an otherwise empty row because width
     * is 0 there.
     */
    private void layoutWrapped(int startLine) {
        if (startLine!=0 && startLine>=lineCount) {
            return;
        }
        int oldLineCount = lineCount;
        int oldContentWidth = contentWidth;
        // When the widest row lies past startLine, it is about to be re-wrapped, so width is first
        // recomputed from the rows before it.
        if (longestLine>startLine) {
            measureLinesBefore(startLine);
        }
        lineCount = startLine;
        // On the first layout lineOffsets is null and wrapping starts at offset 0.
        int off = (lineOffsets==null?0:lineOffsets[startLine]);
        Font font = view.getFont();
        FontMetrics fm = getMetrics();
        if (font!=null && fm!=null) {
            int wordStart = off;
            char[] chars = buffer.getArray();
            int max = buffer.length();
            int width = 0;
            ensureLineCapacity();
            lineOffsets[lineCount] = off;
            while (off<=max) {
                if (off==max || Character.isWhitespace(chars[off])) {
                    // unit is the width of the word that ends at off.
                    int unit = fm.charsWidth(chars,wordStart,off-wordStart);
                    if (width>0 && width+unit>bounds.width) {
                        // word does not fit: wrap before it
                        if (width>contentWidth) {
                            contentWidth = width;
                            longestLine = lineCount;
                        }
                        lineCount++;
                        ensureLineCapacity();
                        lineOffsets[lineCount] = wordStart;
                        width = unit;
                    } else {
                        width += unit;
                    }
                    if (off<max && chars[off]=='\n') {
                        if (width>contentWidth) {
                            contentWidth = width;
                            longestLine = lineCount;
                        }
                        lineCount++;
                        ensureLineCapacity();
                        lineOffsets[lineCount] = off+1;
                        width = 0;
                    } else
                    if (off<max) {
                        // The whitespace char itself is added to the row after the word.
                        width += fm.charWidth(chars[off]);
                    }
                    wordStart = off+1;
                }
                off++;
            }
            // Counts the row still open when the scan reaches the end of text.
            lineCount++;
            if (contentWidth<width) {
                contentWidth = width;
                longestLine = lineCount;
            }
            // The caret's row depends on the new row starts, so it is located again after
            // wrapping.
            updateCaretLine();
            if (oldLineCount!=lineCount || oldContentWidth!=contentWidth) {
                fireLayoutChanged();
            }
        }
    }
    /**
     * Recomputes contentWidth and longestLine from rows 0 to line - 2 only, using consecutive row
     * starts, with the buffer length standing in as the end of the last row.
     */
    private void measureLinesBefore(int line) {
        FontMetrics fm = getMetrics();
        char[] chars = buffer.getArray();
        int offs = 0;
        contentWidth = 0;
        longestLine = 0;
        for (int a=1; a<line;a++) {
            int cw = fm.charsWidth(chars,offs,(a==lineCount?buffer.length():lineOffsets[a])-offs);
            offs = (a==lineCount?buffer.length():lineOffsets[a]);
            if (cw>contentWidth) {
                contentWidth = cw;
                longestLine = a-1;
            }
        }
    }
    private int getLineStart(int line) {
        if (line==0) {
            return 0;
        } else
        if (line<lineCount) {
            if (!wordWrap && multiLine) {
                int a = 0;
                int sum = 0;
                while (a<line) {
                    sum += lineOffsets[a];
                    a++;
                }
                return sum;
            } else {
                return lineOffsets[line];
            }
        }
        return -1;
    }
    /**
     * In plain multi-line mode the stored length includes the newline; in the other modes it is
     * the gap to the next row start, or to the buffer end for the last row; -1 beyond lineCount.
     */
    private int getLineLength(int line) {
        if (line<lineCount) {
            if (!wordWrap && multiLine) {
                return lineOffsets[line];
            } else {
                int len = (line+1==lineCount?buffer.length()-lineOffsets[line]:lineOffsets[line+1]-lineOffsets[line]);
                return len;
            }
        }
        return -1;
    }
    private void repaintAll() {
        view.repaint();
    }
    /**
     * Repaints only the view strip covering the rows from rowFrom to rowTo after clamping them to
     * the visible rows; with firstRow 5, rows 6 to 7 and a 15 px height, the strip starts 15 px
     * down and is 30 px tall.
     */
    private void repaintLines(int rowFrom,int rowTo) {
        if (rowFrom>rowTo) {
            int aux = rowFrom;
            rowFrom = rowTo;
            rowTo = aux;
        }
        if (rowFrom<firstRow) {
            rowFrom = firstRow;
        }
        if (rowTo>firstRow+visibleRows-1) {
            rowTo = firstRow+visibleRows-1;
            if (partialRow) {
                rowTo++;
            }
        }
        if (rowFrom>rowTo) {
            return; // nothing to repaint
        }
        FontMetrics fm = getMetrics();
        int ry = (rowFrom-firstRow)*fm.getHeight();
        int rh = (rowTo-rowFrom+1)*fm.getHeight();
        view.repaint(bounds.x,bounds.y+ry,bounds.width,rh);
    }
    /**
     * Callers invoke this before moving the caret, to anchor a new selection at the old position,
     * and again afterwards, to move the selection end to the new caret.
     */
    private void extendSelection() {
        if (!selecting) {
            selecting = true;
            selectionStart = caret;
            selectionEnd = caret;
        } else if (caret!=selectionEnd) {
            selectionEnd = caret;
        }
    }
    /**
     * Returns true when a selection was dropped, which also repainted the whole view, so callers
     * can skip their own repaint.
     */
    private boolean clearSelection() {
        if (selecting) {
            selecting = false;
            view.repaint();
            return true;
        }
        return false;
    }
    /**
     * Removes the selected range and puts the caret at its lower end; line layout is left to the
     * caller to rebuild.
     */
    private boolean deleteSelection() {
        if (selecting) {
            selecting = false;
            int p = selectionStart;
            int len = selectionEnd;
            if (selectionEnd<selectionStart) {
                p = selectionEnd;
                len = selectionStart;
            }
            len -= p;
            buffer.removeRange(p,len);
            caret = p;
            return true;
        }
        return false;
    }
    /**
     * Moves firstRow and scrollX just enough to show the caret, recentering horizontally, then
     * resets scrolling that the content does not need; returns whether it scrolled, in which case
     * it already repainted the whole view.
     */
    private boolean scrollToCaret(boolean fireEvent) {
        boolean repaint = false;
        if (lineCount>1) {
            // vertical scroll
            if (caretRow<firstRow) {
                repaint = true;
                firstRow = caretRow;
            } else if (caretRow>=firstRow+visibleRows) {
                repaint = true;
                firstRow = caretRow-visibleRows+1;
            }
        }
        // horizontal scroll
        if (caretX<scrollX || caretX-scrollX>=bounds.width) {
            repaint = true;
            // The caret is recentered: with a 200 px view and caretX 350, scrollX becomes 250.
            scrollX = Math.max(0,caretX-bounds.width/2);
        }
        if (lineCount<=visibleRows) {
            // no vertical scroll required
            firstRow = 0;
        }
        if (contentWidth<=bounds.width) {
            // no h scroll required
            scrollX = 0;
        }
        if (repaint) {
            repaintAll();
            // Caret moves report a scroll, while edits report a layout change.
            if (fireEvent) {
                fireScrolled();
            } else {
                fireLayoutChanged();
            }
        }
        return repaint;
    }
    /**
     * Uses the mask char's width in masked mode so caret steps match the painted text.
     */
    private int charWidthAt(int pos) {
        return getMetrics().charWidth(maskChar>0?maskChar:buffer.charAt(pos));
    }

    // API
    public boolean insert(String text) {
        if (!editable) {
            return false;
        }
        boolean deleted = deleteSelection();
        if (deleted) {
            // After deleting, caretRow must match the new caret before it is used as the relayout
            // start.
            updateCaretLine();
        }
        boolean done = deleted;
        if (buffer.insert(text,caret)) {
            done = true;
            int oldRow = caretRow;
            caret += text.length();
            relayout(caretRow);
            if (!scrollToCaret(false)) {
                if (deleted) {
                    repaintAll();
                } else {
                    // Inserted text can add rows, so every row from the old caret row to the end
                    // is repainted.
                    repaintLines(oldRow,lineCount-1);
                }
            }
        }
        if (done) {
            fireTextChanged();
        }
        return done;
    }
    public void moveLeft(boolean extendSel) {
        if (extendSel) {
            extendSelection();
        } else {
            clearSelection();
        }
        moveCaretBack(true);
        if (extendSel) {
            extendSelection();
        }
    }
    /**
     * Steps the caret back one char, moving to the end of the previous row when it crosses the row
     * start; with fireEvent false, as used by backspace, it neither scrolls nor repaints.
     */
    private void moveCaretBack(boolean fireEvent) {
        if (caret<=0) {
            return;
        }
        int lineStart = getLineStart(caretRow);
        caret--;
        if (caret<lineStart) {
            // move to previous line
            caretRow--;
            measureCaretX(getLineStart(caretRow));
            if (!fireEvent) {
                return;
            }
            if (!scrollToCaret(true)) {
                repaintLines(caretRow,caretRow+1);
            }
        } else {
            // Within the row caretX is reduced by the width of the char now after the caret,
            // without remeasuring the row.
            caretX -= charWidthAt(caret);
            if (!fireEvent) {
                return;
            }
            if (!scrollToCaret(true)) {
                repaintLines(caretRow,caretRow);
            }
        }
    }
    /**
     * Advances one char, first adding that char's width to caretX, then moving to the next row and
     * remeasuring when the caret reaches that row's start.
     */
    public void moveRight(boolean extendSel) {
        if (caret>=buffer.length()) {
            // can't move
            return;
        }
        if (extendSel) {
            extendSelection();
        } else {
            clearSelection();
        }
        caretX += charWidthAt(caret);
        caret++;
        if (extendSel) {
            extendSelection();
        }
        if (caretRow<lineCount-1) {
            int nextLine = getLineStart(caretRow+1);
            if (caret>=nextLine) {
                // cross to next line
                caretRow++;
                measureCaretX(nextLine);
                if (!scrollToCaret(true)) {
                    repaintLines(caretRow-1,caretRow);
                }
                return;
            }
        }
        // just update caret in the current line
        if (!scrollToCaret(true)) {
            repaintLines(caretRow,caretRow);
        }
    }
    /**
     * Keeps the caret's column offset, capped at the previous row's length minus one so the caret
     * stops before that row's final char.
     */
    public void moveUp(boolean extendSel) {
        if (caretRow<=0) {
            return;
        }
        if (extendSel) {
            extendSelection();
        } else {
            clearSelection();
        }
        int offs = caret-getLineStart(caretRow);
        caretRow--;
        int pos = getLineStart(caretRow);
        caret = pos+Math.min(offs,getLineLength(caretRow)-1);
        measureCaretX(pos);
        if (extendSel) {
            extendSelection();
        }
        if (!scrollToCaret(true)) {
            repaintLines(caretRow,caretRow+1);
        }
    }
    /**
     * Keeps the caret's column offset, capped at the next row's length, minus one unless that row
     * is the last one.
     */
    public void moveDown(boolean extendSel) {
        if (caretRow>=lineCount-1) {
            return;
        }
        if (extendSel) {
            extendSelection();
        } else {
            clearSelection();
        }
        int offs = caret-getLineStart(caretRow);
        caretRow++;
        int pos = getLineStart(caretRow);
        int len = getLineLength(caretRow);
        if (caretRow<lineCount-1) {
            len--; // skip crlf at end of line
        }
        caret = pos+Math.min(offs,len);
        measureCaretX(pos);
        if (extendSel) {
            extendSelection();
        }
        if (!scrollToCaret(true)) {
            repaintLines(caretRow-1,caretRow);
        }
    }
    /**
     * Types one char at the caret, replacing any selection; plain chars in unwrapped text take a
     * fast path that updates caretX, the line length and the width incrementally, while a newline,
     * word wrap or a deleted selection trigger a relayout.
     */
    public boolean insertChar(char character) {
        if (!editable) {
            return false;
        }
        boolean deleted = deleteSelection();
        boolean done = deleted;
        if (buffer.insertChar(character,caret)) {
            caret++;
            done = true;
            if (deleted || character=='\n' || wordWrap) {
                // uncommon: don't optimize, simply fire again
                updateCaretLine();
                // Relayout starts one row before the caret row so the preceding row is laid out
                // again too.
                int startFrom = caretRow;
                if (startFrom>0) {
                    startFrom--;
                }
                relayout(startFrom);
                if (!scrollToCaret(false)) {
                    if (deleted) {
                        repaintAll();
                    } else {
                        repaintLines(startFrom,lineCount-1);
                    }
                }
            } else {
                int inc = charWidthAt(caret-1);
                caretX += inc;
                if (multiLine) {
                    // In plain multi-line mode the caret row's stored length grows by the typed
                    // char.
                    lineOffsets[caretRow]++;
                }
                updateLineWidth(caretRow,inc);
                if (!scrollToCaret(false)) {
                    repaintLines(caretRow,caretRow);
                }
            }
        }
        if (done) {
            fireTextChanged();
        }
        return done;
    }
    /**
     * Removes the selection if there is one; otherwise removes the char after the caret, or with
     * backspace steps back first and removes the char that was before it.
     */
    public boolean delete(boolean backspace) {
        if (!editable) {
            return false;
        }
        boolean done = deleteSelection();
        if (done) {
            updateCaretLine();
            relayout(caretRow);
            if (!scrollToCaret(false)) {
                repaintAll();
            }
        } else {
            if (backspace) {
                if (caret==0) {
                    return done; // nothing done
                }
                // Backspace reuses the caret move without scrolling, so the following removal and
                // its repaint act on the updated caret and row.
                moveCaretBack(false);
            }
            int len = buffer.length();
            if (caret<len) {
                char ch = buffer.charAt(caret);
                if (buffer.removeRange(caret,1)) {
                    done = true;
                    // Removing a newline joins two lines, and in wrapped mode any removal can move
                    // words between rows, so both cases relayout.
                    if (ch=='\n' || wordWrap) {
                        // uncommon: don't optimize, simply fire again
                        int startFrom = caretRow;
                        relayout(caretRow);
                        if (!scrollToCaret(false)) {
                            repaintLines(startFrom,lineCount);
                        }
                    } else {
                        if (multiLine) {
                            // The caret row's stored length shrinks by the removed char.
                            lineOffsets[caretRow]--;
                        }
                        updateLineWidth(caretRow,-getMetrics().charWidth(ch));
                        if (!scrollToCaret(false)) {
                            repaintLines(caretRow,caretRow);
                        }
                    }
                }
            }
        }
        if (done) {
            fireTextChanged();
        }
        return done;
    }
    /**
     * Does nothing when the caret is already at the row start, leaving any selection in place.
     */
    public void moveToLineStart(boolean extendSel) {
        int pos = getLineStart(caretRow);
        if (caret>pos) {
            if (extendSel) {
                extendSelection();
            } else {
                clearSelection();
            }
            caret = pos;
            caretX = 0;
            if (extendSel) {
                extendSelection();
            }
            if (!scrollToCaret(true)) {
                repaintLines(caretRow,caretRow);
            }
        }
    }
    /**
     * The row's end is before its newline unless it is the last row, which has none.
     */
    public void moveToLineEnd(boolean extendSel) {
        int len = getLineLength(caretRow);
        if (caretRow<lineCount-1) {
            len--; // crlf skip
        }
        int pos = getLineStart(caretRow)+len;
        if (caret<pos) {
            if (extendSel) {
                extendSelection();
            } else {
                clearSelection();
            }
            caret = pos;
            // pos - len is the row start, so caretX is measured across the whole row.
            measureCaretX(pos-len);
            if (extendSel) {
                extendSelection();
            }
            if (!scrollToCaret(true)) {
                repaintLines(caretRow,caretRow);
            }
        }
    }
    /**
     * Skips whitespace backwards, then the word before it, and stops at the word's first char;
     * with "foo bar" and the caret at 7 it lands on 4; does nothing when a mask char is set.
     */
    public void moveToPreviousWord(boolean extendSel) {
        if (maskChar>0 || caret<=0) {
            return;
        }
        if (extendSel) {
            extendSelection();
        } else {
            clearSelection();
        }
        int pos = caret;
        char[] chars = buffer.getArray();
        while (--pos>0 && Character.isWhitespace(chars[pos])) ;
        if (pos>0) {
            while (pos>0 && !Character.isWhitespace(chars[pos])) {
                pos--;
            }
            if (Character.isWhitespace(chars[pos])) {
                pos++;
            }
        }
        caret = pos;
        if (extendSel) {
            extendSelection();
        }
        int oldRow = caretRow;
        updateCaretLine();
        if (!scrollToCaret(true)) {
            repaintLines(oldRow,caretRow);
        }
    }
    /**
     * Skips the rest of the current word, then the whitespace after it; with "foo bar" and the
     * caret at 0 it lands on 4; does nothing when a mask char is set.
     */
    public void moveToNextWord(boolean extendSel) {
        if (maskChar>0) {
            return;
        }
        int max = buffer.length();
        if (caret<max) {
            if (extendSel) {
                extendSelection();
            } else {
                clearSelection();
            }
            int pos = caret;
            char[] chars = buffer.getArray();
            while (++pos<max && !Character.isWhitespace(chars[pos])) ;
            if (pos<max) {
                while (pos<max && Character.isWhitespace(chars[pos])) {
                    pos++;
                }
            }
            caret = pos;
            if (extendSel) {
                extendSelection();
            }
            int oldRow = caretRow;
            updateCaretLine();
            if (!scrollToCaret(true)) {
                repaintLines(oldRow,caretRow);
            }
        }
    }
    /**
     * Selects the caret's row including its newline and leaves the caret at the end of the
     * selection.
     */
    public void selectLine() {
        int lineStart = getLineStart(caretRow);
        int len = getLineLength(caretRow);
        clearSelection();
        selectionStart = lineStart;
        selectionEnd = lineStart+len; // should point at the char after NL
        caret = selectionEnd;
        selecting = true;
        updateCaretLine();
        repaintLines(caretRow,caretRow);
    }
    /**
     * Grows a range outwards from the chars on both sides of the caret until whitespace or the
     * text bounds; with "foo bar" and the caret at 5 it selects 4 to 7, and nothing changes when
     * the range is empty.
     */
    public void selectWord() {
        int start = caret;
        int end = caret;
        --start;
        ++end;
        char[] chars = buffer.getArray();
        int max = buffer.length();
        // select left
        while (start>=0 && !Character.isWhitespace(chars[start])) {
            start--;
        }
        if (start>=0) {
            if (Character.isWhitespace(chars[start])) {
                start++;
            }
        }
        // select right
        while (end<max && !Character.isWhitespace(chars[end])) {
            end++;
        }
        if (start<0) {
            start = 0;
        }
        if (end>max) {
            end = max;
        }
        if (start<end) {
            clearSelection();
            selectionStart = start;
            selectionEnd = end;
            selecting = true;
            caret = end;
            updateCaretLine();
            repaintLines(caretRow,caretRow);
        }
    }
    /**
     * Maps a point, relative to the text area, to a row from the font height and firstRow and to a
     * char by summing char widths until they pass x plus scrollX; with 8 px chars and x 20 the
     * caret lands two chars into the row.
     */
    public void setCaretAtPoint(int x,int y,boolean extendSel) {
        if (!extendSel) {
            clearSelection();
        }
        FontMetrics fm = getMetrics();
        int ty = firstRow+y/fm.getHeight();
        int tx = x+scrollX;
        if (tx<=0) {
            tx = 0;
        }
        // A point above the first row or below the last leaves the caret unchanged.
        if (ty<0 || ty>=lineCount) {
            return; // out of lines
        }
        int start = getLineStart(ty);
        int len = getLineLength(ty);
        char[] chars = buffer.getArray();
        int max = start+len;
        if (ty<lineCount-1) {
            max--; // up to crlf
        }
        int cw = 0;
        int a = start;
        while (a<max) {
            cw += fm.charWidth(chars[a]);
            if (cw>tx) {
                break;
            }
            a++;
        }
        if (a!=caret) {
            int oldrow = caretRow;
            if (extendSel) {
                extendSelection();
            }
            caret = a;
            caretRow = ty;
            measureCaretX(start);
            if (extendSel) {
                extendSelection();
            }
            if (!scrollToCaret(true)) {
                repaintLines(oldrow,caretRow);
            }
        }
    }
    final public boolean isSingleLine() {
        return (multiLine?false:true);
    }
    /**
     * Height sets visibleRows, and counts a partial row when the remainder is over half a row: 100
     * px with 15 px rows gives 6 rows and a partial one; the height is kept unchanged while
     * metrics are unavailable, and a new width relayouts multi-line and wrapped text.
     */
    public void setSize(int w,int h) {
        if (h!=bounds.height) {
            FontMetrics fm = getMetrics();
            if (fm!=null) {
                bounds.height = h;
                h = fm.getHeight();
                visibleRows = bounds.height/h;
                partialRow = bounds.height%h>h/2;
            }
        }
        if (w!=bounds.width) {
            bounds.width = w;
            if (wordWrap || multiLine) {
                relayout(0);
            }
        }
    }
    final public int getX() {
        return bounds.x;
    }
    final public int getY() {
        return bounds.y;
    }
    final public Rectangle getBounds() {
        return new Rectangle(bounds);
    }
    /**
     * Replaces the whole text, cutting it to a fixed buffer's capacity, resets caret, selection
     * and scroll, and relayouts only once isReady holds.
     */
    public void setText(String s) {
        selecting = false;
        if (!buffer.isGrowable() && s.length()>buffer.getCapacity()) {
            s = s.substring(0,buffer.getCapacity());
        }
        buffer.setText(s);
        caretX = 0;
        caretRow = 0;
        caret = 0;
        longestLine = 0;
        contentWidth = 0;
        if (isReady()) {
            relayout(0);
        }
        setFirstRow(0);
        fireLayoutChanged();
    }
    public String getText() {
        return buffer.toString();
    }
    /**
     * Returns the selected chars in ascending order, or null when nothing is selected.
     */
    public String getSelectedText() {
        if (selecting) {
            int start = selectionStart;
            int end = selectionEnd;
            if (selectionEnd<selectionStart) {
                start = selectionEnd;
                end = selectionStart;
            }
            return new String(buffer.getArray(),start,end-start);
        }
        return null;
    }
    public int getSelectionStart() {
        if (selecting) {
            return Math.min(selectionStart,selectionEnd);
        } else {
            return -1;
        }
    }
    public int getSelectionEnd() {
        if (selecting) {
            return Math.max(selectionStart,selectionEnd);
        } else {
            return -1;
        }
    }
    /**
     * Orders and clamps the range to the text, moves the caret to its end, and then marks it
     * selected; the order matters because setCaret clears any selection.
     */
    public void select(int selStart,int selEnd) {
        int len = buffer.length();
        if (selStart>selEnd) {
            int z = selStart;
            selStart = selEnd;
            selEnd = z;
        }
        if (selStart<0) {
            selStart = 0;
        }
        if (selEnd>len) {
            selEnd = len;
        }
        setCaret(selEnd);
        selecting = true;
        selectionStart = selStart;
        selectionEnd = selEnd;
        repaintAll();
    }
    /**
     * Positions outside 0 to the text length are ignored; otherwise it updates the caret's row and
     * x, drops any selection and scrolls or repaints.
     */
    public void setCaret(int p) {
        int len = buffer.length();
        if (p>=0 && p<=len) {
            caret = p;
            int oldRow = caretRow;
            updateCaretLine();
            boolean sel = clearSelection();
            if (!scrollToCaret(true) && !sel) {
                repaintLines(oldRow,caretRow);
            }
        }
    }
    public int getCaret() {
        return caret;
    }
    public int getLength() {
        return buffer.length();
    }
    public boolean isEditable() {
        return editable;
    }
    public void setEditable(boolean a) {
        editable = a;
    }
    public char getMaskChar() {
        return maskChar;
    }
    /**
     * Masking is only kept for single-line text without word wrap; in other modes the char is
     * forced to '\0'.
     */
    public void setMaskChar(char c) {
        if (multiLine || wordWrap) {
            c = '\0';
        }
        maskChar = c;
    }
    public boolean hasMaskChar() {
        return (maskChar=='\0'?false:true);
    }
    final public int getVisibleRows() {
        return visibleRows;
    }
    final public int getLineCount() {
        return lineCount;
    }
    final public int getFirstRow() {
        return firstRow;
    }
    /**
     * Values other than 0 that are not below lineCount are ignored.
     */
    final public void setFirstRow(int a) {
        if (a==0 || (a>0 && a<lineCount)) {
            firstRow = a;
            repaintAll();
        }
    }
    final public int getScrollX() {
        return scrollX;
    }
    /**
     * Clamps x to between 0 and how far the content is wider than the view: with 500 px of content
     * and a 200 px view, 400 becomes 300; narrower content always yields 0.
     */
    final public void setScrollX(int x) {
        x = Math.max(0,Math.min(contentWidth-bounds.width,x));
        if (x!=scrollX) {
            scrollX = x;
            repaintAll();
        }
    }
    final public int getContentWidth() {
        return contentWidth;
    }
    final public int getViewWidth() {
        return bounds.width;
    }
    public void lostOwnership(Clipboard clipboard,Transferable contents) {
    }
    /**
     * Does nothing for masked text or an empty or absent selection.
     */
    public void copy(Clipboard clipboard) {
        if (clipboard==null || hasMaskChar()) {
            return;
        }
        String s = getSelectedText();
        if (s!=null && s.length()>0) {
            clipboard.setContents(new StringSelection(s),this);
        }
    }
    /**
     * Takes the selected text before delete(false) removes the selection, and puts it on the
     * clipboard only when the deletion succeeded.
     */
    public boolean cut(Clipboard clipboard) {
        if (clipboard==null || hasMaskChar() || !isEditable()) {
            return false;
        }
        String s = getSelectedText();
        if (s!=null && s.length()>0) {
            boolean done = delete(false);
            if (done) {
                clipboard.setContents(new StringSelection(s),this);
                return done;
            }
        }
        return false;
    }
    /**
     * Reads the clipboard as a string and inserts it at the caret; any failure while reading the
     * contents returns false.
     */
    public boolean paste(Clipboard clipboard) {
        if (clipboard==null || hasMaskChar() || !isEditable()) {
            return false;
        }
        Transferable contents = clipboard.getContents(this);
        if (contents!=null) {
            try {
                Object chunk = contents.getTransferData(DataFlavor.stringFlavor);
                if (chunk!=null && chunk instanceof String) {
                    String txt = (String)chunk;
                    if (txt.length()>0) {
                        return insert(txt);
                    }
                }
            } catch (Exception e) {
                // unable to read
            }
        }
        return false;
    }
    /**
     * Fetches the renderer from ConfigLocator's toolkit on first use and keeps it.
     */
    public TextRenderer getPainter() {
        if (painter==null) {
            painter = ConfigLocator.getToolkit().getTextRenderer();
        }
        return painter;
    }
    /**
     * Swaps in a new buffer, growable when m is 0 or less, and copies the old text back through
     * setText, which trims it to the new capacity.
     */
    public void setMaxLength(int m) {
        CharArrayBuffer oldBuffer = buffer;
        if (m<=0) {
            this.buffer = new CharArrayBuffer(32,true);
        } else {
            this.buffer = new CharArrayBuffer(m,false);
        }
        setText(oldBuffer.toString());
    }
    // state:
    public FocusableComponent view; // view
    public ValueObserver listener; // event listener
    public Rectangle bounds; // area in parent where the text is displayed
    /**
     * Cleared by resetMetrics and refilled by getMetrics.
     */
    public FontMetrics metrics; // cached font metrics
    public CharArrayBuffer buffer; // buffer of chars
    public boolean editable; // false when read-only
    public char maskChar; // mask char, if set: single-line only, no wordwrap
    public int caret; // caret position in text buffer
    public int caretRow; // row in which caret resides
    /**
     * Pixel offset of the caret from its row start, before horizontal scrolling.
     */
    public int caretX; // caret position in pixels
    public boolean multiLine; // multiline flag
    public boolean wordWrap; // wordwrap flag
    public int[] lineOffsets; // line starts when wrapping, line lengths for plain multiline
    public int lineCount; // number of lines
    /**
     * Index of the row whose width is currently stored in contentWidth.
     */
    public int longestLine;
    public int contentWidth; // width of longest line
    public int firstRow; // first visible row
    public int visibleRows; // number of rows displayed
    /**
     * Set by setSize when the remaining height exceeds half a row.
     */
    public boolean partialRow; // a partially visible row fits below the full rows
    public int scrollX; // horizontal scroll in pixels
    /**
     * Selection anchor; it may be above or below selectionEnd, and readers order the two.
     */
    public int selectionStart;
    /**
     * Moving end of the selection, kept equal to the caret while extending.
     */
    public int selectionEnd;
    /**
     * When false, selectionStart and selectionEnd are ignored by painting and the getters.
     */
    public boolean selecting;
    public TextRenderer painter;
}
