/*
 * A final class left empty, with no fields or methods declared.
 */
package nl.adaptivity.xmlutil.serialization;

public final class l0_2 {
}
