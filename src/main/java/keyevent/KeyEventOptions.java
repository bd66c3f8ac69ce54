/*
 * Mutable holder with a consumed flag, false by default, and a label.
 */
package keyevent;

public class KeyEventOptions {
  public boolean consumed = false;
  public String label = "";
}
