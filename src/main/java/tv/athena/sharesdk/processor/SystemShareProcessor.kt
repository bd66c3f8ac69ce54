/*
 * Shares plain text through the Android system chooser. process suspends and adds a
 * SystemShareFragment to the config's fragment manager. The fragment then launches a chooser that
 * wraps an ACTION_SEND intent. When the chooser returns, the fragment is removed and the coroutine
 * resumes. Configs that are not SystemShareConfig return at once.
 */
package tv.athena.sharesdk.processor

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import config.SystemShareConfig
import kotlinx.coroutines.suspendCancellableCoroutine
import app.auth2.ShareResult
import kmp.athena.api.ContinuationHolder
import logging.LogRegistry as Logger
import tv.athena.sharesdk.IShareInitInfo
import tv.athena.sharesdkapi.ISupportPlatformConfig
import kotlin.coroutines.resume

class SystemShareProcessor : IShareProcessor {
    companion object {
        private const val TAG = "SystemShareProcessor"
    }

    /**
     * Nothing happens when the fragment is null or no longer added.
     */
    private fun removeFragment(fm: FragmentManager, fragment: Fragment?) {
        if (fragment != null && fragment.isAdded) {
            val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
            Logger.i(TAG, "remove SystemShareFragment")
            fragmentTransaction.remove(fragment)
            fragmentTransaction.commit()
        }
    }

    override suspend fun process(
        shareInitInfo: IShareInitInfo,
        supportPlatformConfig: ISupportPlatformConfig,
    ): ShareResult {

        Logger.i(
            TAG,
            "[share] platform:${supportPlatformConfig.platformName.value}, platformConfig:$supportPlatformConfig"
        )
        // Any other config returns ShareSuccess without showing anything.
        if (supportPlatformConfig !is SystemShareConfig) {
            return ShareResult.ShareSuccess
        }

        return suspendCancellableCoroutine { cot ->
            val holder = ContinuationHolder(cot)
            // Declared before it is assigned, so the finish callback can refer to the fragment
            // that holds it and remove it.
            var shareFragment: Fragment? = null
            // The finish callback resumes with ShareSuccess whatever the result code is, after
            // removing the fragment from the config's manager.
            shareFragment = SystemShareFragment(
                shareFinishBody = { resultCode ->
                    Logger.i(TAG, "[share] shareFinish, resultCode:$resultCode")
                    removeFragment(supportPlatformConfig.fragmentManager, shareFragment)
                    holder.continuation?.resume(ShareResult.ShareSuccess)
                },
                shareLauncherBody = { shareLauncher ->
                    val sendIntent = Intent(Intent.ACTION_SEND).apply {
                        // With a plain text type the chooser lists apps that take text. The
                        // config's shareText becomes the body and shareTitle the chooser title.
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, supportPlatformConfig.shareText)
                    }

                    Logger.i(TAG, "share begin!")
                    val chooserIntent = Intent.createChooser(sendIntent, supportPlatformConfig.shareTitle)
                    shareLauncher.launch(chooserIntent)
                }
            )
            Logger.i(TAG, "[share] add SystemShareFragment")
            val fragmentTransaction: FragmentTransaction =
                supportPlatformConfig.fragmentManager.beginTransaction()
            // The fragment is added by tag only, with no container. commit schedules the add, and
            // the launch follows when the fragment reaches onCreate.
            fragmentTransaction.add(shareFragment, "sharesdk_inner_system_share_fragment")
            fragmentTransaction.commit()
        }
    }
}
