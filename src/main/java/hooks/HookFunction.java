package hooks;

/** A hook that maps a value (a scheduler, or the call that makes one) to the one to use. */
public interface HookFunction<T, R> {
    R apply(T value) throws Throwable;
}
