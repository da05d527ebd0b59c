package unnamed;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class DualScrollPanel extends BorderedContainer implements AdjustmentListener
{
    /** First and second adjustables. */
    public Adjustable firstAdjustable = null;
    public Adjustable secondAdjustable = null;

    /** Horizontal or vertical? */
    public int orientation;

    /** Currently updating scrollbars. */
    public boolean updating = false;

    /** Creates a panel. */
    public DualScrollPanel()
    {
	this(null, Adjustable.HORIZONTAL);
    }

    /** Creates a panel. */
    public DualScrollPanel(Component c)
    {
	this(c, Adjustable.HORIZONTAL);
    }

    /** Creates a panel with the given orientation. */
    public DualScrollPanel(Component c, int orientation)
    {
	this.orientation = orientation;
	if (c != null)
	    add(c);
    }

    /** Returns the preferred size for this panel.*/
    public Dimension getPreferredSize()
    {
	// Children sit side by side along the orientation: sizes add along it and take the maximum
	// across it.
	int scrollCount = getComponentCount();

	if (scrollCount > 0) {
	    Dimension result = new Dimension(0, 0);
	    for (int i = 0; i < scrollCount; ++i) {
		Dimension scr = getComponent(i).getPreferredSize();
		if (orientation == Adjustable.HORIZONTAL) {
		    result.height = Math.max(result.height, scr.height);
		    result.width += scr.width;
		} else {
		    result.width = Math.max(result.width, scr.width);
		    result.height += scr.height;
		}
	    }
	    Insets in = getInsets();
	    result.width += in.left + in.right;
	    result.height += in.top + in.bottom;
	    return result;
	} else {
	    return super.getPreferredSize();
	}
    }

    /** Layout all the elements of this panel. */
    public void doLayout()
    {
    	int scrollCount = getComponentCount();

    	if (scrollCount > 0) {
   	    Dimension size = getSize();
	    Insets in = getInsets();
	    size.width  -= in.left + in.right;
	    size.height -= in.top + in.bottom;

	    int scrollSize = (orientation == Adjustable.HORIZONTAL) ? size.width : size.height;
	    int partSize   = scrollSize/scrollCount;

	    for (int i = 0; i < scrollCount; ++i) {
		Component scr = getComponent(i);
		// The last child takes the remainder. Example: 101 pixels over 3 gives 33, 33, 35.
		if (i == scrollCount - 1)
		    partSize = scrollSize;

		if (orientation == Adjustable.HORIZONTAL) {
		    scr.setBounds(in.left, in.top, partSize, size.height);
		    in.left += partSize;
		} else {
		    scr.setBounds(in.left, in.top, size.width, partSize);
		    in.top += partSize;
		}
		scrollSize -= partSize;
	    }
	    updateScrollBars();
	}
    }

    /** Uninstall any listeners associated with the previous
     * second adjustable, and install any listeners for the new
     * second adjustable. */
    public void setSecondAdjustable(Adjustable a)
    {
	// Detaches from the old adjustable before replacing it, so events never reach this panel
	// twice.
	if (secondAdjustable != null)
	    secondAdjustable.removeAdjustmentListener(this);
	this.secondAdjustable = a;
	if (a != null) {
	    a.addAdjustmentListener(this);
	    if (a instanceof Component) {
		((Component)a).setVisible(true);
	    }
	}
	updateScrollBars();
    }

    /** Uninstall any listeners associated with the previous
     * first adjustable, and install any listeners for the new
     * first adjustable. */
    public void setFirstAdjustable(Adjustable a)
    {
	if (firstAdjustable != null)
	    firstAdjustable.removeAdjustmentListener(this);
	this.firstAdjustable = a;
	if (a != null) {
	    a.addAdjustmentListener(this);
	    if (a instanceof Component) {
		((Component)a).setVisible(true);
	    }
	}
	updateScrollBars();
    }

    /** Handle an adjustment. */
    public void adjustmentValueChanged(AdjustmentEvent e)
    {
	int scrollCount = getComponentCount();

	if (scrollCount > 0) {
	    Object ev = e.getSource();
	    // Only events from the two adjustables set here are forwarded to the AdjustmentHandler
	    // children.
	    if (ev == firstAdjustable || ev == secondAdjustable) {
		boolean second = (ev == secondAdjustable);
		for (int i = 0; i < scrollCount; ++i) {
		    Component scr = getComponent(i);
		    if (scr instanceof AdjustmentHandler)
			((AdjustmentHandler)scr).adjustFromEvent(second, e);
		}
	    }
	}
    }

    /** Sets the value of the first or second adjustable and, when there is
     * more than one component, passes the change on to them. */
    public final void setAdjustableValue(boolean second, int val)
    {
	Adjustable a = (second ? secondAdjustable : firstAdjustable);
	if (a != null) {
	    a.setValue(val);
	    if (a instanceof Component) {
		((Component)a).repaint();
	    }
	    // With only one child there is nothing to forward to, so no event is created.
	    if (getComponentCount() > 1) {
		adjustmentValueChanged(new AdjustmentEvent(a,
				AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
				AdjustmentEvent.TRACK, val));
	    }
	}
    }

    /** Update the display of the scroll bars, if any. */
    public final void updateScrollBars()
    {
	// Return now if this is a recursive update.
	synchronized (this) {
	    // Showing or hiding a bar revalidates the parent, which can call doLayout and come back
	    // here; the flag stops that loop.
	    if (updating)
		return;

	    this.updating = true;
	}

	int scrollCount = getComponentCount();
	AdjustmentHandler scr = null;
	for (int i = 0; i < scrollCount; ++i) {
	    Component comp = getComponent(i);
	    if (comp instanceof AdjustmentHandler) {
		// Only the first AdjustmentHandler sets the bar ranges.
		scr = (AdjustmentHandler)comp;
		break;
	    }
	}

	if (scr != null) {
	    Container checkScroll1 = null;
	    Container checkScroll2 = null;

	    if (firstAdjustable != null) {
		scr.adjustFromComponent(false, firstAdjustable);
		if (firstAdjustable instanceof Component) {
		    Component c = (Component)firstAdjustable;
		    // A bar is hidden when everything is already visible, and shown again once it is not.
		    if (firstAdjustable.getVisibleAmount()
			>= firstAdjustable.getMaximum()
			   - firstAdjustable.getMinimum()) {
			if (c.isVisible()) {
			    c.setVisible(false);
			    checkScroll1 = c.getParent();
			}
		    } else {
			if (!c.isVisible()) {
			    c.setVisible(true);
			    checkScroll1 = c.getParent();
			} else {
			    c.repaint();
			}
		    }
		}
	    }
	    if (secondAdjustable != null) {
		scr.adjustFromComponent(true, secondAdjustable);
		if (secondAdjustable instanceof Component) {
		    Component c = (Component)secondAdjustable;
		    if (secondAdjustable.getVisibleAmount()
			>= secondAdjustable.getMaximum()
		    	   - secondAdjustable.getMinimum()) {
			if (c.isVisible()) {
			    c.setVisible(false);
			    checkScroll2 = c.getParent();
			}
		    } else {
			if (!c.isVisible()) {
			    c.setVisible(true);
			    checkScroll2 = c.getParent();
			} else {
			    c.repaint();
			}
		    }
		}
	    }

	    // Revalidates each parent whose bar changed visibility once; the second is skipped if it
	    // is the same parent.
	    if (checkScroll1 != null) {
		checkScroll1.invalidate();
		checkScroll1.validate();
	    }
	    if (checkScroll2 != null && checkScroll2 != checkScroll1) {
		checkScroll2.invalidate();
		checkScroll2.validate();
	    }
	}

	synchronized (this) {
	    this.updating = false;
	}
    }

    /** Layout managers are ignored; doLayout places the components. */
    public void setLayout(LayoutManager layout)
    {
        // Ignored so that doLayout alone places the children.
        ;
    }

    public void addImpl(Component comp, Object constraints, int index)
    {
	super.addImpl(comp, constraints, index);
	// Handlers learn which panel they belong to when added, and get null when removed.
	if (comp instanceof AdjustmentHandler)
		((AdjustmentHandler)comp).onValueChange(this);
    }

    /** Remove the component and detach it from this panel. */
    public void remove(Component comp)
    {
	super.remove(comp);
	if (comp instanceof AdjustmentHandler) {
	    ((AdjustmentHandler)comp).onValueChange(null);
	}
    }
}
