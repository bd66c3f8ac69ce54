package androidx.activity.compose;

import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.m_2;

import kotlinx.coroutines.CoroutineScope;

public final class g_2 {
    /**
     * Wraps the scope in a new a0_2 and stores it in the composer's remembered slot. The instance
     * returned is the same one that was stored.
     */
    public static final a0_2 a(CoroutineScope coroutine, m_2 composer) {
        a0_2 remembered = new a0_2(coroutine);
        composer.updateRememberedValue(remembered);
        return remembered;
    }
}
