/*
 * Text field for a Number whose parsed text keeps the runtime class of the value last set:
 * integers and longs parse strictly, floats and doubles leniently. A commit parses, notifies the
 * context's listeners, then reformats the stored value into the editor or display and clears the
 * modified flag. Once an error has been reported or raised, suppressNotify is set and later errors
 * show no dialog until setData resets it.
 */
package unnamed;

import java.awt.Container;

public final class NumericViewHandler extends TextFieldControl {
	public Number value;
	public int type;
	
	public NumericViewHandler (int arg) {
		this.type = arg;
	}
	
	public void detach (Container panel) {
		super.detach (panel);
		this.value = null;
	}
	
	public void setColumns (int length) {
		// Column count is stored in type, the field applyValue reads to choose decimal formatting.
		this.type = length;
	}
	
	public void setData (Object data) {
		super.suppressNotify = false;
		this.value = (Number) data;
		this.applyValue (this.value);
	}
	
	public void commit (boolean userTriggered) throws LocalizedException, LocalizedParseException {
		if (super.modified)
			this.commitValue (userTriggered, ((BaseTextField) super.editor).getText());
	}
	
	public void commitValue (boolean userTriggered, String text) throws LocalizedException, LocalizedParseException {
		LocalizedException exception = null;
		boolean oldSuppress = super.suppressNotify;
		try {
			if (this.value instanceof Integer)
				this.value = new Integer (LocaleHandler.parseNumber(text).intValue());
			else if (this.value instanceof Long)
				this.value = new Long (LocaleHandler.parseNumber(text).longValue());
			else if (this.value instanceof Float)
				this.value = new Float(LocaleHandler.parseNumberLenient(text).floatValue());
			else if (this.value instanceof Double)
				this.value = new Double(LocaleHandler.parseNumberLenient(text).doubleValue());
			else {
				// Any other Number subclass, or a null value, is reported as a format error.
				ErrorLog.logError ("Unsupported Data Type in RentariaNumericParameterViewHandler.parseEntry", null);
				throw new LocalizedParseException ("errorNumericFormat", 0);
			}
			this.storeValue (this.value, userTriggered);
		} catch (LocalizedParseException _ex) {
			super.suppressNotify = true;
			if (userTriggered) {
				if (!oldSuppress)
					ErrorDialog.createError(super.getValue(), _ex.getLocalizedMessage(), 4, 4).show();
			}
			else
				throw _ex;
		}
	}
	
	private void storeValue (Number number, boolean userTriggered) throws LocalizedException {
		boolean oldSuppress = super.suppressNotify;
		if (super.modified)
			try {
				// If a listener rejects the number, applyValue is skipped, so the typed text stays
				// and modified remains set.
				this.context.notifyListeners (number);
				this.applyValue (this.value);
			} catch (LocalizedException _ex) {
				super.suppressNotify = true;
				if (userTriggered) {
					if (!oldSuppress) 
						ErrorDialog.createError(super.getValue(), _ex.getLocalizedMessage(), 4, 4).show();
				} else
					throw _ex;
			}
	}
	
	private void applyValue (Number number) {
		if (this.value instanceof Integer || value instanceof Long)
			super.lastValue = LocaleHandler.formatLong (number.longValue(), super.width);
		else {
			// A type of 3 passes 1 to formatDouble; any other type passes 0.
			boolean zero = this.type == 3;
			super.lastValue = LocaleHandler.formatDouble (number.doubleValue(), zero ? 1 : 0, super.width, 9, false, false);
		}
		if (super.editor != null) {
			((BaseTextField) super.editor).insertText (super.lastValue);
			// The field is deactivated after showing the text unless its descriptor is marked
			// modified.
			if (!super.context.getDescriptor().modified)
				this.setActive (false);
		} else if (super.display != null)
			((BaseControl) super.display).setText (super.lastValue);
		super.modified = false;
	}
	
	public boolean isReadOnly() {
		return false;
	}
	
	public int getMinLength() {
		return 1;
	}
}
