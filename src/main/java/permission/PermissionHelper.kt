package permission

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import permissionapi.PermissionService

/**
 * Asks for runtime permissions on [activity]; the activity forwards each result to [onPermissionResult], which
 * completes the request that waits for it.
 */
class PermissionHelper(private val activity: FragmentActivity) : PermissionService {
    private val pending = HashMap<Int, CancellableContinuation<Boolean>>()
    private var nextRequestCode = 0x5100

    override fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    override suspend fun requestPermissions(permissions: Array<String>): Boolean {
        val missing = permissions.filterNot { isGranted(it) }
        if (missing.isEmpty()) return true
        return suspendCancellableCoroutine { continuation ->
            val requestCode = nextRequestCode++
            pending[requestCode] = continuation
            continuation.invokeOnCancellation { pending.remove(requestCode) }
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        }
    }

    fun onPermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val continuation = pending.remove(requestCode) ?: return
        val allGranted = permissions.isNotEmpty() && grantResults.size == permissions.size &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        continuation.resume(allGranted)
    }
}
