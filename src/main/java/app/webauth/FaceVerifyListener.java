/*
 * Receives a boolean and three strings when a face check ends.
 */
package app.webauth;

public interface FaceVerifyListener {
    void onFaceVerifyEnd(boolean z, String str, String str2, String str3);
}
