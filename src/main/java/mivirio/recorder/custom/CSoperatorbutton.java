/*
 * A button component that, when pressed, builds a PopupContext from context_lookup and
 * context_index and shows it only if that context reports itself visible. A failure to create the
 * context is logged with the lookup and index and is not thrown further. endComponentDefinition
 * flags an error when a non-null lookup is not a valid operator button for that index. register
 * copies button_text into the inherited button text.
 */
package mivirio.recorder.custom;

import java.awt.event.ActionEvent;

import unnamed.ErrorLog;
import unnamed.LocalizedException;
import unnamed.MenuScreen;
import unnamed.PopupContext;
import unnamed.ScreenPanel;

public class CSoperatorbutton extends CSbutton
{
	public String button_text;
	public String context_lookup;
	public int context_index;

	/**
	 * Unlike the navigation button, the second argument is always true.
	 */
	public static CSComponentPropertyMetaClass m_PropertyMetaClass =
		new CSComponentPropertyMetaClass(new CSoperatorbutton(), true, 10);

	public CSoperatorbutton ()
	{
		button_text = "";
		// Null means no lookup is configured, and endComponentDefinition then skips validation.
		context_lookup = null;
		context_index = 1;
	}

	public CSoperatorbutton (CSoperatorbutton _from)
	{
		super (_from);
		button_text = new String (_from.button_text);
		// The optional lookup stays null in the copy instead of being copied.
		if (_from.context_lookup == null)
			context_lookup = null;
		else
			context_lookup = new String (_from.context_lookup);
		context_index = _from.context_index;
	}

	// show the popup for the configured context, if it is visible
	public void actionPerformed (ActionEvent e)
	{
		PopupContext pc = null;
		try
		{
			pc = PopupContext.createFromKey (context_lookup, context_index);
			// A context that is not visible is silently ignored.
			if (pc.visible ())
				MenuScreen.showPopup (pc);
		}
		catch (LocalizedException _e)
		{
			ErrorLog.logError ("Can't create popup context:"+context_lookup + ":" + context_index, null);
		}
	}

	public void endComponentDefinition () throws Exception
	{
		//check lookup
		if (context_lookup != null && !ScreenPanel.operatorButtonInfo.isOperatorButtonValid (context_lookup, context_index))
			setError ("ENUM_invalidChannelNumber", null);
		super.endComponentDefinition ();
	}

	public void register ()
	{
		if (m_bHidden)
			return;

		m_ButtonText = button_text;
		super.register ();
	}

	// All CScomponent derived classes should make these 3 method calls.
	public CSComponentPropertyMetaClass getPropertyMetaClass () {return m_PropertyMetaClass;}
	public CScomponent superComponent () {return super.getPropertyMetaClass ().getOneOfThese ();}
	public CScomponent cloneComponent () { return new CSoperatorbutton (this); }
}
