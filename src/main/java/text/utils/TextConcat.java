/*
 * Appends a value's string form to a base text through a StringBuilder.
 */
package text.utils;

public final class TextConcat {

  public static String concat(String baseText, Object value) {
    return new StringBuilder(baseText).append(value).toString();
  }
}
