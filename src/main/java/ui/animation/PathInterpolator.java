/*
 * Turns a path running from x=0 to x=1 into an animation interpolator. The constructor samples the
 * path at evenly spaced lengths into parallel x and y arrays. getInterpolation then
 * binary-searches the x array for the input and linearly interpolates y between the two
 * neighbouring samples. The Bezier constructors first build such a path from (0,0) to (1,1) with
 * cubicPath or quadPath.
 */
package ui.animation;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

/**
 * 根据path来获得插值器
 */
public class PathInterpolator implements Interpolator {
    /**
     * Sample coordinates in path order. The binary search relies on xValues not decreasing along
     * the path, so the path's x must only grow from start to end.
     */
    public final float[] xValues;
    public final float[] yValues;

    // 沿路径长度的采样间隔
    public static final float SAMPLE_STEP = 0.002f;

    // 沿路径等距采样，保存各采样点的坐标（x，y）
    public PathInterpolator(Path path) {
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final float pathLength = pathMeasure.getLength();
        // Truncating length / SAMPLE_STEP and adding 1 keeps both endpoints, giving roughly 500
        // samples per unit of path length.
        final int numPoints = (int) (pathLength / SAMPLE_STEP) + 1;

        this.xValues = new float[numPoints];
        this.yValues = new float[numPoints];

        float[] position = new float[2];
        for (int a = 0; a < numPoints; a++) {
            // The spacing is pathLength / (numPoints - 1) rather than SAMPLE_STEP, so the last
            // sample lands exactly on the path end instead of just short of it.
            float distance = (a * pathLength) / (numPoints - 1);
            // Only the position is needed, so the tangent output array is null.
            pathMeasure.getPosTan(distance, position, null);
            xValues[a] = position[0];
            yValues[a] = position[1];
        }
    }

    /*
     * 以Cubic Bezier曲线生成控制路径
     */
    public PathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        this(cubicPath(controlX1, controlY1, controlX2, controlY2));
    }

    /*
     * 以Quad Bezier曲线生成控制路径
     */
    public PathInterpolator(float controlX, float controlY) {
        this(quadPath(controlX, controlY));
    }

    /**
     * 每一个二阶/三阶贝赛尔曲线也是一个路径
     * @param controlX1 一阶控制点X,二阶&三阶
     * @param controlY1 一阶控制点Y,二阶&三阶
     * @param controlX2 二阶控制点X,三阶
     * @param controlY2 二阶控制点Y,三阶
     * @return 贝赛尔曲线
     */
    public static Path cubicPath(float controlX1, float controlY1, float controlX2, float controlY2) {
        Path path = new Path();
        path.moveTo(0.0f, 0.0f);
        path.cubicTo(controlX1, controlY1, controlX2, controlY2, 1.0f, 1.0f);

        return path;
    }

    public static Path quadPath(float controlX, float controlY) {
        Path path = new Path();
        path.moveTo(0.0f, 0.0f);
        path.quadTo(controlX, controlY, 1.0f, 1.0f);

        return path;
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs outside (0, 1) are clamped to the nominal endpoints 0 and 1, not to the first or
        // last sampled y value.
        if (input <= 0.0f) {
            return 0.0f;
        }

        if (input >= 1.0f) {
            return 1.0f;
        }

        int startIndex = 0;
        int endIndex = xValues.length - 1;

        // 通过二分法，在xValue中找到input，以取yValue
        while (endIndex - startIndex > 1) {
            // Keeps startIndex at a sample whose x is at most the input and endIndex at one above
            // it, and stops once the two indices are adjacent.
            int midIndex = (startIndex + endIndex) / 2;
            if (input < xValues[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }

        final float xRange = xValues[endIndex] - xValues[startIndex];
        // Two samples with equal x, such as a vertical stretch of the path, would mean dividing by
        // zero, so the lower sample's y is returned instead.
        if (xRange == 0) {
            return yValues[startIndex];
        }

        final float tInRange = input - xValues[startIndex];
        // Example: x samples 0.40 and 0.50 with y values 0.30 and 0.50 and an input of 0.45 give a
        // fraction of 0.5 and a result of 0.30 + 0.5 * 0.20 = 0.40.
        final float fraction = tInRange / xRange;

        final float startYValue = yValues[startIndex];
        final float endYValue = yValues[endIndex];

        return startYValue + (fraction * (endYValue - startYValue));
    }
}
