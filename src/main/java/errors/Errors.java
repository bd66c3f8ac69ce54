package errors;

/** Raises a coded error. */
public final class Errors {

    private Errors() {
    }

    /** Always throws: an IllegalStateException naming the code and the message. */
    public static void throwError(long code, String message) {
        throw new IllegalStateException("error " + code + ": " + message);
    }
}
