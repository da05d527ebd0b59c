/*
 * Text field that accepts only printable ASCII keystrokes, by installing itself as its editor's
 * character filter, and rejects on commit any text an ISO-8859-1 round trip changes, showing a
 * dialog for user commits and rethrowing otherwise.
 */
package unnamed;

import java.awt.Container;
import java.io.UnsupportedEncodingException;

public final class AsciiTextViewHandler extends TextFieldControl implements CharFilter {
	
	public CharFilter getRoot() {
		return this;
	}
	
	public boolean acceptsChar (char c) {
		// Codes 32 to 126 are printable ASCII, and such a character must still pass the editor's
		// own acceptsChar check.
		if (c > (char) 31 && c < (char) 127)
			return super.editor.acceptsChar (c);
		return false;
	}
	
	public void addControls (Container panel, int row, int col, int columns) {
		super.addControls (panel, row, col, columns);
		((BaseTextField) super.editor).setFilter (this);
	}
	
	public void commitValue (boolean userTriggered, String text) throws LocalizedException, LocalizedParseException {
		if (super.modified) {
			try {
				// text that does not survive an ISO-8859-1 round trip is rejected
				if (!new String (text.getBytes ("8859_1"), "8859_1").equals(text))
					throw new LocalizedParseException ("errorNonAsciiText", 0);
				super.commitValue (userTriggered, text);
			} catch (UnsupportedEncodingException _ex) {
				// Reached only if the platform lacks ISO-8859-1; the value is then left
				// uncommitted.
				ErrorLog.logError ("8859_1 is always supported, cannot error here!", _ex);
			} catch (LocalizedParseException _ex) {
				((FocusableComponent) editor).requestFocus();
				// Focus has already returned to the editor; only the way the error is reported
				// differs.
				if (userTriggered)
					(ErrorDialog.createError (super.getValue(), _ex.getLocalizedMessage(), 4, 4)).show();
				else
					throw _ex;
			}
		}
	}
}
