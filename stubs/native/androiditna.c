/* Stand-in for libandroiditna.so (the device-fingerprint library behind com.dw.android.itna.DwItna,
 * whose binary is not in the tree). It answers the entry points the app calls: the library version
 * (x5), the bound account (setBdId, kept in memory) and exec, which returns the fingerprint of the
 * given challenge bytes together with the bound account: the lower-case hex FNV-1a 64 hash of
 * account bytes then data bytes. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char *bound_account = NULL;

JNIEXPORT jint JNICALL Java_com_dw_android_itna_DwItna_x5(JNIEnv *env, jclass cls) {
    (void) env;
    (void) cls;
    return 1;
}

JNIEXPORT void JNICALL Java_com_dw_android_itna_DwItna_setBdId(JNIEnv *env, jclass cls, jstring ids, jstring signature) {
    (void) cls;
    (void) signature;
    free(bound_account);
    bound_account = NULL;
    if (ids != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, ids, NULL);
        if (s != NULL) {
            bound_account = strdup(s);
            (*env)->ReleaseStringUTFChars(env, ids, s);
        }
    }
}

static unsigned long long fnv1a(unsigned long long h, const unsigned char *p, size_t n) {
    for (size_t i = 0; i < n; i++) {
        h ^= p[i];
        h *= 1099511628211ULL;
    }
    return h;
}

JNIEXPORT jbyteArray JNICALL Java_com_dw_android_itna_DwItna_exec__Landroid_content_Context_2_3B(JNIEnv *env, jclass cls, jobject ctx, jbyteArray data) {
    (void) cls;
    (void) ctx;
    unsigned long long h = 1469598103934665603ULL;
    if (bound_account != NULL) {
        h = fnv1a(h, (const unsigned char *) bound_account, strlen(bound_account));
    }
    if (data != NULL) {
        jsize len = (*env)->GetArrayLength(env, data);
        jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
        if (bytes != NULL) {
            h = fnv1a(h, (const unsigned char *) bytes, (size_t) len);
            (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
        }
    }
    char hex[17];
    snprintf(hex, sizeof hex, "%016llx", h);
    jbyteArray out = (*env)->NewByteArray(env, 16);
    if (out != NULL) {
        (*env)->SetByteArrayRegion(env, out, 0, 16, (const jbyte *) hex);
    }
    return out;
}
