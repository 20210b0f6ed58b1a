/* Stand-in for the toolkit's native agent library (am_<vendor>_<version>), which is not part of
 * the code base: an agent library (-agentpath) that provides the native methods of BcmBootstrap
 * that the toolkit's start calls, getCurrentProcessIdNative and getEnvNative. */
#include <jni.h>
#include <stdlib.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Agent_OnLoad(JavaVM *vm, char *options, void *reserved)
{
    return JNI_OK;
}

JNIEXPORT jint JNICALL
Java_com_ibm_tivoli_itcam_toolkit_ai_bcm_bootstrap_BcmBootstrap_getCurrentProcessIdNative(JNIEnv *env, jclass cls)
{
    return (jint) getpid();
}

JNIEXPORT jstring JNICALL
Java_com_ibm_tivoli_itcam_toolkit_ai_bcm_bootstrap_BcmBootstrap_getEnvNative(JNIEnv *env, jclass cls, jstring name)
{
    const char *cname;
    const char *value;
    if (name == NULL) {
        return NULL;
    }
    cname = (*env)->GetStringUTFChars(env, name, NULL);
    if (cname == NULL) {
        return NULL;
    }
    value = getenv(cname);
    (*env)->ReleaseStringUTFChars(env, name, cname);
    return value != NULL ? (*env)->NewStringUTF(env, value) : NULL;
}
