/*
 * Groups eleven getters behind one interface, so code can get all its rendering helpers from a
 * single object. The interface does not say whether a getter returns a new or a shared instance,
 * or may return null, so callers depend on the implementing class for both.
 */
package rentaria.awt.config;

import unnamed.ImagePainter2;
import unnamed.RaisedBorderPainter;
import unnamed.ComponentRenderer;
import unnamed.Measurable;
import unnamed.Bordered;
import unnamed.BorderStyle;
import unnamed.LayoutRenderer;
import unnamed.LabelRenderer;
import unnamed.DataSource;
import unnamed.FrameRenderer;
import unnamed.TextRenderer;

/**
 * Each getter hands out one renderer or helper, named after the type it returns.
 */
public interface RenderingToolkit
{
	Measurable getMeasurable();

	LayoutRenderer getLayoutRenderer();

	TextRenderer getTextRenderer();

	FrameRenderer getFrameRenderer();

	DataSource getDataSource();

	ImagePainter2 getImagePainter2();

	LabelRenderer getLabelRenderer();

	Bordered getBordered();

	ComponentRenderer getComponentRenderer();

	RaisedBorderPainter getRaisedBorderPainter();

	BorderStyle getBorderStyle();
}
