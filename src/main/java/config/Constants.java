package config;

/** Constants shared by the resource codec (app.resources4.Codec). */
public final class Constants {

    /** Salt for deriving the envelope key from its password. */
    public static final String KEY_SALT = "resources4.envelope";

    private Constants() {
    }
}
