/*
 * A ParseException whose localized message is found by using its plain message as a ResourceCache
 * key.
 */
package unnamed;

import java.text.ParseException;

public class LocalizedParseException extends ParseException {
    public LocalizedParseException(String message, int errorOffset) {
        super(message, errorOffset);
    }

    public String getLocalizedMessage() {
        return ResourceCache.getString(this.getMessage());
    }
}
