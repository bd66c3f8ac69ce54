// Stand-in for the kace library (com.kanyun.kace, not served by a registry): the view finder that the
// app's fragments and activities implement. Written from its callers.
package com.kanyun.kace;

import android.view.View;

public interface AndroidExtensionsBase {
    /** Finds the view with [id] under [owner]'s root view (an Activity, Fragment, Dialog or View), remembering it. */
    <T extends View> T findViewByIdCached(AndroidExtensionsBase owner, int id, Class<T> viewClass);
}
