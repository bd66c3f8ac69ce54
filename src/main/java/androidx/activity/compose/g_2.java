package androidx.activity.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;

import kotlinx.coroutines.CoroutineScope;

public final class g_2 {
    /**
     * Wraps the scope in a new CompositionScopedCoroutineScopeCanceller and stores it in the composer's remembered slot. The instance
     * returned is the same one that was stored.
     */
    public static final CompositionScopedCoroutineScopeCanceller a(CoroutineScope coroutine, Composer composer) {
        CompositionScopedCoroutineScopeCanceller remembered = new CompositionScopedCoroutineScopeCanceller(coroutine);
        composer.updateRememberedValue(remembered);
        return remembered;
    }
}
