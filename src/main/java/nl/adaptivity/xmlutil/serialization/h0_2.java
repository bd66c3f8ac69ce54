/*
 * Declares a final class with an empty body and no members.
 */
package nl.adaptivity.xmlutil.serialization;

public final class h0_2 {
}
