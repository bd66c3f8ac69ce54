/* Stand-in for libyylog.so (the native log file writer behind tv.athena.klog.hide.writer.FileLog; its
 * binary is not in the tree). It writes plain text lines "date time level pid:tid tag msg" to
 * <logDir>/<namePrefix>.txt (one file per kind: main, major, anr), drops lines below the set level,
 * starts a file over (keeping one ".1" copy) once it passes the size limit, and echoes lines to
 * stderr when console logging is on. The public key the app hands over is not used: no encryption. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <pthread.h>

#define KINDS 3
static FILE *files[KINDS];
static char paths[KINDS][1024];
static int min_level = 0;
static long max_size = 0;
static int console = 0;
static int zone_hours = 8;
static pthread_mutex_t mutex = PTHREAD_MUTEX_INITIALIZER;

static int kind_of(jboolean major, jboolean anr) {
    return major ? 1 : (anr ? 2 : 0);
}

static const char *level_name(int level) {
    static const char *names[] = {"V", "V", "D", "I", "W", "E", "F"};
    return (level >= 0 && level <= 6) ? names[level] : "?";
}

static void rotate(int kind) {
    char old[1100];
    if (!files[kind]) return;
    fclose(files[kind]);
    snprintf(old, sizeof old, "%s.1", paths[kind]);
    rename(paths[kind], old);
    files[kind] = fopen(paths[kind], "a");
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL Java_tv_athena_klog_hide_writer_FileLog_open(JNIEnv *env, jclass cls, jstring logDir,
        jstring cacheDir, jstring namePrefix, jint level, jint cacheDays, jstring publicKey, jboolean major,
        jboolean anr, jint pid) {
    (void) cls; (void) cacheDir; (void) cacheDays; (void) publicKey; (void) pid;
    const char *dir = (*env)->GetStringUTFChars(env, logDir, NULL);
    const char *prefix = (*env)->GetStringUTFChars(env, namePrefix, NULL);
    int kind = kind_of(major, anr);
    pthread_mutex_lock(&mutex);
    if (files[kind]) fclose(files[kind]);
    snprintf(paths[kind], sizeof paths[kind], "%s/%s.txt", dir, prefix);
    files[kind] = fopen(paths[kind], "a");
    min_level = level;
    pthread_mutex_unlock(&mutex);
    (*env)->ReleaseStringUTFChars(env, namePrefix, prefix);
    (*env)->ReleaseStringUTFChars(env, logDir, dir);
}

JNIEXPORT void JNICALL Java_tv_athena_klog_hide_writer_FileLog_logWrite(JNIEnv *env, jclass cls, jint level,
        jstring tag, jstring fileName, jstring method, jint line, jint pid, jint tid, jint mainTid, jstring msg,
        jboolean major, jboolean anr) {
    (void) cls; (void) fileName; (void) method; (void) line; (void) mainTid;
    if (level < min_level) return;
    const char *t = tag ? (*env)->GetStringUTFChars(env, tag, NULL) : NULL;
    const char *m = msg ? (*env)->GetStringUTFChars(env, msg, NULL) : NULL;
    char stamp[32];
    time_t now = time(NULL) + (time_t) zone_hours * 3600;
    struct tm tmv;
    gmtime_r(&now, &tmv);
    strftime(stamp, sizeof stamp, "%Y-%m-%d %H:%M:%S", &tmv);
    int kind = kind_of(major, anr);
    pthread_mutex_lock(&mutex);
    FILE *f = files[kind];
    if (f) {
        fprintf(f, "%s %s %d:%d %s %s\n", stamp, level_name(level), pid, tid, t ? t : "", m ? m : "");
        if (max_size > 0 && ftell(f) > max_size) rotate(kind);
    }
    if (console) fprintf(stderr, "%s %s %s %s\n", stamp, level_name(level), t ? t : "", m ? m : "");
    pthread_mutex_unlock(&mutex);
    if (m) (*env)->ReleaseStringUTFChars(env, msg, m);
    if (t) (*env)->ReleaseStringUTFChars(env, tag, t);
}

JNIEXPORT void JNICALL Java_tv_athena_klog_hide_writer_FileLog_flush(JNIEnv *env, jclass cls, jboolean sync) {
    (void) env; (void) cls; (void) sync;
    pthread_mutex_lock(&mutex);
    for (int i = 0; i < KINDS; i++) if (files[i]) fflush(files[i]);
    pthread_mutex_unlock(&mutex);
}

JNIEXPORT void JNICALL Java_tv_athena_klog_hide_writer_FileLog_close(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    pthread_mutex_lock(&mutex);
    for (int i = 0; i < KINDS; i++) {
        if (files[i]) fclose(files[i]);
        files[i] = NULL;
    }
    pthread_mutex_unlock(&mutex);
}

JNIEXPORT void JNICALL Java_tv_athena_klog_hide_writer_FileLog_level(JNIEnv *env, jclass cls, jint level) {
    (void) env; (void) cls;
    min_level = level;
}

JNIEXPORT void JNICALL Java_tv_athena_klog_hide_writer_FileLog_fileMaxSize(JNIEnv *env, jclass cls, jint size) {
    (void) env; (void) cls;
    max_size = size;
}

JNIEXPORT void JNICALL Java_tv_athena_klog_hide_writer_FileLog_useConsoleLog(JNIEnv *env, jclass cls, jboolean use) {
    (void) env; (void) cls;
    console = use ? 1 : 0;
}

JNIEXPORT void JNICALL Java_tv_athena_klog_hide_writer_FileLog_setTimeZone(JNIEnv *env, jclass cls, jint zone) {
    (void) env; (void) cls;
    zone_hours = zone;
}
