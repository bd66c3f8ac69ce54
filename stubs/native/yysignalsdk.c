/* Stand-in for libyysignalsdk.so, the native signalling library behind com.bratevik.api.jni.YYSdk
 * (its binary is not in the tree, and the signalling servers it talks to are outside). It starts
 * and stops as the real one does, hands out trace ids, and takes requests: each request is checked
 * (a known channel, a packet whose 10-byte header carries its own length) and then dropped, since
 * no server is there to carry it; nothing ever comes back, so no channel reaches the ready state.
 * The library reports no link (link mode 0) and the plain protocol (type 0). */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <time.h>
#include <unistd.h>
#include <pthread.h>

static int inited = 0;
static long long trace_seq = 0;
static pthread_mutex_t mutex = PTHREAD_MUTEX_INITIALIZER;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}

static jbyteArray bytes_of(JNIEnv *env, const char *text) {
    jsize n = (jsize) strlen(text);
    jbyteArray out = (*env)->NewByteArray(env, n);
    if (out != NULL) {
        (*env)->SetByteArrayRegion(env, out, 0, n, (const jbyte *) text);
    }
    return out;
}

JNIEXPORT jint JNICALL Java_com_bratevik_api_jni_YYSdk_InitSDK(JNIEnv *env, jobject self, jbyteArray libPath,
        jboolean descendBroadcast, jboolean testEnv) {
    (void) env; (void) self; (void) libPath; (void) descendBroadcast; (void) testEnv;
    pthread_mutex_lock(&mutex);
    inited = 1;
    pthread_mutex_unlock(&mutex);
    return 0;
}

JNIEXPORT void JNICALL Java_com_bratevik_api_jni_YYSdk_DeInitSDK(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    pthread_mutex_lock(&mutex);
    inited = 0;
    pthread_mutex_unlock(&mutex);
}

JNIEXPORT jint JNICALL Java_com_bratevik_api_jni_YYSdk_getLinkMode(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_bratevik_api_jni_YYSdk_getProtoType(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    return 0;
}

/* "yysig-<pid>-<seconds>-<sequence>": unique within the process and across restarts. */
JNIEXPORT jbyteArray JNICALL Java_com_bratevik_api_jni_YYSdk_makeTraceId(JNIEnv *env, jclass cls) {
    (void) cls;
    char id[96];
    pthread_mutex_lock(&mutex);
    long long seq = ++trace_seq;
    pthread_mutex_unlock(&mutex);
    snprintf(id, sizeof id, "yysig-%d-%lld-%lld", (int) getpid(), (long long) time(NULL), seq);
    return bytes_of(env, id);
}

JNIEXPORT jbyteArray JNICALL Java_com_bratevik_api_jni_YYSdk_queryInfo(JNIEnv *env, jclass cls, jint mType,
        jint qType, jlong sid) {
    (void) env; (void) cls; (void) mType; (void) qType; (void) sid;
    return NULL;
}

/* 0 when the request was taken; 255 before InitSDK; 1 for an unknown channel; 2 for a packet
 * whose header does not match its size. */
JNIEXPORT jint JNICALL Java_com_bratevik_api_jni_YYSdk_sendRequest(JNIEnv *env, jclass cls, jint mType, jint rType,
        jbyteArray data) {
    (void) cls; (void) rType;
    pthread_mutex_lock(&mutex);
    int up = inited;
    pthread_mutex_unlock(&mutex);
    if (!up) {
        return 255;
    }
    if (!(mType == 0 || mType == 1 || mType == 3 || mType == 4 || mType == 7)) {
        return 1;
    }
    jsize n = data == NULL ? 0 : (*env)->GetArrayLength(env, data);
    if (n < 10) {
        return 2;
    }
    unsigned char head[4];
    (*env)->GetByteArrayRegion(env, data, 0, 4, (jbyte *) head);
    unsigned int length = head[0] | (head[1] << 8) | (head[2] << 16) | ((unsigned int) head[3] << 24);
    return length == (unsigned int) n ? 0 : 2;
}

JNIEXPORT jbyteArray JNICALL Java_com_bratevik_api_jni_YYSdk_getRow(JNIEnv *env, jclass cls, jint dbId, jint tableId,
        jint key) {
    (void) env; (void) cls; (void) dbId; (void) tableId; (void) key;
    return NULL;
}

JNIEXPORT jbyteArray JNICALL Java_com_bratevik_api_jni_YYSdk_getAllRows(JNIEnv *env, jclass cls, jint dbId,
        jint tableId) {
    (void) env; (void) cls; (void) dbId; (void) tableId;
    return NULL;
}

JNIEXPORT jbyteArray JNICALL Java_com_bratevik_api_jni_YYSdk_00024Companion_getVersion(JNIEnv *env, jobject self) {
    (void) self;
    return bytes_of(env, "3.9.2-standin");
}
