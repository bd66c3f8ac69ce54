/* Stand-in for libmsaoaidsec.so, the native part of the MSA OAID SDK (its binary is not in the
 * tree). OaidController only loads it; the Java side (com.bun.miitmdid stand-ins) answers every id
 * request, so the library holds no code. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
