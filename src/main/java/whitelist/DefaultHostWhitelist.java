package whitelist;

/** The hosts the mini-app bridge serves when the remote config names none. */
public final class DefaultHostWhitelist {
    public static final String[] HOSTS = {"wallet.example", "cashier.wallet.example"};

    private DefaultHostWhitelist() {
    }
}
