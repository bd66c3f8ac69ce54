package vector;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/** Builds a polyline as its list of points. */
public class PathNodeBuilder {

    private final List<PointF> points = new ArrayList<>();

    public PathNodeBuilder moveTo(float x, float y) {
        points.add(new PointF(x, y));
        return this;
    }

    /** A straight segment; its start is added only when it is not where the path already is. */
    public PathNodeBuilder addSegment(float startX, float startY, float endX, float endY) {
        PointF last = points.isEmpty() ? null : points.get(points.size() - 1);
        if (last == null || last.x != startX || last.y != startY) {
            points.add(new PointF(startX, startY));
        }
        points.add(new PointF(endX, endY));
        return this;
    }

    /** Back to the first point. */
    public PathNodeBuilder close() {
        if (!points.isEmpty()) {
            PointF first = points.get(0);
            points.add(new PointF(first.x, first.y));
        }
        return this;
    }

    public List<PointF> getPoints() {
        return points;
    }
}
