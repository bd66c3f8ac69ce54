/*
 * Counts started activities to detect when the app enters or leaves the foreground and notifies
 * the registered callbacks. onActivityStarted also stores the latest started activity in a weak
 * reference and clears AppEnv.enabled. When the last started activity stops, AppEnv.enabled is set
 * and the callbacks receive TRUE.
 */
package com.norvabex.sspsdk.internal;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ForegroundTracker extends BaseLifecycleCallbacks {
	@Override
	public final void onActivityStarted(Activity activity) {
		try {
			// A weak reference lets the activity be garbage-collected after it is destroyed.
			AppEnv.activityRef = new WeakReference<>(activity);
			AppEnv.enabled = false;

			HashSet<Integer> activities = AppEnv.activities;
			activities.size();
			// Activities are tracked by hashCode in a set, so starting the same activity twice
			// counts once. Callbacks receive FALSE only on the transition from zero to one.
			activities.add(activity.hashCode());
			if (activities.size() == 1) {
				for (ResultCallback2 callback : (CopyOnWriteArraySet<ResultCallback2>) AppEnv.lifecycleCallbacks) {
					callback.onResult(Boolean.FALSE);
				}
			}
		} catch (Exception e) {
			Logger2.log("ssp_ctx", "onActivityStarted", e);
		}
	}

	@Override
	public final void onActivityStopped(Activity activity) {
		try {
			HashSet<Integer> activities = AppEnv.activities;
			// Callbacks receive TRUE only when the set becomes empty, meaning no tracked activity
			// is still started.
			activities.remove(activity.hashCode());
			if (activities.isEmpty()) {
				AppEnv.enabled = true;
				for (ResultCallback2 callback : (CopyOnWriteArraySet<ResultCallback2>) AppEnv.lifecycleCallbacks) {
					callback.onResult(Boolean.TRUE);
				}
			}
		} catch (Exception e) {
			Logger2.log("ssp_ctx", "onActivityStopped", e);
		}
	}
}
