/* Stand-in for libyysignalsdk.so, the native signalling library behind com.bratevik.api.jni.YYSdk
 * (its binary is not in the tree, and the signalling servers it talks to are outside). It starts
 * and stops as the real one does, hands out trace ids, and takes requests: each request is checked
 * (a known channel, a packet whose 10-byte header carries its own length). Where the example.hosts.url
 * setting names a local server (http://127.0.0.1:PORT, the signalling servers' stand-in), the library
 * carries each taken request there on its own thread, in order: POST /signal.example/request?mod=M&type=T
 * with the packet as body, and POST /signal.example/connect once at start. The answer's body is a run of
 * events, each [mod u32][type u32][length u32][bytes] (little endian), handed to YYSdk.onEvent as the
 * real library hands what its servers send. Without that setting, or when the server does not answer,
 * requests are dropped and nothing comes back.
 * The library reports no link (link mode 0) and the plain protocol (type 0). */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <time.h>
#include <unistd.h>
#include <pthread.h>
#include <stdlib.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <sys/socket.h>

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

/* ---- relay to the signalling servers' stand-in ---- */

struct job {
    int connect;
    int mod, type;
    unsigned char *data;
    int len;
    int generation;
    struct job *next;
};

static JavaVM *jvm = NULL;
static jobject sdk = NULL;          /* the YYSdk whose onEvent hears the events */
static jmethodID on_event = NULL;
static int relay_port = 0;          /* 0: no server to carry requests to */
static int generation = 0;          /* bumped at each start and stop; older jobs deliver nothing */
static int worker_started = 0;
static struct job *queue_head = NULL, *queue_tail = NULL;
static pthread_mutex_t queue_mutex = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t queue_cond = PTHREAD_COND_INITIALIZER;

static void enqueue(int connect, int mod, int type, const unsigned char *data, int len) {
    struct job *j = calloc(1, sizeof *j);
    if (j == NULL) return;
    j->connect = connect;
    j->mod = mod;
    j->type = type;
    if (len > 0) {
        j->data = malloc((size_t) len);
        if (j->data == NULL) { free(j); return; }
        memcpy(j->data, data, (size_t) len);
        j->len = len;
    }
    pthread_mutex_lock(&queue_mutex);
    j->generation = generation;
    if (queue_tail == NULL) queue_head = j; else queue_tail->next = j;
    queue_tail = j;
    pthread_cond_signal(&queue_cond);
    pthread_mutex_unlock(&queue_mutex);
}

/* POSTs the job to the server; returns the answer's body (malloc'ed) or NULL. */
static unsigned char *post(int port, const struct job *j, int *out_len) {
    char head[256];
    char path[96];
    if (j->connect) snprintf(path, sizeof path, "/signal.example/connect");
    else snprintf(path, sizeof path, "/signal.example/request?mod=%d&type=%d", j->mod, j->type);
    int n = snprintf(head, sizeof head, "POST %s HTTP/1.0\r\nHost: 127.0.0.1:%d\r\n"
            "Content-Type: application/octet-stream\r\nContent-Length: %d\r\nConnection: close\r\n\r\n",
            path, port, j->len);
    int fd = socket(AF_INET, SOCK_STREAM, 0);
    if (fd < 0) return NULL;
    struct sockaddr_in addr;
    memset(&addr, 0, sizeof addr);
    addr.sin_family = AF_INET;
    addr.sin_port = htons((unsigned short) port);
    addr.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    if (connect(fd, (struct sockaddr *) &addr, sizeof addr) != 0
            || write(fd, head, (size_t) n) != n
            || (j->len > 0 && write(fd, j->data, (size_t) j->len) != j->len)) {
        close(fd);
        return NULL;
    }
    size_t cap = 4096, got = 0;
    unsigned char *buf = malloc(cap);
    for (;;) {
        if (buf == NULL) { close(fd); return NULL; }
        if (got == cap) { cap *= 2; buf = realloc(buf, cap); continue; }
        ssize_t r = read(fd, buf + got, cap - got);
        if (r <= 0) break;
        got += (size_t) r;
    }
    close(fd);
    /* "HTTP/1.x 200 ..." then headers up to an empty line */
    unsigned char *body = NULL;
    for (size_t i = 0; i + 3 < got; i++) {
        if (buf[i] == '\r' && buf[i + 1] == '\n' && buf[i + 2] == '\r' && buf[i + 3] == '\n') { body = buf + i + 4; break; }
    }
    if (body == NULL || got < 12 || memcmp(buf + 9, "200", 3) != 0) { free(buf); return NULL; }
    *out_len = (int) (got - (size_t) (body - buf));
    memmove(buf, body, (size_t) *out_len);
    return buf;
}

static unsigned int u32_at(const unsigned char *p) {
    return p[0] | (p[1] << 8) | (p[2] << 16) | ((unsigned int) p[3] << 24);
}

static void *relay_worker(void *arg) {
    (void) arg;
    JNIEnv *env = NULL;
    if ((*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **) &env, NULL) != JNI_OK) return NULL;
    for (;;) {
        pthread_mutex_lock(&queue_mutex);
        while (queue_head == NULL) pthread_cond_wait(&queue_cond, &queue_mutex);
        struct job *j = queue_head;
        queue_head = j->next;
        if (queue_head == NULL) queue_tail = NULL;
        int port = relay_port;
        pthread_mutex_unlock(&queue_mutex);

        int len = 0;
        unsigned char *events = port > 0 ? post(port, j, &len) : NULL;
        for (int at = 0; events != NULL && at + 12 <= len;) {
            int mod = (int) u32_at(events + at), type = (int) u32_at(events + at + 4);
            int n = (int) u32_at(events + at + 8);
            at += 12;
            if (n < 0 || at + n > len) break;
            pthread_mutex_lock(&queue_mutex);
            jobject target = (j->generation == generation && inited) ? sdk : NULL;
            pthread_mutex_unlock(&queue_mutex);
            if (target != NULL) {
                jbyteArray bytes = (*env)->NewByteArray(env, n);
                if (bytes != NULL) {
                    (*env)->SetByteArrayRegion(env, bytes, 0, n, (const jbyte *) (events + at));
                    (*env)->CallVoidMethod(env, target, on_event, mod, type, bytes);
                    if ((*env)->ExceptionCheck(env)) {
                        (*env)->ExceptionDescribe(env);
                        (*env)->ExceptionClear(env);
                    }
                    (*env)->DeleteLocalRef(env, bytes);
                }
            }
            at += n;
        }
        free(events);
        free(j->data);
        free(j);
    }
    return NULL;
}

/* The port of example.hosts.url when it names this machine, else 0. */
static int server_port(JNIEnv *env) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL) { (*env)->ExceptionClear(env); return 0; }
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "example.hosts.url");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, key);
    int port = 0;
    if (value != NULL) {
        const char *url = (*env)->GetStringUTFChars(env, value, NULL);
        if (url != NULL && sscanf(url, "http://127.0.0.1:%d", &port) != 1) port = 0;
        if (url != NULL) (*env)->ReleaseStringUTFChars(env, value, url);
    }
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); port = 0; }
    return port;
}

static void start_relay(JNIEnv *env, jobject self) {
    int port = server_port(env);
    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID method = (*env)->GetMethodID(env, cls, "onEvent", "(II[B)V");
    if (method == NULL) { (*env)->ExceptionClear(env); port = 0; }
    pthread_mutex_lock(&queue_mutex);
    generation++;
    relay_port = port;
    if (port > 0) {
        /* a previous YYSdk's reference is kept: its worker may still hold it */
        sdk = (*env)->NewGlobalRef(env, self);
        on_event = method;
    }
    int start = port > 0 && !worker_started;
    if (start) worker_started = 1;
    pthread_mutex_unlock(&queue_mutex);
    if (start) {
        pthread_t thread;
        (*env)->GetJavaVM(env, &jvm);
        if (pthread_create(&thread, NULL, relay_worker, NULL) == 0) pthread_detach(thread);
    }
    if (port > 0) enqueue(1, 0, 0, NULL, 0);
}

JNIEXPORT jint JNICALL Java_com_bratevik_api_jni_YYSdk_InitSDK(JNIEnv *env, jobject self, jbyteArray libPath,
        jboolean descendBroadcast, jboolean testEnv) {
    (void) libPath; (void) descendBroadcast; (void) testEnv;
    pthread_mutex_lock(&mutex);
    inited = 1;
    pthread_mutex_unlock(&mutex);
    start_relay(env, self);
    return 0;
}

JNIEXPORT void JNICALL Java_com_bratevik_api_jni_YYSdk_DeInitSDK(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    pthread_mutex_lock(&mutex);
    inited = 0;
    pthread_mutex_unlock(&mutex);
    pthread_mutex_lock(&queue_mutex);
    generation++;
    relay_port = 0;
    pthread_mutex_unlock(&queue_mutex);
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
    if (length != (unsigned int) n) {
        return 2;
    }
    pthread_mutex_lock(&queue_mutex);
    int relay = relay_port > 0;
    pthread_mutex_unlock(&queue_mutex);
    if (relay) {
        jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
        if (bytes != NULL) {
            enqueue(0, mType, rType, (const unsigned char *) bytes, n);
            (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
        }
    }
    return 0;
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
