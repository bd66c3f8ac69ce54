/*
 * Changes the caller's path by adding a segment and closing it, then returns that builder's point
 * list.
 */
package path;

import java.util.List;

import vector.PathNodeBuilder;

public final class PathPoints {

    public static List buildPoints(PathNodeBuilder path, float startX, float startY, float endX, float endY) {
        path.addSegment(startX, startY, endX, endY);
        path.close();
        return path.getPoints();
    }
}
