/*
 * Unchecked exception that carries an optional message and adds nothing else.
 */
package unnamed;

public class ClientRuntimeException extends RuntimeException {
    
    public ClientRuntimeException() {
        super();
    }

    public ClientRuntimeException(String message) {
        super(message);
    }
}
