/*
 * Two fixed error entries for rejected codes, each pairing a key string with a readable message.
 * The private constructor limits instances to these two constants, though their fields stay public
 * and writable.
 */
package unnamed;

public final class ErrorMessage2 {

    public String key;
    public String message;
    public static final ErrorMessage2 INVALID_KEY_CODE;
    public static final ErrorMessage2 WRONG_KEY;

    private ErrorMessage2(final String key, final String message) {
        this.key = key;
        this.message = message;
    }

    static {
        INVALID_KEY_CODE = new ErrorMessage2("InvalidKeyCodeExceptionMessageKey", "This code is not valid");
        WRONG_KEY = new ErrorMessage2("WrongKeyExceptionMessageKey", "This code is for a different instrument");
    }
}
