/*
 * Exposes one eagerly created PathHolder instance, annotated as never null.
 */
package path;

import org.jetbrains.annotations.NotNull;

public final class PathHolder {

    @NotNull
    public static final PathHolder INSTANCE = new PathHolder();
}
