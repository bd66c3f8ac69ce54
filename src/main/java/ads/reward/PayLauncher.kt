/*
 * Starts a payment from an Activity using face-verification info and suspends until a result,
 * which may be null, comes back.
 */
package ads.reward

import android.app.Activity
import faceverify.FaceVerifyInfo
import faceverify.FaceVerifyResult
import kmp.athena.api.ApiResult

interface PayLauncher {
    suspend fun launchPay(activity: Activity, faceVerifyInfo: FaceVerifyInfo): ApiResult<FaceVerifyResult?>
}
