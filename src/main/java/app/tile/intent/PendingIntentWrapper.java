/*
 * Bundles the inputs for an activity PendingIntent: context, request code, intent, flags, an
 * optional options bundle and mutability. The constructor builds the PendingIntent once through
 * PendingIntentCompat.getActivity, and the getters return both the inputs and the built, nullable
 * PendingIntent.
 */
package app.tile.intent;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.PendingIntentCompat;

public class PendingIntentWrapper {

    private final Context context;

    private final int flags;

    @NonNull
    private final Intent intent;

    @Nullable
    private final Bundle options;

    @Nullable
    private final PendingIntent pendingIntent;

    private final int requestCode;

    private final boolean mutable;

    public PendingIntentWrapper(
            @NonNull Context context,
            int requestCode,
            @NonNull Intent intent,
            int flags,
            boolean mutable) {
        // Passes null options, which selects the getActivity overload that takes no bundle.
        this(context, requestCode, intent, flags, null /* options */, mutable);
    }

    @Nullable
    private PendingIntent createPendingIntent() {
        // Whether options is null decides which PendingIntentCompat overload runs; mutable is
        // passed through so the compat layer adds the matching mutability flag to flags.
        if (options == null) {
            return PendingIntentCompat.getActivity(
                    context, requestCode, intent, flags, mutable);
        } else {
            return PendingIntentCompat.getActivity(
                    context, requestCode, intent, flags, options, mutable);
        }
    }

    public PendingIntentWrapper(
            @NonNull Context context,
            int requestCode,
            @NonNull Intent intent,
            int flags,
            @Nullable Bundle options,
            boolean mutable) {
        this.context = context;
        this.requestCode = requestCode;
        this.intent = intent;
        this.flags = flags;
        this.options = options;
        this.mutable = mutable;
        // Must stay after every field assignment, because createPendingIntent reads context,
        // requestCode, intent, flags, options and mutable.
        pendingIntent = createPendingIntent();
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    public int getFlags() {
        return flags;
    }

    @NonNull
    public Intent getIntent() {
        return intent;
    }

    @NonNull
    public Bundle getOptions() {
        return options;
    }

    @Nullable
    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isMutable() {
        return mutable;
    }
}
