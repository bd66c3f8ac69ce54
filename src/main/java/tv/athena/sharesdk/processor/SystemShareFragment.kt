/*
 * Headless fragment that starts an activity for result and passes the result code back. The owner
 * supplies two callbacks. One receives the launcher once the fragment is created, and the other
 * receives the result code when the launched activity returns.
 */
package tv.athena.sharesdk.processor

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import logging.LogRegistry as Logger
internal class SystemShareFragment(
    private val shareFinishBody: (resultCode: Int) -> Unit = {},
    private val shareLauncherBody: (ActivityResultLauncher<Intent>) -> Unit = {},
) : Fragment() {
    // Registered during construction, since AndroidX requires registration before the fragment is
    // created; results are routed to onShareResult.
    private val mShareLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onShareResult)

    private fun onShareResult(result: ActivityResult) {
        Logger.i(TAG, "mShareLauncher, resultCode: ${result.resultCode}")
        shareFinishBody.invoke(result.resultCode)
    }

    // The launcher is handed out here, so the share starts as soon as the fragment is attached and
    // created.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shareLauncherBody.invoke(mShareLauncher)
    }

    companion object {
        private const val TAG = "SystemShareFragment"
    }
}
