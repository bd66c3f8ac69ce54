package protolog;

/**
 * Where the protocol SDK's log lines go (SignalManager hands them to the live log).
 */
public interface ProtoLogger {
    void debug(String tag, String msg);

    void error(String tag, String msg);

    void info(String tag, String msg);

    void verbose(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg, Throwable throwable);
}
