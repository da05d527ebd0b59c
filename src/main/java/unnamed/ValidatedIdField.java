/*
 * Text input field for identifiers that reports a maximum length of 20 and a minimum of 0, and
 * commits only strings CScomponent.validId accepts, otherwise throwing a ParseException with key
 * "CS_InvalidId" at offset 1.
 */
package unnamed;

import mivirio.recorder.custom.CScomponent;

import java.text.ParseException;

public final class ValidatedIdField extends TextInputField {

    public ValidatedIdField()
    {
    }

    public int getMaxLength()
    {
        return 20;
    }

    public int getMinLength()
    {
        return 0;
    }

    public void commit(String s)
        throws Exception
    {
        if(!CScomponent.validId(s))
        {
            throw new ParseException("CS_InvalidId", 1);
        } else
        {
            super.commit(s);
            return;
        }
    }
}
