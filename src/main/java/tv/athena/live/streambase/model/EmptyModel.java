/*
 * Declares no fields or methods; its instances carry no data.
 */
package tv.athena.live.streambase.model;

public class EmptyModel {
}
