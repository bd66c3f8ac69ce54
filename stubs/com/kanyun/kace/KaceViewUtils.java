// Stand-in for the kace library (com.kanyun.kace, not served by a registry): the plain lookup that
// the generated view finders call on a View.
package com.kanyun.kace;

import android.view.View;

public final class KaceViewUtils {
    private KaceViewUtils() {
    }

    public static <T extends View> T findViewById(View root, int id, Class<T> viewClass) {
        return viewClass.cast(root.findViewById(id));
    }
}
