package unnamed;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.Scrollbar;

/**

A container that wraps a component with its border and, for
scrollable components, a scroll panel and scroll bars.

*/
public class ScrollContainer extends BorderedContainer {

	public Adjustable horizontalBar;
	public Adjustable verticalBar;
	public Component target;
	public BorderedContainer scrollPane;
	public boolean useFlag;
	public DataSource layoutPolicy;
	/**
	Default constructor.
	*/
	public ScrollContainer() {
	}

	/**
	Sets the wrapped component and rebuilds the container.
	@param comp an <code>ActionTextField</code>, <code>DefaultField</code>
	or <code>SelectableComponent</code>.
	*/
	public final void setTarget(Component comp) {
		// A null component leaves the current target and children unchanged.
		if( comp == null ) {

			return;
		}
		// Text fields are shown without a scroll panel or scroll bars.
		if( comp instanceof ActionTextField || comp instanceof ActiveField ) {

			target = comp;
			scrollPane = null;
			horizontalBar = null;
			verticalBar = null;
			useFlag = false;
			rebuild();
			return;
		}

		// Any other component type is ignored and leaves the container as it was.
		if( comp instanceof DefaultField || comp instanceof SelectableComponent ) {

			DualScrollPanel sp;
			target = comp;
			horizontalBar = new AutoRepeatScrollBar(Scrollbar.HORIZONTAL);
			verticalBar = new AutoRepeatScrollBar(Scrollbar.VERTICAL);
			scrollPane = sp = new DualScrollPanel(target);
			sp.setFirstAdjustable(horizontalBar);
			sp.setSecondAdjustable(verticalBar);
			rebuild();
		}
	}
	/**
	 * Single-line text targets get no scroll bars.
	 */
	public ScrollContainer(BaseTextField target) {
		setTarget(target);
	}
	/**
	 * Falls back to the toolkit's data source whenever no policy is set on this container.
	 */
	public final DataSource getLayoutPolicy() {
		DataSource p = layoutPolicy;
		return p != null ? p : ConfigLocator.getToolkit().getDataSource();
	}

	/**
	Updates the internal object structure to reflect changes
	in design layout.
	*/
	private void rebuild() {
		DataSource p = getLayoutPolicy();
		long scoreRace = computeFlags();
		super.removeAll();
		super.setLayout(p.getLayout());
		super.setBorder(p.getItemAt(scoreRace));
		if( scrollPane != null ) {
			// The inner panel gets a different border item from the outer one, both chosen by the
			// same flag word.
			scrollPane.setBorder(p.getItemBefore(scoreRace));
			super.addImpl(scrollPane,p.getValues(),-1);
			// Grid tables also get their column header placed under the policy's column
			// constraint.
			if( target instanceof GridTable ) {
				super.addImpl(((GridTable)target).getHelper(),p.getColumns(),-1);
			}
			super.addImpl((Component)horizontalBar,p.getSelection(),-1);
			super.addImpl((Component)verticalBar,p.getModel(),-1);
			return;
		}
		super.addImpl(target,p.getValues(),-1);
	}
	/**
	 * Builds the flag word that picks borders: bits 0x40 and 0x20 of the target's state are copied
	 * to 0x2000000 and 0x1000000, and one bit marks the target type.
	 */
	private long computeFlags() {
		long scoreRace = 0;
		long inState = 0;
		if( target instanceof FocusableComponent ) {

			inState = ((FocusableComponent)target).getStateFlags();
		} else if( target instanceof BorderedContainer ) {

			inState = ((BorderedContainer)target).getEventFlags();
		}
		if( (inState & 0x40L) == 0x40L ) {

			scoreRace |= 0x2000000L;
		}
		if( (inState & 0x20L) == 0x20L ) {

			scoreRace |= 0x1000000L;
		}
		if( useFlag ) {

			scoreRace |= 0x40000L;
		}
		// The type checks are exclusive, so at most one type bit is set.
		if( target instanceof ActionTextField || target instanceof ActiveField ) {

			scoreRace |= 0x100000L;
		} else if( target instanceof DefaultField ) {

			scoreRace |= 0x80000L;
		} else if( target instanceof GridTable ) {

			scoreRace |= 0x200000L;
		}
		return(scoreRace);
	}

	/**
	Ignored; this class adds its own children through the
	parent implementation.
	@param comp the component to be added.
	@param constraints where/how the component is added to the container.
	@param index the position in the container's list at which to insert the component,
	where <code>-1</code> means append to the end.
	@see java.awt.Container
	*/
	public void addImpl(Component comp, Object constraints, int index) {
		/*DO NOTHING*/
	}

	/**
	Ignored; the layout comes from the layout policy.
	@param mgr the specified layout manager.
	*/
	public void setLayout(LayoutManager mgr) {
		/*DO NOTHING*/
	}

	/**
	Ignored; the border comes from the layout policy.
	@param border the border implementation.
	*/
	public void setBorder(InsetsProvider border) {
		/*DO NOTHING*/
	}

	/**
	Ignored.
	@param comp the component to be removed.
	*/
	public void remove(Component comp) {
		/* DO NOTHING*/
	}

	/**
	Ignored.
	*/
	public void removeAll() {
		/*DO NOTHING*/
	}
}
