/*
 * Holds one name string, set once and never changed.
 */
package app.channel.event2;

public class NameHolder {

    private final String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
