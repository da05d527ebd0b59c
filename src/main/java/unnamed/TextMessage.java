/*
 * An ImageTextButton that hands its string to the superclass constructor and adds nothing more.
 */
package unnamed;

public class TextMessage extends ImageTextButton {

	public TextMessage(String string) {
		super(string);
	}

}
