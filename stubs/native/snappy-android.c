/* Stand-in for libsnappy-android.so (its binary is not in the tree). SnappyLoader loads it before
 * creating SnappyNative, which declares no native method, so the stand-in only answers the load. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
