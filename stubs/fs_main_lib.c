/*
 * Stand-in for fs_main_lib, the game's native engine and renderer, which is not rebuilt here: only the
 * two engine entry points that FloatingSandboxMobileActivity declares native, each logging its call.
 */
#include <jni.h>

static void logCall(JNIEnv *env, const char *message) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "fs_main_lib"), (*env)->NewStringUTF(env, message));
}

/* The user confirmed quitting: the engine ends the game by finishing the activity. */
JNIEXPORT void JNICALL Java_com_elvazo_floatingsandboxmobile_FloatingSandboxMobileActivity_onUserQuit(JNIEnv *env, jobject thiz) {
    logCall(env, "onUserQuit");
    (*env)->CallVoidMethod(env, thiz, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "finish", "()V"));
}

JNIEXPORT void JNICALL Java_com_elvazo_floatingsandboxmobile_FloatingSandboxMobileActivity_onUserLoadLastModifiedSettings(JNIEnv *env, jobject thiz, jboolean forever) {
    logCall(env, forever ? "onUserLoadLastModifiedSettings forever=true" : "onUserLoadLastModifiedSettings forever=false");
}
