package unnamed;

/**
 * Maps items to renderables; items that are already Renderable are used directly, others are shown
 * as text.
 */
public class DefaultRendererProvider implements ValueMapper {
	public Renderable renderer;
	
	public DefaultRendererProvider() {
		this(null);
	}

	public DefaultRendererProvider(Renderable renderer) {
		this.renderer = renderer;
	}

	public Renderable map(Object item) {
		// Map a renderable, and assign a string if it
		// is not already a renderable
		
		String text = "(null)";

		// A missing item is shown as "(null)"
		if (item != null) {
			if (item instanceof Renderable) return (Renderable)item;

			if (item instanceof String) text = (String)item;
			else text = item.toString();
		}

		// One label is created lazily and reused for every item, so its text is overwritten on
		// each call.
		if (renderer == null) renderer = new TextLabel();

		// Adjust text to the renderable
		renderer.setText(text);

		return renderer;
	}
}
