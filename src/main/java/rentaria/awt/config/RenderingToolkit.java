package rentaria.awt.config;

import unnamed.ImagePainter2;
import unnamed.RaisedBorderPainter;
import unnamed.ComponentRenderer;
import unnamed.Measurable;
import unnamed.Bordered;
import unnamed.LayoutRenderer;
import unnamed.LabelRenderer;
import unnamed.DataSource;
import unnamed.FrameRenderer;
import unnamed.TextRenderer;

/**
 * Each getter hands out one renderer or helper; the getter names do not match the returned types,
 * so go by the return type when picking a method.
 */
public interface RenderingToolkit
{
	Measurable getPenProvider();

	LayoutRenderer getBrushFactory();

	TextRenderer getGlyphCache();

	FrameRenderer getEventPump();

	DataSource getPrinterBridge();

	ImagePainter2 getImageLoader();

	LabelRenderer getTextLayout();

	Bordered getClipper();

	ComponentRenderer getColorMapper();

	RaisedBorderPainter getCanvasFactory();
}
