/* Stand-in for libyyshellv2.so (the app's native shell library, whose binary is not in the tree).
 * BDGAssistApplication loads it in its initializer; the Kotlin code declares no native method of it,
 * so the stand-in only answers the load. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
