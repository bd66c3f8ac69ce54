package faceverify

import android.app.Activity
import app.webauth.FaceVerifyListener
import com.yy.apptemplate.host.login.FaceVerifyCoroutine

/**
 * Runs the face verify the auth SDK asks for during a login: [sessionToken] is the request the SDK
 * gives, [account] the uid it is for; [callback] hears the end.
 */
suspend fun startUdbFaceVerify(
    activity: Activity,
    sessionToken: String?,
    account: String?,
    callback: FaceVerifyListener?,
) {
    FaceVerifyCoroutine(sessionToken.orEmpty(), account.orEmpty(), callback, activity).run()
}
