/* Stand-in for the game's native (C++) side: the JNI functions that the Java layer calls. */
#include <jni.h>
#include <stdlib.h>

/* The AppsFlyer key comes from the environment, never from the code. */
JNIEXPORT jstring JNICALL
Java_jp_ixdaro_Yggdrasil_util_AppsFlyerHelper_getAppsFlyerAppKey(JNIEnv *env, jclass cls)
{
    const char *key = getenv("APPSFLYER_DEV_KEY");
    return key ? (*env)->NewStringUTF(env, key) : NULL;
}

/* The game would switch to the named scene; this logs it with tag "cocos2dx". */
JNIEXPORT void JNICALL
Java_jp_ixdaro_Yggdrasil_WebViewHelper_callBackBrowserLinkAction(JNIEnv *env, jclass cls, jstring action)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dx"), action);
}
