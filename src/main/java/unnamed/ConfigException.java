/*
 * IOException subtype that only passes a message to its superclass.
 */
package unnamed;

import java.io.IOException;

public class ConfigException
    extends    IOException
{
    public ConfigException(String message)
    {
        super(message);
    }
}
