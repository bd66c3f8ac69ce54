package app.error;

/** A response body that could not be read as the expected type. */
public class ParseException extends java.io.IOException {

    public ParseException(String message) {
        super(message);
    }

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
