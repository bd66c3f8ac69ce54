package androidx.activity.compose

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.State
import androidx.core.app.ActivityOptionsCompat

/**
 * An ActivityResultLauncher that forwards launch calls to an [ActivityResultLauncherHolder] and reads its contract
 * from a [State], so the underlying launcher and contract can be changed.
 */
internal class ActivityResultRegistryLauncher<I, O>(
    launcher: ActivityResultLauncherHolder<I>,
    contract: State<ActivityResultContract<I, O>>
) : ActivityResultLauncher<I>() {
    /**
     * Calls go through the holder, so a launcher later set with setLauncher is used without recreating this
     * object.
     */
    private val launcherHolder: ActivityResultLauncherHolder<I> = launcher

    private val currentContract: State<ActivityResultContract<I, O>> = contract

    /**
     * Read from the State on every call, so a changed contract is seen at once.
     */
    override val contract: ActivityResultContract<I, *>
        get() = currentContract.value

    override fun launch(input: I, options: ActivityOptionsCompat?) {
        launcherHolder.launch(input, options)
    }

    @Deprecated("Registration is automatically handled by rememberLauncherForActivityResult")
    override fun unregister() {
        // Unregistering through this launcher always throws.
        throw UnsupportedOperationException(
            "Registration is automatically handled by " +
                "rememberLauncherForActivityResult"
        )
    }
}
