/*
 * Lightweight AWT button that paints a bevelled face holding an image, text or both, and sends
 * ActionEvents to its listeners. The inner mouse adapter drives it: a press marks it visually
 * pressed and may start auto-repeat, and the release fires the action and redraws. Preferred sizes
 * are computed lazily by computeSizes and cached; setters that change content reset preferredWidth
 * to 0 to force a new computation. The static flags repaintOnly and dispatchDirectly switch every
 * button between immediate and queued painting, and between direct and pooled action dispatch.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

public class ImageTextButton extends Component
{
	/**
	 * While true, the mouse adapter ignores presses and releases on this button.
	 */
	public boolean pressed;
	public String actionCommand;
	/**
	 * displayText is text shortened with an ellipsis to fit. It is rebuilt on each paint and
	 * cleared by invalidate and by the text and corner setters.
	 */
	public String text, displayText;
	public Color borderColor;
	/**
	 * dsbldImage is derived from the display image by setEnabled and dropped by setImage.
	 */
	public Image normalImage, dsbldImage;
	public int cornerSize, commandId, borderWidth;
	public int spaceWidth, textWidth;
	public int leading, ascent, descent;
	public int imageWidth, imageHeight;
	/**
	 * A preferredWidth of 0 means the sizes must be recomputed. A non-zero fixedWidth or
	 * fixedHeight replaces the computed value.
	 */
	public int preferredWidth, fixedWidth, fixedHeight;
	/**
	 * topBarOnly buttons draw only a 4-pixel strip along the top.
	 */
	public boolean toggle, pressedVisual, highlighted, topBarOnly, enabled, compactLayout;
	/**
	 * actionListener remembers the last listener added, so removeDefaultListener can take it out
	 * of the actionListeners multicaster chain.
	 */
	public ActionListener actionListener;
	public transient ActionListener actionListeners;
	public Color disabledTextColor;
	public Dimension preferredSize;
	public ImagePainter imagePainter;
	/**
	 * Caps the text width used for sizing and truncation; 0 means no cap.
	 */
	public int maxTextWidth;
	public boolean autoRepeat;
	public transient java.util.Timer repeatTimer;
	public int preferredHeight;
	public static boolean repaintOnly = false;
	public static boolean dispatchDirectly = false;
	
	class ButtonMouseAdapter extends MouseAdapter implements ButtonMouseHandler
	{
		public ButtonMouseAdapter()
		{
		}
		
		public void handleRelease(MouseEvent var_mousevent)
		{
			this.mouseReleased(var_mousevent);
		}
		
		/**
		 * Acts only when the button is not marked pressed, not already shown pressed, and enabled.
		 * Toggle buttons do not highlight on press, because their highlight flips on release.
		 */
		public void mousePressed(MouseEvent var_mousevent)
		{
			if ((!isPressed(ImageTextButton.this)) && (!isPressedVisual(ImageTextButton.this)) && (isActive(ImageTextButton.this)))
			{
				setPressedVisual(ImageTextButton.this, true);
				if (!isToggle(ImageTextButton.this))
					ImageTextButton.this.setHighlightedState(ImageTextButton.this, true);
				ImageTextButton.this.requestFocus();
				ImageTextButton.this.redrawNow();
				ImageTextButton.this.startRepeat();
			}
		}
		
		public void mouseReleased(MouseEvent var_mouseevent)
		{
			// Auto-repeat stops before any check, so the timer ends even when the release is
			// otherwise ignored. A release fires only if a matching press set pressedVisual.
			ImageTextButton.this.stopRepeat();
			if (!isPressed(ImageTextButton.this))
			{
				if (!isPressedVisual(ImageTextButton.this))
				{
					return;
				}
				if (!isActive(ImageTextButton.this))
				{
					return;
				}
				
				if (isToggle(ImageTextButton.this))
					ImageTextButton.this.setHighlightedState(ImageTextButton.this, !isHighlightedOf(ImageTextButton.this));
				else
					ImageTextButton.this.setHighlightedState(ImageTextButton.this, false);
				
				if (MivirioUIClient.mainWindow != null)
					MivirioUIClient.mainWindow.frame.clearHandlerIf(this);
				
				// The action command falls back to the button text when none is set.
				ActionEvent var_actionevent = new ActionEvent(ImageTextButton.this, ActionEvent.ACTION_PERFORMED, getActionCommand(ImageTextButton.this) == null ? getText(ImageTextButton.this) : getActionCommand(ImageTextButton.this));
				// A TextMessage is drawn released before its action fires; other buttons fire
				// first and are redrawn afterwards.
				if (ImageTextButton.this instanceof TextMessage)
				{
					setPressedVisual(ImageTextButton.this, false);
					ImageTextButton.this.redrawNow();
					ImageTextButton.this.fireAction(var_actionevent);
				}
				else
				{
					ImageTextButton.this.fireAction(var_actionevent);
					setPressedVisual(ImageTextButton.this, false);
					ImageTextButton.this.redrawNow();
				}
			}
		}
		
		public void mouseEntered(MouseEvent var_mouseevent)
		{
			// With hoverSelect on, entering an enabled button acts like a press and registers this
			// adapter as the main frame's handler. Leaving the button undoes both.
			if ((ClientFlags.hoverSelect) && (isActive(ImageTextButton.this)))
			{
				setPressedVisual(ImageTextButton.this, true);
				if (!isToggle(ImageTextButton.this))
					ImageTextButton.this.setHighlightedState(ImageTextButton.this, true);
				
				if (MivirioUIClient.mainWindow != null)
					MivirioUIClient.mainWindow.frame.setHandler(this);
				
				ImageTextButton.this.requestFocus();
				ImageTextButton.this.redrawNow();
			}
		}
		
		public void mouseExited(MouseEvent var_mouseevent)
		{
			if ((ClientFlags.hoverSelect) && (isPressedVisual(ImageTextButton.this)))
			{
				setPressedVisual(ImageTextButton.this, false);
				if (!isToggle(ImageTextButton.this))
					ImageTextButton.this.setHighlightedState(ImageTextButton.this, false);
				
				if (MivirioUIClient.mainWindow != null)
					MivirioUIClient.mainWindow.frame.clearHandlerIf(this);
				
				ImageTextButton.this.redrawNow();
			}
		}
	}
	
	public ImageTextButton()
	{
		this.pressed = false;
		this.text = null;
		this.normalImage = null;
		this.imagePainter = null;
		this.borderColor = ThemeColour.controlDkShadow;
		this.disabledTextColor = ThemeColour.textInactiveText;
		this.setBackground(ThemeColour.control);
		this.setForeground(ThemeColour.controlText);
		this.borderWidth = 1;
		// setCornerSize also resets the cached width, so the first size query computes sizes.
		this.setCornerSize(3);
		this.enabled = true;
		this.pressedVisual = false;
		this.highlighted = false;
		this.toggle = false;
		this.commandId = -1;
		this.addMouseListener(new ButtonMouseAdapter());
		this.preferredWidth = 0;
		this.fixedWidth = 0;
		this.fixedHeight = 0;
		this.maxTextWidth = 0;
		this.compactLayout = false;
	}
	
	public ImageTextButton(String var_string)
	{
		this();
		// A one-character label is padded with a space on each side, so "X" becomes " X " and the
		// button is wider.
		if (var_string.length() == 1)
		{
			this.setText(" " + var_string + " ");
		}
		else
		{
			this.setText(var_string);
		}
		
	}
	
	public ImageTextButton(Image var_image)
	{
		this();
		this.setImage(var_image);
	}
	
	public ImageTextButton(Image var_image, int var_commandId, boolean var_topBarOnly)
	{
		this();
		this.setImage(var_image);
		this.setCommandId(var_commandId);
		this.topBarOnly = var_topBarOnly;
	}
	
	public ImageTextButton(String var_string, boolean var_toggle)
	{
		this(var_string);
		this.setToggle(var_toggle);
	}
	
	public synchronized void addActionListener(ActionListener var_actionListener)
	{
		this.actionListeners = AWTEventMulticaster.add(this.actionListeners, var_actionListener);
		this.actionListener = var_actionListener;
	}
	
	/**
	 * The comparisons are strict, so points on the outer edge, such as x = 0 or x = width, count
	 * as outside.
	 */
	public boolean contains(int var_x, int var_y)
	{
		return var_x > 0 && var_x < this.getSize().width && var_y > 0 && var_y < this.getSize().height;
	}
	
	public boolean isHighlighted()
	{
		return this.highlighted;
	}
	
	public boolean isActive()
	{
		return this.enabled;
	}
	
	/**
	 * Return the command id.
	 * 
	 * @return The command id.
	 */
	public int getCommandId()
	{
		return this.commandId;
	}
	
	/**
	 * A set image takes precedence over the painter's current image. The result is null when
	 * neither exists.
	 */
	public Image getDisplayImage()
	{
		Image var_image = null;
		if (this.normalImage != null)
		{
			var_image = this.normalImage;
		}
		else if (imagePainter != null)
		{
			var_image = imagePainter.getCurrentImage();
		}
		return var_image;
	}
	
	/**
	 * The maximum doubles each dimension that is not fixed. Example: computed 40 by 20 with
	 * nothing fixed gives 80 by 40.
	 */
	public Dimension getMaximumSize()
	{
		if (this.preferredWidth == 0)
			this.computeSizes();
		
		int var_preferredHeight;
		
		if (this.fixedHeight != 0)
		{
			var_preferredHeight = this.preferredHeight;
		}
		else
		{
			var_preferredHeight = 2 * this.preferredHeight;
		}
		
		if (this.fixedWidth != 0)
		{
			return new Dimension(this.preferredWidth, var_preferredHeight);
		}
		else
		{
			return new Dimension(2 * this.preferredWidth, var_preferredHeight); // 2 * preferredWidth
		}
	}
	
	public Dimension getMinimumSize()
	{
		if (this.preferredWidth == 0)
			this.computeSizes();
		return new Dimension(this.preferredWidth, this.preferredHeight);
	}
	
	/**
	 * The result is cached in preferredSize until computeSizes clears it. With no image, the
	 * height gains one space width, and the width gains two only when a fixed width is set; a
	 * top-bar button gains 4 pixels of height. Example: text 30 wide with ascent 10, descent 3,
	 * space 4, border 1 and corner 3 gives computeSizes 42 by 28, and 42 by 32 here.
	 */
	public Dimension getPreferredSize()
	{
		
		if (this.preferredWidth == 0 || this.preferredSize == null)
		{
			this.computeSizes();
			int var_preferredWidth = this.preferredWidth;
			int var_preferredHeight = this.preferredHeight;
			if (this.getDisplayImage() == null)
			{
				if (this.fixedWidth != 0)
					var_preferredWidth += 2 * this.spaceWidth;
				
				var_preferredHeight += this.spaceWidth;
			}
			
			if (!this.topBarOnly)
			{
			}
			else
			{
				var_preferredHeight += 4;
			}
			this.preferredSize = new Dimension(var_preferredWidth, var_preferredHeight);
		}
		return this.preferredSize;
	}
	
	public void setFixedWidth(int var_width)
	{
		this.fixedWidth = var_width;
	}
	
	public void setFixedHeight(int var_height)
	{
		this.fixedHeight = var_height;
	}
	
	/**
	 * An auto-repeating button, held down, fires its action after one second and then every
	 * 125 ms until it is released; the release fires it once more.
	 */
	public void setAutoRepeat(boolean var_autoRepeat)
	{
		this.autoRepeat = var_autoRepeat;
	}
	
	/**
	 * At most one timer runs. It is a daemon timer, and each tick posts the action to the AWT
	 * event queue, so fireAction runs on the event dispatch thread.
	 */
	public synchronized void startRepeat()
	{
		if (this.autoRepeat && this.repeatTimer == null)
		{
			this.repeatTimer = new java.util.Timer(true);
			this.repeatTimer.schedule(new java.util.TimerTask()
			{
				public void run()
				{
					java.awt.EventQueue.invokeLater(new Runnable()
					{
						public void run()
						{
							fireAction(new ActionEvent(ImageTextButton.this, ActionEvent.ACTION_PERFORMED, getActionCommand(ImageTextButton.this) == null ? getText(ImageTextButton.this) : getActionCommand(ImageTextButton.this)));
						}
					});
				}
			}, 1000L, 125L);
		}
	}
	
	public synchronized void stopRepeat()
	{
		if (this.repeatTimer != null)
		{
			this.repeatTimer.cancel();
			this.repeatTimer = null;
		}
	}
	
	public void invalidate()
	{
		this.displayText = null;
		super.invalidate();
	}
	
	/**
	 * Paints at once through a Graphics created for this component instead of waiting for a queued
	 * repaint, unless repaintOnly is set.
	 */
	public void redrawNow()
	{
		if(repaintOnly)
		{
			repaint();
			return;
		}
		Graphics var_graphics = GraphicsUtil.graphicsFor(this);
		if (var_graphics != null)
		{
			this.paint(var_graphics);
			var_graphics.dispose();
		}
	}
	
	public void paint(Graphics var_graphics)
	{
		this.drawButton(var_graphics, 0, 0, this.getSize().width, this.getSize().height, this.pressedVisual);
	}
	
	public void drawButton(Graphics var_graphics, int var_x, int var_y, int var_width, int var_height, boolean var_pressedVisual)
	{
		if (var_graphics == null)
		{
			return;
		}
		
		if (!this.topBarOnly)
		{
			Color var_background = var_pressedVisual ? ThemeColour.textHighlightText : this.getBackground();
			var_graphics.setColor(this.borderColor);
			// Each pass draws an outline that covers exactly the current width and then moves in
			// one pixel on each side. Example: width 50 is outlined from 0 to 49 and leaves x = 1,
			// width 48.
			for (int var_i = 0; var_i < this.borderWidth; var_i++)
			{
				var_graphics.drawRect(var_x++, var_y++, --var_width, --var_height);
				var_width--;
				var_height--;
			}
			BevelPainter.drawBevel(var_graphics, var_background, var_x, var_y, var_width, var_height, this.cornerSize, this.highlighted, true);
			// The content area then moves in by cornerSize + 2 on each side; with corner 3, width
			// 48 becomes 38. A highlighted button shifts its content 2 pixels right and down.
			var_x += this.cornerSize + 2;
			var_y += this.cornerSize + 2;
			var_width -= this.cornerSize + 2 + this.cornerSize + 2;
			var_height -= this.cornerSize + 2 + this.cornerSize + 2;
			if(this.highlighted)
			{
				var_x += 2;
				var_y += 2;
			}
			int var_imageWidth = this.imageWidth;
			int var_imageHeight = this.imageHeight;
			Image var_image;
			if (((var_image = getDisplayImage()) != null))
			{
				int var_extraX = var_width - this.imageWidth;
				int var_extraY = var_height - this.imageHeight;
				if (this.text != null)
					var_extraY -= this.ascent + this.descent;
				
				// Only an image without text is shrunk, keeping its aspect ratio; if both shrunk
				// sides are 4 or less, it is not drawn. Example: a 32 by 16 image in a 20 by 20
				// area becomes 20 by 10.
				if ((var_extraX < 0 || var_extraY < 0) && this.text == null)
				{
					var_imageWidth = (this.imageWidth + var_extraX);
					var_imageHeight = (this.imageHeight + var_extraY);
					if (var_imageWidth <= 4 && var_imageHeight <= 4)
					{
						var_imageWidth = 0;
						var_imageHeight = 0;
					}
					else if ((var_imageWidth * this.imageHeight) > (var_imageHeight * this.imageWidth))
						var_imageWidth = (var_imageHeight * this.imageWidth / this.imageHeight);
					else
						var_imageHeight = (var_imageWidth * this.imageHeight / this.imageWidth);
				}
				// The disabled image replaces the normal one only when no ImagePainter draws the
				// image.
				if (this.imagePainter == null)
					var_image = this.enabled ? var_image : this.dsbldImage;
				
				// wait until the image is complete, aborted or failed
				int var_imageStatus;
				// The flags 240 are ImageObserver ERROR|ABORT|ALLBITS|FRAMEBITS. Painting blocks in 5 ms
				// sleeps until the image or a whole frame has loaded or has stopped loading.
				this.prepareImage(var_image, null);
				for (; ((var_imageStatus = this.checkImage(var_image, null)) & 240) == 0;)
					try
					{
						Thread.currentThread();
						Thread.sleep(5L);
					}
					catch (InterruptedException var_interruptedexception)
					{
						Thread.currentThread().interrupt();
						break;
					}
				// 48 is ALLBITS|FRAMEBITS, so the failure is logged when loading ended in an error
				// or abort, or when the wait was interrupted.
				if ((var_imageStatus & 48) == 0)
					ErrorLog.logError(new StringBuffer("EuButton checkImage Failure:").append(var_imageStatus).toString(), null);
				// var_imageX is added to y, so it is the image's vertical offset. With text, the
				// spare height is split into thirds and one third goes above the image. Example:
				// height 38, image 16, ascent 10, descent 3 gives (38 − 29) / 3 = 3.
				int var_imageX = 0;
				if(this.compactLayout)
					var_imageX = (var_height - var_imageHeight/2)/2;
				else if (this.text == null)
					var_imageX = (var_height - var_imageHeight) / 2;
				else
					var_imageX = (var_height - var_imageHeight - this.ascent - this.descent) / 3;
				if (imagePainter != null)
				{
					if(this.compactLayout)
						imagePainter.setBounds(var_x, var_y + var_imageX, var_imageWidth/2, var_imageHeight/2);
					else
						imagePainter.setBounds(var_x + (var_width - var_imageWidth) / 2, var_y + var_imageX, var_imageWidth, var_imageHeight);
					imagePainter.setLeftColor(var_background);
					imagePainter.paint(var_graphics);
				}
				else
					var_graphics.drawImage(var_image, var_x + (var_width - var_imageWidth) / 2, var_y + var_imageX, var_imageWidth, var_imageHeight, null);
			}
			if (this.text != null)
			{
				// With a cap, the text is cut to the smaller of its own width and the cap; without
				// one, it is cut to the content width.
				if(this.maxTextWidth > 0)
				{
					int stringwidth = LookAndFeelConfig.metricsFor(this).stringWidth(this.text);
					if(stringwidth > this.maxTextWidth)
						stringwidth = this.maxTextWidth;
					this.displayText = ClientFlags.truncateWithEllipsis(this.text, stringwidth, LookAndFeelConfig.metricsFor(this));
				}
				else
				this.displayText = ClientFlags.truncateWithEllipsis(this.text, var_width, LookAndFeelConfig.metricsFor(this));
				this.textWidth = LookAndFeelConfig.metricsFor(this).stringWidth(this.displayText);
				var_graphics.setColor(this.enabled ? this.getForeground() : this.disabledTextColor);
				if (var_image == null)
				{
					var_graphics.drawString(this.displayText, var_x + (var_width - this.textWidth) / 2, var_y + (var_height - this.ascent) / 2 + this.ascent - 1);
				}
				else if(this.compactLayout)
				{
					var_graphics.drawString(this.displayText, var_x + (var_width - this.textWidth )/ 2,var_y + (var_height - this.ascent) / 2 + this.ascent - 1);
				}
				else
				{
					// Under an image, the baseline leaves two thirds of the spare height above the
					// text. Continuing the example, it lands at y + 16 + 10 + 6 = y + 32.
					var_graphics.drawString(this.displayText, var_x + (var_width - this.textWidth) / 2, var_y + var_imageHeight + this.ascent + 2 * ((var_height - (var_imageHeight + this.ascent + this.descent)) / 3));
				}
			}
		}
		else
		{
			var_graphics.setColor(var_pressedVisual ? ThemeColour.textHighlightText : ThemeColour.controlDkShadow);
			// The strip is drawn at the Graphics origin rather than at the x and y arguments.
			var_graphics.fillRect(0, 0, var_width, 4);
			var_height -= 4;
			var_y += 4;
		}
		return;
	}
	
	/**
	 * Does nothing when no listener is registered. dispatchDirectly calls the listeners
	 * synchronously; otherwise the event goes through PooledActionEvent.fireOnce.
	 */
	public void fireAction(ActionEvent var_actionEvent)
	{
		if (this.actionListeners != null)
			if (dispatchDirectly)
			{
				this.actionListeners.actionPerformed(var_actionEvent);
			}
			else
			{
				PooledActionEvent.fireOnce(this.actionListeners, var_actionEvent);
			}
	}
	
	public void processEvent(AWTEvent var_event)
	{
		// ActionEvents posted to this component go to its own listeners instead of to Component's
		// processing.
		if (var_event instanceof ActionEvent)
		{
			fireAction((ActionEvent) var_event);
			return;
		}
		else
		{
			super.processEvent(var_event);
			return;
		}
	}
	
	public synchronized void removeActionListener(ActionListener var_actionListener)
	{
		this.actionListeners = AWTEventMulticaster.remove(this.actionListeners, var_actionListener);
	}
	
	public synchronized void removeDefaultListener()
	{
		this.actionListeners = AWTEventMulticaster.remove(this.actionListeners, this.actionListener);
	}
	
	public void setPressed(boolean var_pressed)
	{
		this.pressed = var_pressed;
	}
	
	public void setCornerSize(int var_cornerSize)
	{
		// Negative sizes are taken as their absolute value, so −3 becomes 3. The cached width and
		// display text are reset because both depend on the corner size.
		this.cornerSize = var_cornerSize >= 0 ? var_cornerSize : -var_cornerSize;
		this.preferredWidth = 0;
		this.displayText = null;
	}
	
	public void setHoverEnabled(boolean var_hoverEnabled)
	{
	}
	
	public void setHighlighted(boolean var_highlighted)
	{
		this.highlighted = var_highlighted;
	}
	
	public void setEnabled(boolean var_enabled)
	{
		this.enabled = var_enabled;
		super.setEnabled(var_enabled);
		Image var_image = this.getDisplayImage();
		// The disabled image is built once, from whatever image is displayed at that moment, and
		// kept until setImage clears it.
		if (!this.enabled && var_image != null && this.dsbldImage == null)
		{
			RGBImageFilter var_imagefilter = new RGBImageFilter()
			{
				{
					// canFilterIndexColorModel lets the filter recolour palette-based images by
					// changing their colour table alone.
					canFilterIndexColorModel = true;
				}
				
				public int filterRGB(int var_px, int var_py, int var_rgb)
				{
					// every pixel that differs from the background takes the disabled text colour
					if (((var_rgb ^ ImageTextButton.this.getBackground().getRGB()) & 0xffffff) != 0)
						var_rgb = var_rgb & ~0xffffff | (getDisabledTextColor(ImageTextButton.this).getRGB() & 0xffffff);
					return var_rgb;
				}
			};
			FilteredImageSource var_imageproducer = new FilteredImageSource(var_image.getSource(), var_imagefilter);
			this.dsbldImage = this.getToolkit().createImage(var_imageproducer);
			this.prepareImage(this.dsbldImage, null);
		}
	}
	
	public void setCommandId(int var_commandid)
	{
		this.commandId = var_commandid;
	}
	
	public void setImagePainter(ImagePainter var_imgPainter)
	{
		this.imagePainter = var_imgPainter;
		this.preferredWidth = 0;
	}
	
	public void setImage(Image var_v)
	{
		this.normalImage = var_v;
		if (this.normalImage != null)
		{
			this.normalImage = var_v;
			this.prepareImage(var_v, null);
		}
		this.dsbldImage = null;
		// When the button is already disabled, a disabled version of the new image is built
		// straight away.
		if (!enabled)
			setEnabled(enabled);
		this.preferredWidth = 0;
	}
	
	public void setText(String var_text)
	{
		this.text = var_text;
		this.preferredWidth = 0;
		this.displayText = null;
	}
	
	public void setToggle(boolean var_t)
	{
		this.toggle = var_t;
	}
	
	public static void setRepaintOnly(boolean var_t)
	{
		repaintOnly = var_t;
	}
	
	public static void setDispatchDirectly(boolean var_t)
	{
		dispatchDirectly = var_t;
	}
	
	public void resetPreferredSize()
	{
		this.preferredWidth = 0;
	}
	
	/**
	 * Builds the preferred size from the image size, the text metrics and a frame of border and
	 * corner. An image is waited for until its width and height are known (3 is WIDTH|HEIGHT) or
	 * it failed (192 is ERROR|ABORT); a failed image counts as 10 by 10 and is then treated as
	 * absent for the text layout. Text adds its width; its height adds ascent plus twice the
	 * descent when alone, or ascent plus descent under an image. In compact layout, the image
	 * height is halved instead. The frame adds 2 × (border + corner + 2) unless there is both an
	 * image and text, in which case it adds 2 × (border + corner) + 2.
	 */
	private void computeSizes()
	{
		this.preferredSize = null;
		this.imageWidth = 0;
		this.preferredWidth = 0;
		this.imageHeight = 0;
		this.preferredHeight = 0;
		Image var_image;
		if (((var_image = this.getDisplayImage()) != null))
		{
			// wait until width and height are known, or loading was aborted or failed
			int var_imageStatus;
			while (((var_imageStatus = this.checkImage(var_image, null)) & 3) != 3 && (var_imageStatus & 192) == 0)
			{
				try
				{
					Thread.currentThread();
					Thread.sleep(5L);
				}
				catch (InterruptedException var_interruptedexception)
				{
				}
			}
			if (((var_imageStatus & 192) == 0))
			{
				this.preferredWidth = this.imageWidth = var_image.getWidth(null);
				this.preferredHeight = this.imageHeight = var_image.getHeight(null);
			}
			else
			{
				var_image = null;
				this.preferredHeight = 10;
				this.preferredWidth = 10;
			}
		}
		if (this.text != null)
		{
			FontMetrics var_fontmetrics = LookAndFeelConfig.metricsFor(this);
			this.spaceWidth = var_fontmetrics.stringWidth(" ");
			this.leading = var_fontmetrics.getLeading();
			this.ascent = var_fontmetrics.getAscent();
			this.descent = var_fontmetrics.getDescent();
			int var_startX = var_fontmetrics.stringWidth(this.text);
			if(this.maxTextWidth > 0 && var_startX > this.maxTextWidth)
			{
				var_startX = this.maxTextWidth;
			}
			if (var_image == null)
			{
				this.preferredWidth += var_startX;
				this.preferredHeight += this.ascent + 2 * var_fontmetrics.getDescent();
			}
			else
			{
				this.preferredWidth += var_startX;
				if(compactLayout)
					preferredHeight = preferredHeight/2;
				else
				this.preferredHeight += this.ascent + var_fontmetrics.getDescent();
			}
		}
		int var_startX = var_image == null || this.text == null ? 2 * (this.borderWidth + cornerSize + 2) : 2 * (borderWidth + cornerSize) + 2;
		this.preferredWidth += var_startX;
		if (this.fixedWidth != 0)
			this.preferredWidth = this.fixedWidth;
		this.preferredHeight += var_startX;
		if (this.fixedHeight != 0)
			this.preferredHeight = this.fixedHeight;
	}
	
	/**
	 * Static accessors through which the inner adapter and the repeat task read and set the
	 * button's state.
	 */
	public static boolean isPressed(ImageTextButton var_instance)
	{
		return var_instance.pressed;
	}
	
	public static boolean isPressedVisual(ImageTextButton var_instance)
	{
		return var_instance.pressedVisual;
	}
	
	public static boolean isActive(ImageTextButton var_instance)
	{
		return var_instance.enabled;
	}
	
	public static boolean setPressedVisual(ImageTextButton var_instance, boolean var_pressedVisual)
	{
		return var_instance.pressedVisual = var_pressedVisual;
	}
	
	public static boolean isToggle(ImageTextButton var_instance)
	{
		return var_instance.toggle;
	}
	
	public static boolean setHighlightedState(ImageTextButton var_instance, boolean var_state)
	{
		return var_instance.highlighted = var_state;
	}
	
	public static boolean isHighlightedOf(ImageTextButton var_instance)
	{
		return var_instance.highlighted;
	}
	
	public static String getActionCommand(ImageTextButton var_instance)
	{
		return var_instance.actionCommand;
	}
	
	public static String getText(ImageTextButton var_instance)
	{
		return var_instance.text;
	}
	
	public static Color getDisabledTextColor(ImageTextButton var_instance)
	{
		return var_instance.disabledTextColor;
	}
}
