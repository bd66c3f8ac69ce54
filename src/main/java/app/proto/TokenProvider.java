package app.proto;

/** Hands the report channel the token it describes itself with. */
public interface TokenProvider {
    String getToken();
}
