/* Stand-in for the data collector's part of the native library (am_<vendor>_<version>), which is
 * not part of the code base: the native methods that the collector's start and its jobs call.
 * The event agent's request events become the records of the collector-to-publish-server
 * protocol (a servlet request's start, end and error, an MQ call, an outbound GPS request), as do
 * the request sampling rates and a trace request; the network agent's thread sends them to the
 * publish server that the kernel names (pe_lookup), after the protocol's init records. The native
 * start fills ProbeSystem's system figures from this machine.
 * Every other request kind, the GC, method, lock and heap events and the z/OS calls have no
 * stand-in here. */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <errno.h>
#include <time.h>
#include <unistd.h>
#include <netdb.h>
#include <sys/socket.h>
#include <sys/statvfs.h>
#include <sys/syscall.h>
#include <sys/time.h>
#include <sys/utsname.h>
#include <netinet/in.h>
#include <netinet/tcp.h>

/* ------------------------------------------------------------------ records and their queue */

typedef struct record {
    struct record *next;
    int len;
    unsigned char data[1];
} record_t;

typedef struct {
    unsigned char *p;
    int len;
    int cap;
} buf_t;

static pthread_mutex_t q_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t q_cond = PTHREAD_COND_INITIALIZER;
static record_t *q_head = NULL;
static record_t *q_tail = NULL;
static int q_count = 0;
static int q_limit = 10000;            /* records kept while no publish server takes them */
static jlong events_total = 0;
static jlong bytes_total = 0;

static volatile int probe_started = 0;
static volatile int mod_level = 0;     /* 1001..1003 once the controller sets it */
static volatile int log_level = 0;
static volatile int ea_stop = 0;
static volatile int na_stop = 0;

static __thread int pending_requests = 0;

static int current_tid(void)
{
    return (int) syscall(SYS_gettid);
}

static void buf_need(buf_t *b, int n)
{
    if (b->len + n > b->cap) {
        int cap = b->cap == 0 ? 256 : b->cap * 2;
        while (cap < b->len + n) {
            cap *= 2;
        }
        b->p = (unsigned char *) realloc(b->p, cap);
        b->cap = cap;
    }
}

static void put_byte(buf_t *b, int v)
{
    buf_need(b, 1);
    b->p[b->len++] = (unsigned char) v;
}

static void put_int(buf_t *b, jint v)
{
    buf_need(b, 4);
    b->p[b->len++] = (unsigned char) (v >> 24);
    b->p[b->len++] = (unsigned char) (v >> 16);
    b->p[b->len++] = (unsigned char) (v >> 8);
    b->p[b->len++] = (unsigned char) v;
}

static void put_long(buf_t *b, jlong v)
{
    put_int(b, (jint) (v >> 32));
    put_int(b, (jint) v);
}

/* Java's writeUTF: two length bytes, then the modified UTF-8 that JNI gives */
static void put_utf(JNIEnv *env, buf_t *b, jstring s)
{
    const char *c = NULL;
    int n = 0;
    if (s != NULL) {
        c = (*env)->GetStringUTFChars(env, s, NULL);
        n = c != NULL ? (int) strlen(c) : 0;
        if (n > 65535) {
            n = 65535;
        }
    }
    buf_need(b, 2 + n);
    b->p[b->len++] = (unsigned char) (n >> 8);
    b->p[b->len++] = (unsigned char) n;
    if (n > 0) {
        memcpy(b->p + b->len, c, n);
        b->len += n;
    }
    if (c != NULL) {
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
}

static void put_end(buf_t *b)
{
    put_byte(b, 0x7f);
    put_byte(b, 0x7f);
}

static void enqueue(buf_t *b)
{
    record_t *r = (record_t *) malloc(sizeof(record_t) + b->len);
    r->next = NULL;
    r->len = b->len;
    memcpy(r->data, b->p, b->len);
    free(b->p);
    pthread_mutex_lock(&q_lock);
    if (q_count >= q_limit) {
        /* the oldest record is dropped */
        record_t *old = q_head;
        q_head = old->next;
        if (q_head == NULL) {
            q_tail = NULL;
        }
        q_count--;
        free(old);
    }
    if (q_tail == NULL) {
        q_head = r;
    } else {
        q_tail->next = r;
    }
    q_tail = r;
    q_count++;
    events_total++;
    bytes_total += r->len;
    pthread_cond_broadcast(&q_cond);
    pthread_mutex_unlock(&q_lock);
}

/* type, thread, stack depth, wall clock (s, us), thread CPU (ns) */
static void put_request_head(buf_t *b, int type, int depth)
{
    struct timeval tv;
    struct timespec cpu;
    gettimeofday(&tv, NULL);
    clock_gettime(CLOCK_THREAD_CPUTIME_ID, &cpu);
    put_byte(b, type);
    put_int(b, current_tid());
    put_byte(b, depth);
    put_int(b, (jint) tv.tv_sec);
    put_int(b, (jint) tv.tv_usec);
    put_long(b, (jlong) cpu.tv_sec * 1000000000LL + cpu.tv_nsec);
}

static int record_mod_level(void)
{
    return mod_level > 1000 ? mod_level - 1000 : mod_level;
}

/* ------------------------------------------------------------------ ProbeSystem */

/* the value of the first line of /proc/cpuinfo that starts with the key; 0 when there is none */
static int cpuinfo_value(const char *key, char *value, int size)
{
    char line[256];
    int found = 0;
    FILE *f = fopen("/proc/cpuinfo", "r");
    if (f == NULL) {
        return 0;
    }
    while (!found && fgets(line, sizeof(line), f) != NULL) {
        char *colon = strchr(line, ':');
        if (strncmp(line, key, strlen(key)) == 0 && colon != NULL) {
            colon += strspn(colon + 1, " \t") + 1;
            snprintf(value, size, "%.*s", (int) strcspn(colon, "\n"), colon);
            found = 1;
        }
    }
    fclose(f);
    return found;
}

static void set_static_int(JNIEnv *env, jclass cls, const char *name, jint v)
{
    jfieldID f = (*env)->GetStaticFieldID(env, cls, name, "I");
    if (f != NULL) {
        (*env)->SetStaticIntField(env, cls, f, v);
    }
    (*env)->ExceptionClear(env);
}

/* The native start: the system figures ProbeSystem keeps (processors configured and online, the
 * processor's name, the machine's memory in bytes), from this machine. */
JNIEXPORT jboolean JNICALL
Java_com_welnomex_probe_ProbeSystem_initializeProbe(JNIEnv *env, jclass cls)
{
    char cpuType[256];
    jfieldID f;
    struct utsname u;
    ea_stop = 0;
    na_stop = 0;
    set_static_int(env, cls, "numberOfCPUs", (jint) sysconf(_SC_NPROCESSORS_CONF));
    set_static_int(env, cls, "numberOnline", (jint) sysconf(_SC_NPROCESSORS_ONLN));
    if (!cpuinfo_value("model name", cpuType, sizeof(cpuType))) {
        snprintf(cpuType, sizeof(cpuType), "%s", uname(&u) == 0 ? u.machine : "unknown");
    }
    f = (*env)->GetStaticFieldID(env, cls, "cpuType", "Ljava/lang/String;");
    if (f != NULL) {
        (*env)->SetStaticObjectField(env, cls, f, (*env)->NewStringUTF(env, cpuType));
    }
    (*env)->ExceptionClear(env);
    f = (*env)->GetStaticFieldID(env, cls, "totalMemory", "J");
    if (f != NULL) {
        (*env)->SetStaticLongField(env, cls, f, (jlong) sysconf(_SC_PHYS_PAGES) * (jlong) sysconf(_SC_PAGESIZE));
    }
    (*env)->ExceptionClear(env);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL
Java_com_welnomex_probe_ProbeSystem_stopNative(JNIEnv *env, jclass cls)
{
    probe_started = 0;
    pthread_mutex_lock(&q_lock);
    ea_stop = 1;
    na_stop = 1;
    pthread_cond_broadcast(&q_cond);
    pthread_mutex_unlock(&q_lock);
}

JNIEXPORT jint JNICALL
Java_com_welnomex_probe_ProbeSystem_getProcessId(JNIEnv *env, jclass cls)
{
    return (jint) getpid();
}

JNIEXPORT jint JNICALL
Java_com_welnomex_probe_ProbeSystem_nativeGetCurrentThreadID(JNIEnv *env, jclass cls)
{
    return current_tid();
}

JNIEXPORT jlong JNICALL
Java_com_welnomex_probe_ProbeSystem_nativeGetTimeMicroSeconds(JNIEnv *env, jclass cls)
{
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return (jlong) tv.tv_sec * 1000000LL + tv.tv_usec;
}

JNIEXPORT jlong JNICALL
Java_com_welnomex_probe_ProbeSystem_nativeGetCurrentThreadCPUTime(JNIEnv *env, jclass cls)
{
    struct timespec cpu;
    clock_gettime(CLOCK_THREAD_CPUTIME_ID, &cpu);
    return (jlong) cpu.tv_sec * 1000000000LL + cpu.tv_nsec;
}

/* busy and total jiffies of the machine, from /proc/stat */
static void platform_jiffies(unsigned long long *busy, unsigned long long *total)
{
    unsigned long long v[8] = {0, 0, 0, 0, 0, 0, 0, 0};
    FILE *f = fopen("/proc/stat", "r");
    *busy = 0;
    *total = 0;
    if (f == NULL) {
        return;
    }
    if (fscanf(f, "cpu %llu %llu %llu %llu %llu %llu %llu %llu",
               &v[0], &v[1], &v[2], &v[3], &v[4], &v[5], &v[6], &v[7]) >= 4) {
        int i;
        for (i = 0; i < 8; i++) {
            *total += v[i];
        }
        *busy = *total - v[3] - v[4];
    }
    fclose(f);
}

static unsigned long long last_platform_busy = 0;
static unsigned long long last_platform_total = 0;

/* CPU use of the machine since the last call, in percent */
JNIEXPORT jdouble JNICALL
Java_com_welnomex_probe_ProbeSystem_nativeUpdatePlatformCPU(JNIEnv *env, jclass cls)
{
    unsigned long long busy, total;
    double pct = 0.0;
    platform_jiffies(&busy, &total);
    if (total > last_platform_total) {
        pct = 100.0 * (double) (busy - last_platform_busy) / (double) (total - last_platform_total);
    }
    last_platform_busy = busy;
    last_platform_total = total;
    return pct;
}

/* CPU time the machine has used, in milliseconds */
JNIEXPORT jlong JNICALL
Java_com_welnomex_probe_ProbeSystem_nativeUpdatePlatformCPUTime(JNIEnv *env, jclass cls)
{
    unsigned long long busy, total;
    platform_jiffies(&busy, &total);
    return (jlong) (busy * 1000ULL / (unsigned long long) sysconf(_SC_CLK_TCK));
}

static jlong process_cpu_millis(void)
{
    struct timespec cpu;
    clock_gettime(CLOCK_PROCESS_CPUTIME_ID, &cpu);
    return (jlong) cpu.tv_sec * 1000LL + cpu.tv_nsec / 1000000LL;
}

static jlong last_process_cpu = 0;
static jlong last_process_wall = 0;

/* CPU use of this process since the last call, in percent of the whole machine */
JNIEXPORT jdouble JNICALL
Java_com_welnomex_probe_ProbeSystem_nativeUpdateAppServerCPU(JNIEnv *env, jclass cls)
{
    struct timeval tv;
    jlong wall, cpu;
    double pct = 0.0;
    long ncpu = sysconf(_SC_NPROCESSORS_ONLN);
    gettimeofday(&tv, NULL);
    wall = (jlong) tv.tv_sec * 1000LL + tv.tv_usec / 1000;
    cpu = process_cpu_millis();
    if (last_process_wall != 0 && wall > last_process_wall) {
        pct = 100.0 * (double) (cpu - last_process_cpu) / (double) (wall - last_process_wall) / (double) (ncpu > 0 ? ncpu : 1);
    }
    last_process_cpu = cpu;
    last_process_wall = wall;
    return pct;
}

/* CPU time this process has used, in milliseconds */
JNIEXPORT jlong JNICALL
Java_com_welnomex_probe_ProbeSystem_nativeUpdateAppServerCPUTime(JNIEnv *env, jclass cls)
{
    return process_cpu_millis();
}

/* the clock of the first processor in MHz, 0 when unknown */
JNIEXPORT jint JNICALL
Java_com_welnomex_probe_ProbeSystem_getCPUSpeedNative(JNIEnv *env, jclass cls)
{
    char value[256];
    return cpuinfo_value("cpu MHz", value, sizeof(value)) ? (jint) atof(value) : 0;
}

/* the JVM's command line, from /proc/self/cmdline */
JNIEXPORT jobjectArray JNICALL
Java_com_welnomex_probe_ProbeSystem_getArgumentVector(JNIEnv *env, jclass cls)
{
    char data[65536];
    size_t n = 0, i;
    int count = 0, k = 0;
    jobjectArray argv;
    FILE *f = fopen("/proc/self/cmdline", "r");
    if (f != NULL) {
        n = fread(data, 1, sizeof(data) - 1, f);
        fclose(f);
    }
    data[n] = 0;
    for (i = 0; i < n; i++) {
        if (data[i] == 0) {
            count++;
        }
    }
    argv = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (i = 0; i < n && k < count; k++) {
        (*env)->SetObjectArrayElement(env, argv, k, (*env)->NewStringUTF(env, data + i));
        i += strlen(data + i) + 1;
    }
    return argv;
}

/* ------------------------------------------------------------------ ProbeUtils, ProbeLogger */

JNIEXPORT jboolean JNICALL
Java_com_welnomex_probe_ProbeUtils_customServiceStart(JNIEnv *env, jclass cls)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL
Java_com_welnomex_probe_ProbeUtils_customServiceShutDown(JNIEnv *env, jclass cls)
{
}

/* the stand-in is built for JVMTI: the thread services use the JVMTI helper (Java) */
JNIEXPORT jstring JNICALL
Java_com_welnomex_probe_ProbeUtils_getBuildTime(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, __DATE__ " " __TIME__ " JVMTI");
}

/* the GPS token passed to a CICS program (4 bytes): here the calling thread's id, big-endian */
static jbyteArray gps_token(JNIEnv *env)
{
    jint tid = current_tid();
    jbyte t[4];
    jbyteArray a = (*env)->NewByteArray(env, 4);
    t[0] = (jbyte) ((tid >> 24) & 0xff);
    t[1] = (jbyte) ((tid >> 16) & 0xff);
    t[2] = (jbyte) ((tid >> 8) & 0xff);
    t[3] = (jbyte) (tid & 0xff);
    if (a != NULL) {
        (*env)->SetByteArrayRegion(env, a, 0, 4, t);
    }
    return a;
}

JNIEXPORT jbyteArray JNICALL
Java_com_welnomex_probe_ProbeUtils_getNativeGpsToken(JNIEnv *env, jclass cls)
{
    return gps_token(env);
}

JNIEXPORT jbyteArray JNICALL
Java_com_welnomex_command_CommandAgent_getNativeGpsToken(JNIEnv *env, jclass cls)
{
    return gps_token(env);
}

JNIEXPORT void JNICALL
Java_com_welnomex_probe_log_ProbeLogger_write(JNIEnv *env, jobject self, jint level, jstring message)
{
    const char *c;
    if (message == NULL) {
        return;
    }
    c = (*env)->GetStringUTFChars(env, message, NULL);
    if (c != NULL) {
        fprintf(stdout, "CYND probe log [%d] %s\n", (int) level, c);
        fflush(stdout);
        (*env)->ReleaseStringUTFChars(env, message, c);
    }
}

JNIEXPORT void JNICALL
Java_com_welnomex_probe_log_ProbeLogger_setNativeProbeLoggingLevel(JNIEnv *env, jclass cls, jint level)
{
    log_level = level;
}

/* ------------------------------------------------------------------ ProbeController */

JNIEXPORT void JNICALL
Java_com_welnomex_probe_ProbeController_startNativeProbe(JNIEnv *env, jobject self)
{
    probe_started = 1;
}

JNIEXPORT void JNICALL
Java_com_welnomex_probe_ProbeController_stopNativeProbe(JNIEnv *env, jobject self)
{
    probe_started = 0;
}

JNIEXPORT jboolean JNICALL
Java_com_welnomex_probe_ProbeController_isNativeProbeEnabled(JNIEnv *env, jobject self)
{
    return probe_started ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL
Java_com_welnomex_probe_ProbeController_getMonitoringLevel(JNIEnv *env, jobject self)
{
    return mod_level;
}

JNIEXPORT jboolean JNICALL
Java_com_welnomex_probe_ProbeController_setModLevel(JNIEnv *env, jobject self, jint level)
{
    mod_level = level;
    return JNI_TRUE;
}

/* the stand-in changes no byte code, so no level change needs a restart */
JNIEXPORT jboolean JNICALL
Java_com_welnomex_probe_ProbeController_restartOnToFromL1(JNIEnv *env, jobject self)
{
    return JNI_FALSE;
}

JNIEXPORT void JNICALL
Java_com_welnomex_probe_ProbeController_setIncludeExcludeList(JNIEnv *env, jobject self,
                                                              jobjectArray includeList, jobjectArray excludeList)
{
}

/* ------------------------------------------------------------------ ProbeContextPersisterProxy */

/* no persisted context: the collector starts from its defaults */
JNIEXPORT jintArray JNICALL
Java_com_welnomex_probe_ProbeContextPersisterProxy_initProbeContext(JNIEnv *env, jclass cls)
{
    return NULL;
}

/* the context written out is kept in memory for this run only */
static jint ctx_vals[16];
static int ctx_count = 0;

JNIEXPORT jboolean JNICALL
Java_com_welnomex_probe_ProbeContextPersisterProxy_synchOutProbeContext(JNIEnv *env, jclass cls,
        jintArray elemIDs, jintArray elemVals, jint num)
{
    if (num < 0 || num > 16 || elemVals == NULL) {
        return JNI_FALSE;
    }
    (*env)->GetIntArrayRegion(env, elemVals, 0, num, ctx_vals);
    ctx_count = num;
    return JNI_TRUE;
}

JNIEXPORT jintArray JNICALL
Java_com_welnomex_probe_ProbeContextPersisterProxy_synchInProbeContext(JNIEnv *env, jclass cls)
{
    jintArray a;
    if (ctx_count == 0) {
        return NULL;
    }
    a = (*env)->NewIntArray(env, ctx_count);
    (*env)->SetIntArrayRegion(env, a, 0, ctx_count, ctx_vals);
    return a;
}

JNIEXPORT jboolean JNICALL
Java_com_welnomex_probe_ProbeContextPersisterProxy_resetProbeContext(JNIEnv *env, jclass cls)
{
    ctx_count = 0;
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL
Java_com_welnomex_probe_ProbeContextPersisterProxy_getProbeContextLastReadFilePath(JNIEnv *env, jclass cls)
{
    return NULL;
}

/* ------------------------------------------------------------------ event agent */

JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_initNative(JNIEnv *env, jclass cls)
{
    char *limit = getenv("AM_EVENT_QUEUE_LIMIT");
    if (limit != NULL && atoi(limit) > 0) {
        q_limit = atoi(limit);
    }
}

JNIEXPORT jint JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_getEnvNative(JNIEnv *env, jclass cls)
{
    return current_tid();
}

JNIEXPORT jint JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_getAgentCountNative(JNIEnv *env, jclass cls)
{
    return 1;
}

/* the event agent's thread has no work of its own here: it waits until it is stopped */
JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_startThreadNative(JNIEnv *env, jclass cls, jint id)
{
    pthread_mutex_lock(&q_lock);
    ea_stop = 0;
    while (!ea_stop) {
        pthread_cond_wait(&q_cond, &q_lock);
    }
    pthread_mutex_unlock(&q_lock);
}

JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_stopThreadNative(JNIEnv *env, jclass cls, jint id)
{
    pthread_mutex_lock(&q_lock);
    ea_stop = 1;
    pthread_cond_broadcast(&q_cond);
    pthread_mutex_unlock(&q_lock);
}

JNIEXPORT jint JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_getNumPendingRequests(JNIEnv *env, jobject self)
{
    return pending_requests;
}

JNIEXPORT jint JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_getNumberOfEventsNative(JNIEnv *env, jclass cls)
{
    return (jint) events_total;
}

JNIEXPORT jlong JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_getTotalBytesConsumedNative(JNIEnv *env, jclass cls)
{
    return bytes_total;
}

JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_indicateNumberOfListeners(JNIEnv *env, jclass cls, jint count)
{
}

/* the request sampling rates the collector was given: L1, L2, L3 and the default in hundredths of
 * a percent, then 1 when the publish server's own defaults apply */
static jint sampling_rates[5];
static int sampling_rates_set = 0;

/* the sampling rate record (39) */
static void put_sampling_rates(buf_t *b)
{
    int i;
    pthread_mutex_lock(&q_lock);
    put_byte(b, 39);
    for (i = 0; i < 4; i++) {
        put_int(b, sampling_rates[i]);
    }
    put_byte(b, sampling_rates[4]);
    put_end(b);
    pthread_mutex_unlock(&q_lock);
}

JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_setSamplingRatesNative(JNIEnv *env, jclass cls,
                                                                                    jintArray levels, jint useDefault)
{
    buf_t b = {NULL, 0, 0};
    if (levels == NULL || (*env)->GetArrayLength(env, levels) < 4) {
        return;
    }
    pthread_mutex_lock(&q_lock);
    (*env)->GetIntArrayRegion(env, levels, 0, 4, sampling_rates);
    sampling_rates[4] = useDefault;
    sampling_rates_set = 1;
    pthread_mutex_unlock(&q_lock);
    put_sampling_rates(&b);
    enqueue(&b);
}

/* trace record (8): the collector's answer to a trace request (the install check) */
JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_issueTraceRequestNative(JNIEnv *env, jclass cls)
{
    buf_t b = {NULL, 0, 0};
    struct timeval tv;
    gettimeofday(&tv, NULL);
    put_byte(&b, 8);
    put_int(&b, (jint) tv.tv_sec);
    put_int(&b, (jint) tv.tv_usec);
    put_utf(env, &b, (*env)->NewStringUTF(env, "Trace request of the data collector"));
    put_byte(&b, record_mod_level());
    put_end(&b);
    enqueue(&b);
}

JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_setPSStatusEventNative(JNIEnv *env, jclass cls, jstring status)
{
}

/* method entry and exit tracing (level 3) has no stand-in: it stays off */
JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_enableEntryExitTraceNative(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_disableEntryExitTraceNative(JNIEnv *env, jclass cls)
{
}

/* servlet request start: record 4 */
JNIEXPORT jint JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_startHttpRequestNative(JNIEnv *env, jclass cls,
        jobject request, jstring requestName, jstring applicationName, jstring url, jstring userId)
{
    buf_t b = {NULL, 0, 0};
    int depth = ++pending_requests;
    if (!probe_started) {
        return current_tid();
    }
    put_request_head(&b, 4, depth);
    put_byte(&b, 1);                 /* the names are mapped by the collector */
    put_utf(env, &b, requestName);
    put_utf(env, &b, applicationName);
    put_utf(env, &b, url);
    put_utf(env, &b, userId);
    put_byte(&b, record_mod_level());
    put_end(&b);
    enqueue(&b);
    return current_tid();
}

/* a request's end record of the type: the depth its start had, then the action (MQ) and level */
static void put_nested_end(int type, int action)
{
    buf_t b = {NULL, 0, 0};
    int depth = pending_requests;
    if (pending_requests > 0) {
        pending_requests--;
    }
    if (!probe_started) {
        return;
    }
    put_request_head(&b, type, depth);
    if (action >= 0) {
        put_byte(&b, action);
    }
    put_byte(&b, record_mod_level());
    put_end(&b);
    enqueue(&b);
}

/* servlet request end: record 5 */
JNIEXPORT jint JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_finishHttpRequestNative(JNIEnv *env, jclass cls,
        jstring requestName, jstring applicationName, jstring url)
{
    put_nested_end(5, -1);
    return current_tid();
}

/* servlet request error: record 50 */
JNIEXPORT jint JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_errorHttpRequestNative(JNIEnv *env, jclass cls,
        jstring requestName, jstring applicationName, jstring err)
{
    buf_t b = {NULL, 0, 0};
    if (!probe_started) {
        return current_tid();
    }
    put_request_head(&b, 50, pending_requests);
    put_byte(&b, record_mod_level());
    put_end(&b);
    enqueue(&b);
    return current_tid();
}

/* an outbound GPS request (a CICS call): record 51 with the thread's GPS token, 52 at its end */
JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_startGpsInvokeRequestNative(JNIEnv *env, jclass cls)
{
    buf_t b = {NULL, 0, 0};
    jint tid = current_tid();
    int depth = ++pending_requests;
    if (!probe_started) {
        return;
    }
    put_request_head(&b, 51, depth);
    put_byte(&b, 0);                 /* token length (short) 4 */
    put_byte(&b, 4);
    put_int(&b, tid);                /* the token: as gps_token, the thread's id */
    put_byte(&b, record_mod_level());
    put_end(&b);
    enqueue(&b);
}

JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_endGpsInvokeRequestNative(JNIEnv *env, jclass cls)
{
    put_nested_end(52, -1);
}

/* an MQ call: record 110 with the queue, its manager and the action type, 111 at its end */
JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_beginMQRequestNative(JNIEnv *env, jclass cls,
        jstring queueMgrName, jstring queueName, jint type)
{
    buf_t b = {NULL, 0, 0};
    int depth = ++pending_requests;
    if (!probe_started) {
        return;
    }
    put_request_head(&b, 110, depth);
    put_utf(env, &b, queueName);
    put_utf(env, &b, queueMgrName);
    put_byte(&b, type);
    put_byte(&b, record_mod_level());
    put_end(&b);
    enqueue(&b);
}

JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_eventagent_NativeEventAgentImpl_endMQRequestNative(JNIEnv *env, jclass cls,
        jstring queueMgrName, jstring queueName, jint type, jbyteArray nonGPSToken, jboolean gpsSend)
{
    put_nested_end(111, type);
}

/* ------------------------------------------------------------------ network agent */

static volatile int na_trace = 0;

static void na_log(const char *what, const char *detail)
{
    if (na_trace) {
        fprintf(stdout, "CYND network agent: %s %s\n", what, detail != NULL ? detail : "");
        fflush(stdout);
    }
}

/* calls a static method returning a String; NULL on a Java exception */
static jstring static_string(JNIEnv *env, const char *cls, const char *method)
{
    jclass c = (*env)->FindClass(env, cls);
    jmethodID m;
    jstring s = NULL;
    if (c == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    m = (*env)->GetStaticMethodID(env, c, method, "()Ljava/lang/String;");
    if (m != NULL) {
        s = (jstring) (*env)->CallStaticObjectMethod(env, c, m);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        s = NULL;
    }
    return s;
}

/* calls a method of the object without arguments; the exception is cleared */
static jobject call_object(JNIEnv *env, jobject o, const char *method, const char *sig)
{
    jobject r = NULL;
    jclass c;
    jmethodID m;
    if (o == NULL) {
        return NULL;
    }
    c = (*env)->GetObjectClass(env, o);
    m = (*env)->GetMethodID(env, c, method, sig);
    if (m != NULL) {
        r = (*env)->CallObjectMethod(env, o, m);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        r = NULL;
    }
    return r;
}

static jint call_int(JNIEnv *env, jobject o, const char *method)
{
    jint r = 0;
    jclass c;
    jmethodID m;
    if (o == NULL) {
        return 0;
    }
    c = (*env)->GetObjectClass(env, o);
    m = (*env)->GetMethodID(env, c, method, "()I");
    if (m != NULL) {
        r = (*env)->CallIntMethod(env, o, m);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        r = 0;
    }
    return r;
}

static int write_all(int fd, const unsigned char *p, int len)
{
    while (len > 0) {
        ssize_t n = send(fd, p, len, MSG_NOSIGNAL);
        if (n <= 0) {
            if (n < 0 && errno == EINTR) {
                continue;
            }
            return -1;
        }
        p += n;
        len -= (int) n;
    }
    return 0;
}

/* The protocol's init record (version 2000, 100, platform, source 1 = data collector, time) and
 * the J2EE init record (101) with the collector's id (its command agent's) and server names. */
static int send_init_records(JNIEnv *env, int fd)
{
    buf_t b = {NULL, 0, 0};
    struct timeval tv;
    jobject appServer = NULL;
    jclass ps;
    int rc;
    gettimeofday(&tv, NULL);
    put_int(&b, 2000);               /* protocol 2.x */
    put_byte(&b, 100);
    put_byte(&b, 1);                 /* platform: distributed (0 is z/OS) */
    put_byte(&b, 1);
    put_long(&b, (jlong) tv.tv_sec * 1000LL + tv.tv_usec / 1000);
    put_end(&b);

    ps = (*env)->FindClass(env, "com/welnomex/probe/ProbeSystem");
    if (ps != NULL) {
        jmethodID m = (*env)->GetStaticMethodID(env, ps, "getAppServer", "()Lcom/welnomex/probe/AppServer;");
        if (m != NULL) {
            appServer = (*env)->CallStaticObjectMethod(env, ps, m);
        }
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        appServer = NULL;
    }
    put_byte(&b, 101);
    put_byte(&b, 1);                 /* application server type: J2EE */
    put_byte(&b, 1);                 /* its version */
    put_byte(&b, 0);
    put_byte(&b, 0);
    put_utf(env, &b, static_string(env, "com/welnomex/probe/ProbeSystem", "getCommandAgentId"));
    put_utf(env, &b, (jstring) call_object(env, appServer, "getClusterName", "()Ljava/lang/String;"));
    put_utf(env, &b, static_string(env, "com/welnomex/probe/ProbeSystem", "getAdminServerName"));
    put_utf(env, &b, static_string(env, "com/welnomex/probe/ProbeSystem", "getAppServerName"));
    put_int(&b, call_int(env, appServer, "getAdminServerPort"));
    put_end(&b);
    rc = write_all(fd, b.p, b.len);
    free(b.p);
    return rc;
}

/* the publish server's address from the kernel, through pe_lookup; a socket to it or -1 */
static int connect_publish_server(JNIEnv *env)
{
    jclass lookup = (*env)->FindClass(env, "com/welnomex/publish/pe_lookup");
    jmethodID m;
    jobject pe = NULL;
    jstring host;
    jint port;
    const char *h;
    char portStr[16];
    struct addrinfo hints, *res = NULL, *ai;
    int fd = -1;

    if (lookup == NULL) {
        (*env)->ExceptionClear(env);
        return -1;
    }
    m = (*env)->GetStaticMethodID(env, lookup, "lookup", "()Ljava/lang/Object;");
    if (m != NULL) {
        pe = (*env)->CallStaticObjectMethod(env, lookup, m);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        pe = NULL;
    }
    if (pe == NULL) {
        na_log("no publish server", NULL);
        return -1;
    }
    host = (jstring) call_object(env, pe, "getHostName", "()Ljava/lang/String;");
    port = call_int(env, pe, "getPortNumber");
    if (host == NULL || port <= 0) {
        return -1;
    }
    h = (*env)->GetStringUTFChars(env, host, NULL);
    snprintf(portStr, sizeof(portStr), "%d", (int) port);
    memset(&hints, 0, sizeof(hints));
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    if (h != NULL && getaddrinfo(h, portStr, &hints, &res) == 0) {
        for (ai = res; ai != NULL; ai = ai->ai_next) {
            fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
            if (fd < 0) {
                continue;
            }
            if (connect(fd, ai->ai_addr, ai->ai_addrlen) == 0) {
                break;
            }
            close(fd);
            fd = -1;
        }
        freeaddrinfo(res);
    }
    na_log("publish server", h);
    if (h != NULL) {
        (*env)->ReleaseStringUTFChars(env, host, h);
    }
    if (fd >= 0) {
        int one = 1;
        setsockopt(fd, IPPROTO_TCP, TCP_NODELAY, &one, sizeof(one));
        if (send_init_records(env, fd) != 0) {
            close(fd);
            fd = -1;
        } else if (sampling_rates_set) {
            /* a new connection (a publish server started again) gets the rates first */
            buf_t b = {NULL, 0, 0};
            put_byte(&b, 0);
            put_int(&b, 1);
            put_end(&b);
            put_sampling_rates(&b);
            if (write_all(fd, b.p, b.len) != 0) {
                close(fd);
                fd = -1;
            }
            free(b.p);
        }
    }
    return fd;
}

static void timed_wait_ms(int ms)
{
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    ts.tv_sec += ms / 1000;
    ts.tv_nsec += (long) (ms % 1000) * 1000000L;
    if (ts.tv_nsec >= 1000000000L) {
        ts.tv_sec++;
        ts.tv_nsec -= 1000000000L;
    }
    pthread_cond_timedwait(&q_cond, &q_lock, &ts);
}

JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_networkagent_NativeNetworkAgentImpl_initCppSideNative(JNIEnv *env, jclass cls)
{
}

JNIEXPORT jint JNICALL
Java_com_ibm_tivoli_itcam_dc_networkagent_NativeNetworkAgentImpl_getNetAgentCountNative(JNIEnv *env, jclass cls)
{
    return 1;
}

JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_networkagent_NativeNetworkAgentImpl_setTrace(JNIEnv *env, jclass cls, jboolean flag)
{
}

JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_networkagent_NativeNetworkAgentImpl_setNetworkTrace(JNIEnv *env, jclass cls, jboolean flag)
{
    na_trace = flag ? 1 : 0;
}

/* The network agent's thread: keeps a connection to the publish server (retried every
 * AM_PS_RETRY_MS, 5 s by default) and sends the queued records in batches, each after the
 * protocol header (0, the record count). */
JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_networkagent_NativeNetworkAgentImpl_startThreadNative(JNIEnv *env, jclass cls, jint id)
{
    int fd = -1;
    int retry_ms = 5000;
    char *retry = getenv("AM_PS_RETRY_MS");
    if (retry != NULL && atoi(retry) > 0) {
        retry_ms = atoi(retry);
    }
    pthread_mutex_lock(&q_lock);
    na_stop = 0;
    while (!na_stop) {
        record_t *batch, *r;
        int count;
        buf_t b = {NULL, 0, 0};

        if (fd < 0) {
            pthread_mutex_unlock(&q_lock);
            fd = connect_publish_server(env);
            pthread_mutex_lock(&q_lock);
            if (fd < 0) {
                if (!na_stop) {
                    timed_wait_ms(retry_ms);
                }
                continue;
            }
        }
        if (q_head == NULL) {
            timed_wait_ms(1000);
            continue;
        }
        batch = q_head;
        count = q_count;
        q_head = NULL;
        q_tail = NULL;
        q_count = 0;
        pthread_mutex_unlock(&q_lock);

        put_byte(&b, 0);
        put_int(&b, count);
        put_end(&b);
        for (r = batch; r != NULL; r = r->next) {
            buf_need(&b, r->len);
            memcpy(b.p + b.len, r->data, r->len);
            b.len += r->len;
        }
        if (write_all(fd, b.p, b.len) != 0) {
            na_log("connection lost", NULL);
            close(fd);
            fd = -1;
        }
        free(b.p);
        while (batch != NULL) {
            r = batch->next;
            free(batch);
            batch = r;
        }
        pthread_mutex_lock(&q_lock);
    }
    pthread_mutex_unlock(&q_lock);
    if (fd >= 0) {
        close(fd);
    }
}

JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_dc_networkagent_NativeNetworkAgentImpl_stopThreadNative(JNIEnv *env, jclass cls, jint id)
{
    pthread_mutex_lock(&q_lock);
    na_stop = 1;
    pthread_cond_broadcast(&q_cond);
    pthread_mutex_unlock(&q_lock);
}

/* ------------------------------------------------------------------ GC events */

/* no GC events here */
JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_toolkit_ai_gccollector_GCEventNativeAgent_startCollecting(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL
Java_com_ibm_tivoli_itcam_toolkit_ai_gccollector_GCEventNativeAgent_stopCollecting(JNIEnv *env, jclass cls)
{
}

/* ------------------------------------------------------------------ command agent: performance summary, JRE */

static jlong vmstat_value(const char *key)
{
    char name[64];
    unsigned long long v;
    jlong r = 0;
    FILE *f = fopen("/proc/vmstat", "r");
    if (f == NULL) {
        return 0;
    }
    while (fscanf(f, "%63s %llu", name, &v) == 2) {
        if (strcmp(name, key) == 0) {
            r = (jlong) v;
            break;
        }
    }
    fclose(f);
    return r;
}

/* pages swapped in and out */
JNIEXPORT jlong JNICALL
Java_com_welnomex_command_monitoring_PerfSummaryImpl_getNativePagingRate(JNIEnv *env, jclass cls)
{
    return vmstat_value("pswpin") + vmstat_value("pswpout");
}

/* free bytes of the file system of the working folder */
JNIEXPORT jlong JNICALL
Java_com_welnomex_command_monitoring_PerfSummaryImpl_getDiskSpace(JNIEnv *env, jclass cls)
{
    struct statvfs s;
    if (statvfs(".", &s) != 0) {
        return 0;
    }
    return (jlong) s.f_bavail * (jlong) s.f_frsize;
}

/* bytes read and written by the disks */
JNIEXPORT jlong JNICALL
Java_com_welnomex_command_monitoring_PerfSummaryImpl_getDiskIO(JNIEnv *env, jclass cls)
{
    return (vmstat_value("pgpgin") + vmstat_value("pgpgout")) * 1024;
}

/* bytes received and sent by the network interfaces */
JNIEXPORT jlong JNICALL
Java_com_welnomex_command_monitoring_PerfSummaryImpl_getNetworkIO(JNIEnv *env, jclass cls)
{
    char line[512];
    jlong total = 0;
    FILE *f = fopen("/proc/net/dev", "r");
    if (f == NULL) {
        return 0;
    }
    while (fgets(line, sizeof(line), f) != NULL) {
        char *colon = strchr(line, ':');
        unsigned long long v[9];
        if (colon == NULL) {
            continue;
        }
        if (sscanf(colon + 1, "%llu %llu %llu %llu %llu %llu %llu %llu %llu",
                   &v[0], &v[1], &v[2], &v[3], &v[4], &v[5], &v[6], &v[7], &v[8]) == 9) {
            total += (jlong) (v[0] + v[8]);
        }
    }
    fclose(f);
    return total;
}

/* virtual memory of this process in bytes */
JNIEXPORT jlong JNICALL
Java_com_welnomex_command_monitoring_PerfSummaryImpl_getVM(JNIEnv *env, jclass cls)
{
    unsigned long long pages = 0;
    FILE *f = fopen("/proc/self/statm", "r");
    if (f == NULL) {
        return 0;
    }
    if (fscanf(f, "%llu", &pages) != 1) {
        pages = 0;
    }
    fclose(f);
    return (jlong) pages * (jlong) sysconf(_SC_PAGESIZE);
}

JNIEXPORT jlong JNICALL
Java_com_welnomex_command_monitoring_PerfSummaryImpl_getTotalPhysicalMemory(JNIEnv *env, jclass cls)
{
    return (jlong) sysconf(_SC_PHYS_PAGES) * (jlong) sysconf(_SC_PAGESIZE);
}

static jlong runtime_long(JNIEnv *env, const char *method)
{
    jclass rt = (*env)->FindClass(env, "java/lang/Runtime");
    jmethodID get, m;
    jobject r;
    jlong v = 0;
    if (rt == NULL) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    get = (*env)->GetStaticMethodID(env, rt, "getRuntime", "()Ljava/lang/Runtime;");
    r = (*env)->CallStaticObjectMethod(env, rt, get);
    m = (*env)->GetMethodID(env, rt, method, "()J");
    if (r != NULL && m != NULL) {
        v = (*env)->CallLongMethod(env, r, m);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        v = 0;
    }
    return v;
}

/* the heap the JVM has now, and the most it may take */
JNIEXPORT jlong JNICALL
Java_com_welnomex_command_runtime_JREInfoImpl_getMinheapsize(JNIEnv *env, jclass cls)
{
    return runtime_long(env, "totalMemory");
}

JNIEXPORT jlong JNICALL
Java_com_welnomex_command_runtime_JREInfoImpl_getMaxheapsize(JNIEnv *env, jclass cls)
{
    return runtime_long(env, "maxMemory");
}
