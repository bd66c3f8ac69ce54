/* Stand-in for libauthjni.so, the native core of the auth SDK behind com.yy.mivero.AuthJNI (its
 * binary is not in the tree). Sign-in is not rebuilt: the core keeps the settings the app hands
 * over but never holds a session, so every token getter answers empty, isLoginOK is false, and
 * every request is answered at once, through AuthJNI's callbacks, with "sign-in service not
 * available": an AuthEvent JSON of the kind the request's op_cmd asks for (ui_action 1,
 * errcode 503), and the same event wrapped in a login result (type 5002, result code 4). */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <sys/time.h>
#include <pthread.h>

#define TYPE_LOGIN_NG 5002
#define UNAVAILABLE 503
#define LOGOUT 101

static char app_id[128];
static char verify_app_id[128];
static char credit_uid[128];
static long long anti_code_time;
static pthread_mutex_t mutex = PTHREAD_MUTEX_INITIALIZER;

static void copy_bytes(JNIEnv *env, jbyteArray src, char *dst, size_t cap) {
    jsize n = src ? (*env)->GetArrayLength(env, src) : 0;
    if ((size_t) n >= cap) n = (jsize) cap - 1;
    pthread_mutex_lock(&mutex);
    if (n > 0) (*env)->GetByteArrayRegion(env, src, 0, n, (jbyte *) dst);
    dst[n > 0 ? n : 0] = 0;
    pthread_mutex_unlock(&mutex);
}

static jbyteArray new_bytes(JNIEnv *env, const void *data, size_t len) {
    jbyteArray out = (*env)->NewByteArray(env, (jsize) len);
    if (out && len) (*env)->SetByteArrayRegion(env, out, 0, (jsize) len, (const jbyte *) data);
    return out;
}

static jbyteArray empty(JNIEnv *env) {
    return new_bytes(env, "", 0);
}

/* the value of "key":"value" (or "key":number) in a JSON text, at most cap-1 chars */
static void json_value(const char *json, const char *key, char *out, size_t cap) {
    char pat[64];
    const char *p;
    size_t n = 0;
    out[0] = 0;
    snprintf(pat, sizeof pat, "\"%s\":", key);
    p = strstr(json, pat);
    if (!p) return;
    p += strlen(pat);
    if (*p == '"') p++;
    while (*p && *p != '"' && *p != ',' && *p != '}' && n + 1 < cap) out[n++] = *p++;
    out[n] = 0;
}

static const char *event_kind(int op) {
    switch (op) {
        case 4: return "send_sms";
        case 7: return "refresh_pic";
        case 24: return "check_user";
        case 20: return "qrcode_check";
        case 21: return "qrcode_confirm";
        case 22: return "qrcode_cancel";
        default: return "login";
    }
}

static void put_le(unsigned char *p, unsigned int v) {
    p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24;
}

/* AuthJNI.onLoginEvent(5002, LoginNgRes body): message, detail (16-bit length strings),
 * result code, the event (32-bit length bytes), error code; little-endian */
static void send_login_result(JNIEnv *env, jclass cls, const char *event) {
    const char *msg = "sign-in service not available";
    size_t ml = strlen(msg), el = strlen(event), len = 2 + ml + 2 + 4 + 4 + el + 4, o = 0;
    unsigned char *buf = malloc(len);
    jmethodID m = (*env)->GetStaticMethodID(env, cls, "onLoginEvent", "(I[B)V");
    if (!buf || !m) { free(buf); return; }
    buf[o++] = ml; buf[o++] = ml >> 8; memcpy(buf + o, msg, ml); o += ml;
    buf[o++] = 0; buf[o++] = 0;
    put_le(buf + o, 4); o += 4;
    put_le(buf + o, el); o += 4; memcpy(buf + o, event, el); o += el;
    put_le(buf + o, UNAVAILABLE); o += 4;
    (*env)->CallStaticVoidMethod(env, cls, m, TYPE_LOGIN_NG, new_bytes(env, buf, o));
    free(buf);
}

static void answer(JNIEnv *env, jclass cls, int op, const char *context, jbyteArray request) {
    char event[512];
    jmethodID result = (*env)->GetStaticMethodID(env, cls, "onAuthResult", "(I[B[B)V");
    jmethodID handle = (*env)->GetStaticMethodID(env, cls, "onLoginHandle", "(III)Z");
    snprintf(event, sizeof event,
             "{\"event\":\"%s\",\"context\":\"%s\",\"ui_action\":1,\"errcode\":%d,"
             "\"description\":\"sign-in service not available\",\"res_code\":-1,\"result_code\":-1,\"code\":%d}",
             event_kind(op), context, UNAVAILABLE, UNAVAILABLE);
    if (handle) (*env)->CallStaticBooleanMethod(env, cls, handle, op, -1, UNAVAILABLE);
    if (result) (*env)->CallStaticVoidMethod(env, cls, result, UNAVAILABLE, request, new_bytes(env, event, strlen(event)));
    send_login_result(env, cls, event);
}

JNIEXPORT jboolean JNICALL Java_com_yy_mivero_AuthJNI_init(JNIEnv *env, jclass cls, jbyteArray appId,
        jbyteArray appKey, jbyteArray clientType, jboolean debug, jbyteArray uid) {
    copy_bytes(env, appId, app_id, sizeof app_id);
    return app_id[0] != 0;
}

JNIEXPORT jint JNICALL Java_com_yy_mivero_AuthJNI_sendRequest(JNIEnv *env, jclass cls, jbyteArray request) {
    jsize n = request ? (*env)->GetArrayLength(env, request) : 0;
    char *json, op[16], context[128];
    if (n <= 0) return -1;
    json = malloc(n + 1);
    if (!json) return -1;
    (*env)->GetByteArrayRegion(env, request, 0, n, (jbyte *) json);
    json[n] = 0;
    json_value(json, "op_cmd", op, sizeof op);
    json_value(json, "context", context, sizeof context);
    free(json);
    answer(env, cls, atoi(op), context, request);
    return 0;
}

/* a logout (sub-command 101) ends no session and is not answered; other packets are answered as a
 * failed login */
JNIEXPORT jint JNICALL Java_com_yy_mivero_AuthJNI_sendUdbRequest(JNIEnv *env, jclass cls, jint cmd, jint subCmd,
        jbyteArray body) {
    if (subCmd != LOGOUT) answer(env, cls, -1, "", body);
    return 0;
}

JNIEXPORT void JNICALL Java_com_yy_mivero_AuthJNI_unUseNewFeature(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL Java_com_yy_mivero_AuthJNI_sendAntiReportReq(JNIEnv *env, jclass cls) {
}

JNIEXPORT jboolean JNICALL Java_com_yy_mivero_AuthJNI_isLoginOK(JNIEnv *env, jclass cls) {
    return JNI_FALSE;
}

#define EMPTY_GETTER(name) \
    JNIEXPORT jbyteArray JNICALL Java_com_yy_mivero_AuthJNI_##name(JNIEnv *env, jclass cls) { return empty(env); }
#define EMPTY_GETTER1(name, T1) \
    JNIEXPORT jbyteArray JNICALL Java_com_yy_mivero_AuthJNI_##name(JNIEnv *env, jclass cls, T1 a) { return empty(env); }
#define EMPTY_GETTER2(name, T1, T2) \
    JNIEXPORT jbyteArray JNICALL Java_com_yy_mivero_AuthJNI_##name(JNIEnv *env, jclass cls, T1 a, T2 b) { return empty(env); }
#define EMPTY_GETTER3(name, T1, T2, T3) \
    JNIEXPORT jbyteArray JNICALL Java_com_yy_mivero_AuthJNI_##name(JNIEnv *env, jclass cls, T1 a, T2 b, T3 c) { return empty(env); }

/* no session: no cookies, one-time passwords, tokens, credits, tickets, passport or device data */
EMPTY_GETTER(getYYCookies)
EMPTY_GETTER1(getOTP, jbyteArray)
EMPTY_GETTER2(getOTPByUid, jbyteArray, jbyteArray)
EMPTY_GETTER2(getToken, jbyteArray, jint)
EMPTY_GETTER3(getToken2, jbyteArray, jint, jbyteArray)
EMPTY_GETTER3(getTokenByPassport, jbyteArray, jbyteArray, jint)
EMPTY_GETTER1(getCredit, jbyteArray)
EMPTY_GETTER(getTicket)
EMPTY_GETTER1(getSerNameApp, jbyteArray)
EMPTY_GETTER(getPassport)
EMPTY_GETTER(getPassword)
EMPTY_GETTER(getWebToken)
EMPTY_GETTER1(getUid, jint)
EMPTY_GETTER(getDeviceData)
EMPTY_GETTER1(decodeQRLoginData, jbyteArray)

/* the core's clock, in milliseconds, as text */
JNIEXPORT jbyteArray JNICALL Java_com_yy_mivero_AuthJNI_getBaiduId(JNIEnv *env, jclass cls) {
    struct timeval tv;
    char text[32];
    gettimeofday(&tv, NULL);
    snprintf(text, sizeof text, "%lld", (long long) tv.tv_sec * 1000 + tv.tv_usec / 1000);
    return new_bytes(env, text, strlen(text));
}

JNIEXPORT void JNICALL Java_com_yy_mivero_AuthJNI_clearCredit(JNIEnv *env, jclass cls, jbyteArray uid) {
}

JNIEXPORT void JNICALL Java_com_yy_mivero_AuthJNI_setCreditUidStr(JNIEnv *env, jclass cls, jbyteArray value) {
    copy_bytes(env, value, credit_uid, sizeof credit_uid);
}

JNIEXPORT void JNICALL Java_com_yy_mivero_AuthJNI_insertVerifyAppid(JNIEnv *env, jclass cls, jbyteArray appId) {
    copy_bytes(env, appId, verify_app_id, sizeof verify_app_id);
}

/* the request code of a device id: the core has no signing key, so it is the id itself */
JNIEXPORT jstring JNICALL Java_com_yy_mivero_AuthJNI_createRequestCode(JNIEnv *env, jclass cls, jstring hdid) {
    const char *s = hdid ? (*env)->GetStringUTFChars(env, hdid, NULL) : NULL;
    jstring out = (*env)->NewStringUTF(env, s ? s : "");
    if (s) (*env)->ReleaseStringUTFChars(env, hdid, s);
    return out;
}

JNIEXPORT void JNICALL Java_com_yy_mivero_AuthJNI_setAntiCode(JNIEnv *env, jclass cls, jbyteArray code, jlong fetchedAt) {
    pthread_mutex_lock(&mutex);
    anti_code_time = fetchedAt;
    pthread_mutex_unlock(&mutex);
}
