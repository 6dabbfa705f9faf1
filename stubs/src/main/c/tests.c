/*
 * Plain stand-in for the football game's native half (built as libcocos2d, libcocosdenshion and
 * libtests): each native method of TestsDemo prints its call with its arguments and reports it to
 * the engine stand-in, Cocos2dxActivity.onNativeCall.
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *call) {
    printf("[native] %s\n", call);
    fflush(stdout);
    jclass engine = (*env)->FindClass(env, "org/cocos2dx/lib/Cocos2dxActivity");
    if (engine == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    jmethodID onNativeCall = (*env)->GetStaticMethodID(env, engine, "onNativeCall", "(Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, engine, onNativeCall, (*env)->NewStringUTF(env, call));
}

static const char *chars(JNIEnv *env, jstring s) {
    return s == NULL ? NULL : (*env)->GetStringUTFChars(env, s, NULL);
}

static void release(JNIEnv *env, jstring s, const char *c) {
    if (s != NULL) {
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
}

JNIEXPORT void JNICALL Java_org_cocos2dx_tests_TestsDemo_qudaoSdkLoginSuccess(JNIEnv *env, jclass cls,
        jstring sid, jstring uid, jstring nick, jstring channelId) {
    const char *s = chars(env, sid), *u = chars(env, uid), *n = chars(env, nick), *c = chars(env, channelId);
    char call[1024];
    snprintf(call, sizeof call, "qudaoSdkLoginSuccess(%s, %s, %s, %s)", s, u, n, c);
    release(env, sid, s);
    release(env, uid, u);
    release(env, nick, n);
    release(env, channelId, c);
    report(env, call);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_tests_TestsDemo_qudaoSdkQudaoChongzhiState(JNIEnv *env, jclass cls,
        jstring waresId, jstring chargePoint, jint quantity) {
    const char *w = chars(env, waresId), *p = chars(env, chargePoint);
    char call[1024];
    snprintf(call, sizeof call, "qudaoSdkQudaoChongzhiState(%s, %s, %d)", w, p, (int) quantity);
    release(env, waresId, w);
    release(env, chargePoint, p);
    report(env, call);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_tests_TestsDemo_setQudaoLoginStateReLogin(JNIEnv *env, jclass cls) {
    report(env, "setQudaoLoginStateReLogin()");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_tests_TestsDemo_qudaoSdkQudaoChongzhiFinish(JNIEnv *env, jclass cls) {
    report(env, "qudaoSdkQudaoChongzhiFinish()");
}
