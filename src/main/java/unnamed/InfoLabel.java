package unnamed;

import java.awt.Component;

/**
 * This is a label containing text which can occupy a panel.
 */
public class InfoLabel extends BorderedPanel implements TextHolder {
	/**
	 * Constructs a label with no text.
	 */
	public InfoLabel()
	{
		super();
		initColors();
	}

	/**
	 * Constructs a label with text.
	 */
	public InfoLabel(String s)
	{
		super(s); 
		initColors();
	}
	
	/**
	 * Passes through to setText inherited from BorderedPanel.
	 */
	public void setText3(String s) { setText(s); } 
	
	public String getText2() { return getText(); }
	
	/**
	 * Both constructors call this, so each label starts with the control colours; callers above
	 * then override the foreground with textText.
	 */
	private void initColors() {
		setPainter(BackgroundPainter.INSTANCE);
		((Component) this).setBackground(ThemeColour.control);
		((Component) this).setForeground(ThemeColour.controlText);
	}
}
