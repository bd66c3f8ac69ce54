/*
 * Provides one Config, created when InstanceHolder first loads during getInstance. The enabled
 * field starts false and is not synchronized.
 */
package proto;

public class Config {

    public boolean enabled = false;

    private Config() {
    }

    public static Config getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {

        private static final Config INSTANCE = new Config();

        public static Config getInstance() {
            return INSTANCE;
        }

    }

}
