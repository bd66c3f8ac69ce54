/*
 * Passes the code and message to Errors.throwError, then returns a KotlinNothingValueException so
 * that callers can throw the result.
 */
package nordalin;

import kotlin.KotlinNothingValueException;

import errors.Errors;

public final class ThrowHelper {

    public static KotlinNothingValueException fail(long code, String message) {
        Errors.throwError(code, message);
        return new KotlinNothingValueException();
    }
}
