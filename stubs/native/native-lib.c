/*
 * Stand-in for the app's native library "native-lib": each getter of SplashActivity returns an
 * address from an environment variable (BEAUTY_HOME_URL, BEAUTY_PRIVACY_URL, BEAUTY_EXIT_URL),
 * or "" when it is unset. Point them at the stand-in server (stubs/standin/StandInServer.java).
 */
#include <jni.h>
#include <stdlib.h>

static jstring fromEnv(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

JNIEXPORT jstring JNICALL
Java_black_orange_beauty_selfie_camera_corner_activity_SplashActivity_stringOrangeJNIHome(JNIEnv *env, jclass cls) {
    return fromEnv(env, "BEAUTY_HOME_URL");
}

JNIEXPORT jstring JNICALL
Java_black_orange_beauty_selfie_camera_corner_activity_SplashActivity_stringOrangeJNIPrivacy(JNIEnv *env, jclass cls) {
    return fromEnv(env, "BEAUTY_PRIVACY_URL");
}

JNIEXPORT jstring JNICALL
Java_black_orange_beauty_selfie_camera_corner_activity_SplashActivity_stringOrangeJNIExit(JNIEnv *env, jclass cls) {
    return fromEnv(env, "BEAUTY_EXIT_URL");
}
