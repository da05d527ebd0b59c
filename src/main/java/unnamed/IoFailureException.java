/*
 * An IOException subtype with no fields of its own, so callers can catch this failure separately
 * from other IO errors.
 */
package unnamed;

import java.io.IOException;

public final class IoFailureException extends IOException {
}
