/*
 * Plain 2D helpers for straight-line distance, tolerance comparison, and finding the point at a
 * given fraction along a Path.
 */
package cc.qzone.utils;

import android.graphics.Path;
import android.graphics.PathMeasure;

public class Geometry {

    private static final PathMeasure sPathMeasure = new PathMeasure();

    public static float distance(float x1, float y1, float x2, float y2) {
        float x = Math.abs(x1 - x2);
        float y = Math.abs(y1 - y2);
        return (float) Math.sqrt(x * x + y * y);
    }

    public static boolean approximately(float p1, float p2, float tolerance) {
        return Math.abs(p1 - p2) <= tolerance;
    }

    public static void setPointFromPercent(Path path, float percent, float pathLength, float[] pos) {
        // The PathMeasure is shared, so setting the path and reading the point happen under its
        // lock.
        synchronized (sPathMeasure) {
            sPathMeasure.setPath(path, false);
            // The caller supplies pathLength; percent 0.5 with length 200 reads the point 100
            // units in, and pos receives x and y.
            sPathMeasure.getPosTan(pathLength * percent, pos, null);
        }
    }
}
