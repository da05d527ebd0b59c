/*
 * Unchecked exception type that adds nothing to RuntimeException beyond its own type.
 */
package unnamed;

public class RuntimeFailure extends RuntimeException {
}
