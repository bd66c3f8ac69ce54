/*
 * Mutable pair of name and value strings, set by its constructor.
 */
package tv.athena.live.streambase.model;

public class SvcConfig {

    public String name;

    public String value;

    public SvcConfig(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
