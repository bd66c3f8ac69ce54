/*
 * Starts a face check on an activity with two strings and a listener.
 */
package app.webauth;

import android.app.Activity;

public interface FaceVerifier {
    void start(Activity activity, String str, String str2, FaceVerifyListener faceVerifyListener);
}
