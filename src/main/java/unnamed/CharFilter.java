/*
 * Declares one per-character acceptance test and extends Serializable.
 */
package unnamed;

import java.io.Serializable;

public interface CharFilter extends Serializable {
    boolean acceptsChar(char ch);
}
