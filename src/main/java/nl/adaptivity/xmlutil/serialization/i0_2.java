/*
 * An empty final class; it declares no state and no behaviour.
 */
package nl.adaptivity.xmlutil.serialization;

public final class i0_2 {
}
