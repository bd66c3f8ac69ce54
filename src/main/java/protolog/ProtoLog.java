package protolog;

/**
 * The protocol SDK's log: lines go to the ProtoLogger set at start, and nowhere before that.
 */
public class ProtoLog {
    private static volatile ProtoLogger logger;

    public static void setLogger(ProtoLogger protoLogger) {
        logger = protoLogger;
    }

    /** tag is the logging object (its simple class name is used) or a string. */
    public static void error(Object tag, String format, Object... args) {
        ProtoLogger current = logger;
        if (current != null) {
            String name = tag instanceof String ? (String) tag
                    : tag == null ? "ProtoLog" : tag.getClass().getSimpleName();
            current.error(name, args == null || args.length == 0 ? format : String.format(format, args));
        }
    }
}
