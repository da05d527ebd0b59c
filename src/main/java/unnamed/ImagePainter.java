/*
 * Paints one of two images, or a plain fill, into the bounds of AbstractPainter, choosing by the
 * state field. setBounds works out the rectangle the image is drawn in. paint draws into a
 * Graphics the caller supplies, while updateState draws at once into a Graphics taken from the
 * host component. ImageTextButton uses it to draw its image, passing in its bounds and background.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

public class ImagePainter extends AbstractPainter
{
	public Image normalImage;
	public Image alternateImage;
	public int state = 0; // 0 idle, 1 normal image, 2 alternate image
	/**
	 * When set, the immediate redraw in updateState is skipped while GraphicsUtil.lockCount is
	 * above zero.
	 */
	public boolean requiresIdle;
	public boolean centered;
	public Component host;
	
	public int imageX, imageY, imageWidth, imageHeight;
	/**
	 * Upper limits on the drawn image size. They start unbounded.
	 */
	public int maxWidth, maxHeight;
	
	public ImagePainter(boolean var_requiresIdle, Component var_host)
	{
		this.requiresIdle = var_requiresIdle;
		this.host = var_host;
		this.maxWidth = Integer.MAX_VALUE;
		this.maxHeight = Integer.MAX_VALUE;
	}
	
	public Image getCurrentImage()
	{
		Image result = null;
		
		switch (state)
		{
		case 2:
			result = alternateImage;
			break;
		case 1:
			result = normalImage;
			break;
		}
		
		return result;
	}
	
	public synchronized void setImageResources(String var_normal, String var_alternate)
	{
		setImages(ImageLoader.loadImage(var_normal, host), ImageLoader.loadImage(var_alternate, host));
	}
	
	public void setImages(Image var_normal, Image var_alternate)
	{
		this.normalImage = var_normal;
		this.alternateImage = var_alternate;
	}
	
	public void setCentered(boolean var_isCentered)
	{
		this.centered = var_isCentered;
	}
	
	/**
	 * The host is redrawn only when the state actually changes.
	 */
	public void setState(int var_state)
	{
		synchronized (this)
		{
			if (state != var_state)
			{
				state = var_state;
				updateState(state);
			}
		}
	}
	
	public void setMaxSize(int var_maxWidth, int var_maxHeight)
	{
		this.maxWidth = var_maxWidth;
		this.maxHeight = var_maxHeight;
	}
	
	/**
	 * Centred mode draws a square whose side is the shorter edge, capped by the maximum sizes, in
	 * the middle of the bounds. Otherwise the image fills the bounds. Both sizes then lose one
	 * pixel. Example: centred bounds (10, 20, 100, 60) give a side of 60 at (30, 20), drawn as 59
	 * by 59.
	 */
	public void setBounds(int var_x, int var_y, int var_width, int var_height)
	{
		super.setBounds(var_x, var_y, var_width, var_height);
		if (this.centered)
		{
			this.imageHeight = this.imageWidth = Math.min(var_width, var_height);
			this.imageWidth = Math.min(this.imageWidth, this.maxWidth);
			this.imageHeight = Math.min(this.imageHeight, this.maxHeight);
			this.imageX = var_x + (var_width - this.imageWidth) / 2;
			this.imageY = var_y + (var_height - this.imageHeight) / 2;
		}
		else
		{
			this.imageX = var_x;
			this.imageY = var_y;
			this.imageWidth = var_width;
			this.imageHeight = var_height;
		}
		this.imageWidth = Math.min(this.imageWidth, this.maxWidth);
		this.imageHeight = Math.min(this.imageHeight, this.maxHeight);
		this.imageWidth -= 1;
		this.imageHeight -= 1;
	}
	
	public void refresh()
	{
		updateState(state);
	}
	
	public void paintCurrent(Graphics var_g)
	{
		drawState(var_g, state);
	}
	
	public void paint(Graphics var_g)
	{
		drawState(var_g, state);
	}
	
	public synchronized void updateState(int var_state)
	{
		// Draws only while a host exists and is showing, and, for painters marked requiresIdle,
		// only while no graphics lock is held. The Graphics it creates is disposed here.
		if (host != null && host.isVisible() && !(requiresIdle && GraphicsUtil.lockCount > 0))
		{
			Graphics var_graphicsContext = GraphicsUtil.graphicsFor(host);
			if (var_graphicsContext != null)
			{
				drawState(var_graphicsContext, var_state);
				var_graphicsContext.dispose();
			}
		}
	}
	
	private synchronized void drawState(Graphics g, int state)
	{
		if(host == null)
			return;
		if(!host.isVisible())
			return;
		switch (state)
		{
		case 2:
			g.drawImage(alternateImage, this.imageX, this.imageY, this.imageWidth, this.imageHeight, null);
			break;
		case 1:
			g.drawImage(normalImage, this.imageX, this.imageY, this.imageWidth, this.imageHeight, null);
			break;
		// In any state other than 1 or 2, the whole bounds are filled with leftColor;
		// ImageTextButton sets this colour to its current background.
		default:
			g.setColor(super.leftColor);
			g.fillRect(super.posX, super.posY, super.width, super.height);
		}
	}
	
	public synchronized Component getHost()
	{
		return host;
	}
	
	public synchronized void setHost(Component var_host)
	{
		this.host = var_host;
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer(super.toString());
		sb.append(" ");
		sb.append("ImageX:");
		sb.append(imageX);
		sb.append(" ");
		sb.append("ImageY:");
		sb.append(imageY);
		sb.append(" ");
		sb.append("ImageWidth:");
		sb.append(imageWidth);
		sb.append(" ");
		sb.append("ImageHeight:");
		sb.append(imageHeight);
		return sb.toString();
	}
}
