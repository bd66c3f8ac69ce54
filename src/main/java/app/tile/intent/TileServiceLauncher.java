/*
 * Starts an activity from a quick settings tile and collapses the panel, choosing by API level. On
 * 34 and above it passes the wrapper's PendingIntent; below that it passes the plain Intent. A
 * TileLauncher installed with setLauncher replaces the platform calls in both branches until
 * resetLauncher clears it. The Api34Launcher and Api24Launcher classes keep each version-specific
 * TileService call in its own class.
 */
package app.tile.intent;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.TileService;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

public class TileServiceLauncher {
    /**
     * Static and shared; while non-null it receives every launch in place of the TileService call.
     */
    private static TileLauncher delegate;

    public static void startTileActivity(@NonNull TileService service,
                                         @NonNull PendingIntentWrapper pendingIntentWrapper) {
        // The SDK check alone picks between PendingIntent and Intent, both for the delegate and
        // for the platform path.
        if (Build.VERSION.SDK_INT >= 34) {
            if (delegate != null) {
                delegate.startWithPendingIntent(pendingIntentWrapper.getPendingIntent());
            } else {
                Api34Launcher.startWithPendingIntent(service, pendingIntentWrapper.getPendingIntent());
            }
        } else {
            if (delegate != null) {
                delegate.startWithIntent(pendingIntentWrapper.getIntent());
            } else {
                Api24Launcher.startWithIntent(service, pendingIntentWrapper.getIntent());
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void resetLauncher() {
        delegate = null;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void setLauncher(@NonNull TileLauncher launcher) {
        delegate = launcher;
    }

    private TileServiceLauncher() {
    }

    public interface TileLauncher {
        void startWithPendingIntent(PendingIntent pendingIntent);

        void startWithIntent(Intent intent);
    }

    @RequiresApi(34)
    public static class Api34Launcher {
        @DoNotInline
        public static void startWithPendingIntent(TileService service, PendingIntent pendingIntent) {
            // Uses the PendingIntent overload of startActivityAndCollapse, which this class calls
            // only on API 34 and above.
            service.startActivityAndCollapse(pendingIntent);
        }
    }

    @RequiresApi(24)
    public static class Api24Launcher {
        @DoNotInline
        public static void startWithIntent(TileService service, Intent intent) {
            // Uses the Intent overload of startActivityAndCollapse, which this class calls only
            // below API 34.
            service.startActivityAndCollapse(intent);
        }
    }
}
