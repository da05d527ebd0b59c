/*
 * Action event whose command string is a button id, tagged with its canvas.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class RepeatActionEvent extends ActionEvent 
{
	public final TrendCanvas canvas;

	public RepeatActionEvent(TrendCanvas source, Object r, int id)
	{
		super(r, 2101, String.valueOf(id));
		canvas = source;
	}
}
