package unnamed;

import com.sun.util.PTimer;
import com.sun.util.PTimerSpec;
import com.sun.util.PTimerWentOffEvent;
import com.sun.util.PTimerWentOffListener;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;

/** Scroll bar with auto-repeating arrow buttons and paging.
 *
 * The value returned by getValue is clamped to (maximum - visibleAmount), so
 * that a thumb dragged to the end of the track never reports a value past
 * that limit.
 */
public class AutoRepeatScrollBar extends AdjustableRange implements PTimerWentOffListener
{
	/** Area for decrement button interior. */
	public Rectangle decrementArea = new Rectangle();
	/** Area for increment button interior. */
	public Rectangle incrementArea = new Rectangle();
	/** Track interior. */
	public Rectangle trackBounds = new Rectangle();
	/** Thumb interior. */
	public Rectangle thumbBounds = new Rectangle();

	/** Is the decrement or increment button held down with the mouse over it. */
	public boolean decrementHover;
	public boolean incrementHover;

	/** Record where in the thumb the user clicked. */
	public int dragOffset = 0;

	/** Which part of the scrollbar is pressed right now. */
	public int pressedPart = 0;

	/** Current mouse position for the timers. */
	public Point mousePosition = new Point();

	/** Timer, initial delay, repeat delay and drag delay. */
	public PTimer timer;
	public PTimerSpec initialDelay;
	public PTimerSpec repeatDelay;
	public PTimerSpec dragDelay;

	/** The renderer. */
	public ComponentRenderer renderer;

	/** Reusable for paint purposes. */
	public Rectangle paintBounds = new Rectangle();

	/** Is the mouse hovering over us. */
	public transient boolean hovered = false;

	/**
	 * Constructor that sets up timers and mouse event handling.
	 */
	public AutoRepeatScrollBar(int orientation, int minimum, int maximum,
							   int value, int unitIncrement, int blockIncrement,
							   int visibleAmount)
	{
		super(orientation, minimum, maximum, value, unitIncrement,
				blockIncrement, visibleAmount);

		timer = PTimer.getTimer();

		// Press: waits 500 ms once, then repeats every 100 ms; a drag fires TRACK every 200 ms at
		// most.
		initialDelay = new PTimerSpec();
		initialDelay.setAbsolute(false);
		initialDelay.setTime(500);
		initialDelay.setRepeat(false);

		repeatDelay = new PTimerSpec();
		repeatDelay.setAbsolute(false);
		repeatDelay.setTime(100);
		repeatDelay.setRepeat(true);

		dragDelay = new PTimerSpec();
		dragDelay.setAbsolute(false);
		dragDelay.setTime(200);
		dragDelay.setRepeat(true);

		initialDelay.addPTimerWentOffListener(this);
		repeatDelay.addPTimerWentOffListener(this);
		dragDelay.addPTimerWentOffListener(this);

		enableEvents(AWTEvent.MOUSE_EVENT_MASK |
				AWTEvent.MOUSE_MOTION_EVENT_MASK);

		updateThumb();
	}

	public AutoRepeatScrollBar(int orientation)
	{
		// Range 0 to 1 with visibleAmount 1 means no scrollable space.
		this(orientation, 0, 1, 1, 1, 1, 1);
	}

	public AutoRepeatScrollBar()
	{
		// Orientation 1 is Adjustable.VERTICAL.
		this(1, 0, 1, 1, 1, 1, 1);
	}

	/** Get that appropriate renderer. */
	public final ComponentRenderer getRenderer()
	{
		ComponentRenderer r = renderer;
		if (r == null)
			r = ConfigLocator.getToolkit().getComponentRenderer();
		return r;
	}

	/** Update the size of the thumb, based on the value model. */
	private void updateThumb()
	{
		// Field initializers run only after the superclass constructor, which may call overridden
		// setters, so trackBounds can still be null.
		if (trackBounds == null) // Nothing to do yet
			return;

		float range = maximum - minimum;
		if (range > 0) {
			// Clamped to 0..range-visibleAmount. When range equals visibleAmount the divisor below
			// is 0, so thumbStart becomes 0 or undefined in float.
			float effectiveValue = Math.min(Math.max(value - minimum, 0),
					range - ((float) visibleAmount));


			// Minimum thumb size
			int minimumThumbSize = getRenderer().getRowHeight(orientation, this);

			int trackSize = (orientation == Adjustable.VERTICAL ? trackBounds.height : trackBounds.width);
			// Example: track 200, visible 10, range 100 gives a thumb of 20, raised to the
			// renderer's row height if smaller.
			int thumbSize = (int) ((trackSize * visibleAmount) / range);
			if (thumbSize < minimumThumbSize)
				thumbSize = minimumThumbSize;
			// Example: (200-20)*45/90 = 90 pixels from the track start.
			int thumbStart = (int) ((trackSize - thumbSize) * effectiveValue / (range - visibleAmount));

			if (orientation == Adjustable.VERTICAL)
				thumbBounds.setBounds(0, thumbStart, trackBounds.width,
						thumbSize);
			else
				thumbBounds.setBounds(thumbStart, 0, thumbSize,
						trackBounds.height);

			thumbBounds.translate(trackBounds.x, trackBounds.y);
		}
	}

	/** Get the preferred size, including insets. */
	public Dimension getPreferredSize()
	{
		// Square off nice and simple
		int headerSize = getRenderer().getHeaderSize(this);
		if (orientation == Adjustable.VERTICAL)
			return new Dimension(headerSize, 2 * headerSize);
		else
			return new Dimension(2 * headerSize, headerSize);
	}

	public synchronized void setBounds(int x, int y, int width, int height)
	{
		// The areas are laid out before updateThumb so the thumb uses the new track size.
		getRenderer().layoutRows(width, height, orientation, decrementArea, incrementArea, trackBounds);
		updateThumb();
		super.setBounds(x, y, width, height);
	}

	/** Paint the component. */
	public void paint(Graphics g)
	{
		super.paint(g);

		// Fetch components
		Rectangle bounds = paintBounds;
		ComponentRenderer renderer = getRenderer();
		long stateFlags = getStateFlags();

		// Paint back
		if (trackBounds.width > 0 && trackBounds.height > 0) {
			long trackFlags = stateFlags;
			// Part 3 is the thumb; the track is drawn pressed while it is being dragged. 2L is the
			// pressed/hover bit.
			if (pressedPart == 3)
				trackFlags |= 2L;
			bounds.setBounds(trackBounds);
			renderer.paintBody(g, bounds, trackFlags, this);
			bounds.setBounds(thumbBounds);
			renderer.paintHeader(g, bounds, stateFlags, this);
		}

		// Paint scroll arrows
		long decrementFlags = stateFlags;
		if (decrementHover)
			decrementFlags |= 2L;
		// 0x80 marks the decrement arrow; the increment arrow is drawn without it.
		decrementFlags |= 0x80L;
		bounds.setBounds(decrementArea);
		renderer.paintFooter(g, bounds, decrementFlags, this);

		long incrementFlags = stateFlags;
		if (incrementHover)
			incrementFlags |= 2L;
		bounds.setBounds(incrementArea);
		renderer.paintFooter(g, bounds, incrementFlags, this);
	}

	/** Handle mouse events as timer enable actions. */
	public void processEvent(AWTEvent event)
	{
		if (isEnabled() && event instanceof MouseEvent) {
			MouseEvent mouseEvent = (MouseEvent) event;
			mousePosition.x = mouseEvent.getX();
			mousePosition.y = mouseEvent.getY();
			switch (mouseEvent.getID()) {
				case MouseEvent.MOUSE_PRESSED:
					handlePress(mouseEvent);
					break;
				case MouseEvent.MOUSE_RELEASED:
					// Any release stops repeating. A pending drag timer is left to fire one final
					// TRACK and cancel itself.
					timer.deschedule(repeatDelay);
					timer.deschedule(initialDelay);
					pressedPart = 0;
					decrementHover = false;
					incrementHover = false;
					repaint();
					break;
				case MouseEvent.MOUSE_ENTERED:
					hovered = true;
					repaint();
					break;
				case MouseEvent.MOUSE_EXITED:
					hovered = false;
					repaint();
					break;
				case MouseEvent.MOUSE_DRAGGED:
					handleDrag(mouseEvent);
					break;
			}
		}

		// Every event is passed on to the superclass
		super.processEvent(event);
	}

	/** Handle a mouse press within ourselves, which may trigger an
	 * adjustment. */
	private synchronized void handlePress(MouseEvent mouseEvent)
	{
		int mouseX = mouseEvent.getX();
		int mouseY = mouseEvent.getY();

		int newValue = value;
		int changeType = AdjustmentEvent.TRACK;
		// The highest reachable value, so the last page fits exactly.
		int maximumValue = maximum - visibleAmount;

		if (decrementArea.contains(mouseX, mouseY)) {
			// Single decrement
			decrementHover = true;
			newValue = Math.max(minimum, value - unitIncrement);
			changeType = AdjustmentEvent.UNIT_DECREMENT;
			// pressedPart codes: 1 decrement, 2 increment, 3 thumb, 4 page up, 5 page down.
			pressedPart = 1;
			timer.schedule(initialDelay);
			repaintRegion(decrementArea);
		} else if (incrementArea.contains(mouseX, mouseY)) {
			// Single increment
			incrementHover = true;
			newValue = Math.min(maximumValue, value + unitIncrement);
			changeType = AdjustmentEvent.UNIT_INCREMENT;
			pressedPart = 2;
			timer.schedule(initialDelay);
			repaintRegion(incrementArea);            // Drag the thumb
		} else if (thumbBounds.contains(mouseX, mouseY)) {
			// A thumb press only records the grab offset; the value changes on drag.
			newValue = value;
			pressedPart = 3;
			changeType = AdjustmentEvent.TRACK;
			if (orientation == Adjustable.VERTICAL)
				dragOffset = mouseY - thumbBounds.y;
			else
				dragOffset = mouseX - thumbBounds.x;
		} else {
			// Page up or page down
			boolean up;
			if (orientation == Adjustable.VERTICAL)
				up = mouseY >= thumbBounds.y ? false : true;
			else
				up = mouseX >= thumbBounds.x ? false : true;
			if (up) {
				newValue = Math.max(minimum, value - blockIncrement);
				changeType = AdjustmentEvent.BLOCK_DECREMENT;
				pressedPart = 4;
			} else {
				newValue = Math.min(maximumValue, value + blockIncrement);
				changeType = AdjustmentEvent.BLOCK_INCREMENT;
				pressedPart = 5;
			}
			// A click off the thumb pages once now, then repeats through the timer.
			timer.schedule(initialDelay);
		}

		if (newValue != value) {
			setValue(newValue);
			repaint();
			fireAdjustment(changeType);
		}
	}

	/** Handle a mouse drag within ourselves, which may trigger an
	 * adjustment. */
	private synchronized void handleDrag(MouseEvent e)
	{
		if (pressedPart == 3) {
			if (trackBounds.width > 0 && trackBounds.height > 0) {
				// TRACK events are sent from the timer, not on every drag event, which limits how
				// often they fire.
				timer.schedule(dragDelay);
				int maximumValue = maximum - visibleAmount;
				int normalMaximum = maximum - minimum;

				// Drag the thumb
				int mouseX = e.getX();
				int mouseY = e.getY();
				int newValue = value;

				if (orientation == Adjustable.VERTICAL) {
					// Maps pixels to values using the full track length, not track minus thumb,
					// then adds minimum.
					int newTop = mouseY - (trackBounds.y + dragOffset);
					newValue = Math.min(maximumValue, Math.max(minimum,
							minimum + (newTop * normalMaximum) / trackBounds.height));
				} else {
					int newTop = mouseX - (trackBounds.x + dragOffset);
					newValue = Math.min(maximumValue, Math.max(minimum,
							minimum + (newTop * normalMaximum) / trackBounds.width));
				}

				if (newValue != value) {
					setValue(newValue);
					repaint();
				}
			}
		} else if (pressedPart == 1) {
			boolean newDecrementHover = this.decrementHover;
			// Keeps hover true only while the pointer stays on the pressed button, matching the
			// timer's containment check.
			this.decrementHover = decrementArea.contains(e.getX(), e.getY());
			if (newDecrementHover != this.decrementHover) {
				repaintRegion(decrementArea);
			}
		} else if (pressedPart == 2) {
			boolean newIncrementHover = this.incrementHover;
			this.incrementHover = incrementArea.contains(e.getX(), e.getY());
			if (newIncrementHover != this.incrementHover) {
				repaintRegion(incrementArea);
			}
		}
	}

	/** Set the minimum and update the thumb. */
	public void setMinimum(int minimum)
	{
		super.setMinimum(minimum);
		updateThumb();
	}

	/** Set the maximum and update the thumb. */
	public void setMaximum(int maximum)
	{
		super.setMaximum(maximum);
		updateThumb();
	}

	/** Set the visible amount and update the thumb. */
	public void setVisibleAmount(int visibleAmount)
	{
		super.setVisibleAmount(visibleAmount);
		updateThumb();
	}

	/** Set the value and update the thumb. */
	public void setValue(int value)
	{
		int oldVal = this.value;
		super.setValue(value);
		// Redraws the thumb only when the stored value actually changed.
		if (this.value != oldVal)
			updateThumb();
	}

	/** Get the value, taking into account the visible amount. */
	public int getValue()
	{
		int val = super.getValue();
		// Values past maximum-visibleAmount are reported as that limit; the stored value is not
		// changed.
		if (val > maximum - visibleAmount)
			val = maximum - visibleAmount;
		return val;
	}

	/** Fire the corresponding adjustment event. */
	public synchronized void timerWentOff(PTimerWentOffEvent e)
	{
		PTimerSpec thisTimerSpec = e.getTimerSpec();

		if (thisTimerSpec == dragDelay) {
			timer.deschedule(e.getTimerSpec());
			fireAdjustment(AdjustmentEvent.TRACK);
		} else {
			int mouseX = mousePosition.x;
			int mouseY = mousePosition.y;

			int newValue = value;
			int changeType = AdjustmentEvent.TRACK;
			int maximumValue = maximum - visibleAmount;

			switch (pressedPart) {
				case 1:{
					// Repeats only while the pointer is still over the pressed part.
					if (decrementArea.contains(mouseX, mouseY)) {
						// Single decrement
						newValue = Math.max(minimum, value - unitIncrement);
						changeType = AdjustmentEvent.UNIT_DECREMENT;
					}
				}
				break;
				case 2:{
					if (incrementArea.contains(mouseX, mouseY)) {
						// Single increment
						newValue = Math.min(maximumValue, value + unitIncrement);
						changeType = AdjustmentEvent.UNIT_INCREMENT;
					}
				}
				break;
				case 4:
				case 5:{
					// Paging stops once the thumb reaches the pointer.
					if (thumbBounds.contains(mousePosition.x, mousePosition.y))
						break;
					// Page up or page down
					boolean up;
					if (orientation == Adjustable.VERTICAL)
						up = mousePosition.y >= thumbBounds.y ? false : true;
					else
						up = mousePosition.x >= thumbBounds.x ? false : true;
					// The direction must match the original press, so paging does not reverse when
					// the thumb passes the pointer.
					if (up && pressedPart == 4) {
						newValue = Math.max(minimum, value - blockIncrement);
						changeType = AdjustmentEvent.BLOCK_DECREMENT;
					} else if (!up && pressedPart == 5) {
						newValue = Math.min(maximumValue, value + blockIncrement);
						changeType = AdjustmentEvent.BLOCK_INCREMENT;
					}
				}
				break;
				default:{
					// Nothing is pressed
					return;
				}
			}

			if (newValue != value) {
				setValue(newValue);
				repaint();
				fireAdjustment(changeType);
			}

			// After the one-shot initial delay, switches to the 100 ms repeat.
			if (thisTimerSpec == initialDelay)
				timer.schedule(repeatDelay);
		}
	}

	/** Get the current state, taking into account the hover. */
	public long getStateFlags()
	{
		long stateFlags = super.getStateFlags();
		if (hovered)
			stateFlags |= 1L;
		if (orientation == Adjustable.VERTICAL)
			stateFlags |= 0x100L;
		return stateFlags;
	}
}
