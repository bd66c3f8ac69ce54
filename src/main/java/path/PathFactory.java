/*
 * Returns a new PathNodeBuilder already moved to (x, y), ready for segments starting at that
 * point.
 */
package path;

import vector.PathNodeBuilder;

public final class PathFactory {

    public static PathNodeBuilder createPath(float x, float y) {
        PathNodeBuilder path = new PathNodeBuilder();
        path.moveTo(x, y);
        return path;
    }
}
