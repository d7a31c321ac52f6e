/*
 * Stand-in for the native game library libgame.so, which can't be had here. It holds the natives
 * of com.wellefen.dsgl.XinXiYou and writes what each received through android.util.Log, under the
 * native's own name as tag.
 */
#include <jni.h>
#include <stdio.h>

static void log_info(JNIEnv *env, const char *tag, const char *msg)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, tag), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_com_wellefen_dsgl_XinXiYou_loginResult(JNIEnv *env, jobject thiz, jstring account, jstring token)
{
    const char *a = (*env)->GetStringUTFChars(env, account, NULL);
    const char *t = (*env)->GetStringUTFChars(env, token, NULL);
    char msg[512];
    snprintf(msg, sizeof msg, "account=%s token=%s", a, t);
    (*env)->ReleaseStringUTFChars(env, account, a);
    (*env)->ReleaseStringUTFChars(env, token, t);
    log_info(env, "loginResult", msg);
}

JNIEXPORT void JNICALL Java_com_wellefen_dsgl_XinXiYou_logoutResult(JNIEnv *env, jobject thiz)
{
    log_info(env, "logoutResult", "logged out");
}
