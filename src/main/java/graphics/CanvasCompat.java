/*
 * Static pass-throughs to Canvas.saveLayerAlpha, taking either four edges or a RectF; each returns
 * the save count to hand to restoreToCount.
 */
package graphics;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Helper for accessing features in {@link Canvas}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasCompat {

    private CanvasCompat() {
    }

    public static int saveLayerAlphaLtrb(@NonNull Canvas canvas, float left, float top,
            float right, float bottom, int alpha) {
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }

    public static int saveLayerAlphaRect(@NonNull Canvas canvas, @Nullable RectF bounds,
            int alpha) {
        // bounds is forwarded unchanged, null included.
        return canvas.saveLayerAlpha(bounds, alpha);
    }
}
