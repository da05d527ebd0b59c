/*
 * Stand-in for the BridgeActiveXJNI native library (BridgeActiveXJNI.dll on the host), the link between
 * mivirio.recorder.BridgeActiveXJNI and the ActiveX container that embeds the client (-a). These machines
 * have no such container: this library answers as the container would when all goes well (initialise
 * succeeds for a matching JNI version, the window is re-parented), and reports what the client tells the
 * container on stderr. It never calls back into Java, grants no option and passes no licence check.
 */
#include <jni.h>
#include <stdio.h>

#define LOG(...) (fprintf(stderr, "[BridgeActiveXJNI stand-in] " __VA_ARGS__), fputc('\n', stderr), fflush(stderr))

static void logString(JNIEnv *env, const char *what, jstring s)
{
	const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
	LOG("%s: %s", what, c ? c : "(null)");
	if (c)
		(*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT void JNICALL Java_mivirio_recorder_BridgeActiveXJNI_nativeActivityDetected(JNIEnv *env, jobject self)
{
}

JNIEXPORT void JNICALL Java_mivirio_recorder_BridgeActiveXJNI_nativeDisplayError(JNIEnv *env, jobject self,
		jint level, jstring background, jstring automationError, jstring errorText, jstring description)
{
	LOG("displayError level %d", (int) level);
	logString(env, "  error", errorText);
	logString(env, "  description", description);
}

/* 0 = initialised, 1 = JNI version mismatch (the Java side expects 1.0). */
JNIEXPORT jint JNICALL Java_mivirio_recorder_BridgeActiveXJNI_nativeInitialise(JNIEnv *env, jobject self,
		jobject object, jlong parentHWnd, jint major, jint minor)
{
	LOG("initialise parent window %lld, JNI version %d.%d", (long long) parentHWnd, (int) major, (int) minor);
	return major == 1 ? 0 : 1;
}

JNIEXPORT void JNICALL Java_mivirio_recorder_BridgeActiveXJNI_nativeLoggedOutDueToInactivity(JNIEnv *env, jobject self)
{
	LOG("logged out due to inactivity");
}

JNIEXPORT void JNICALL Java_mivirio_recorder_BridgeActiveXJNI_nativeLoginSucceeded(JNIEnv *env, jobject self, jstring label)
{
	logString(env, "login succeeded", label);
}

JNIEXPORT void JNICALL Java_mivirio_recorder_BridgeActiveXJNI_nativeLoginFailed(JNIEnv *env, jobject self, jint count)
{
	LOG("login failed (%d)", (int) count);
}

/* 0 = the client window now lives in the container's window. */
JNIEXPORT jint JNICALL Java_mivirio_recorder_BridgeActiveXJNI_nativeReparentBridge(JNIEnv *env, jobject self, jlong hwnd)
{
	LOG("reparent into window %lld", (long long) hwnd);
	return 0;
}

JNIEXPORT void JNICALL Java_mivirio_recorder_BridgeActiveXJNI_nativeSetBridgeStatus(JNIEnv *env, jobject self, jint status)
{
	LOG("bridge status 0x%02x", (unsigned) status);
}

JNIEXPORT void JNICALL Java_mivirio_recorder_BridgeActiveXJNI_nativeSetGlobalAlarmState(JNIEnv *env, jobject self, jint state)
{
	LOG("global alarm state %d", (int) state);
}

JNIEXPORT void JNICALL Java_mivirio_recorder_BridgeActiveXJNI_nativeSetBridgeStartupComplete(JNIEnv *env, jobject self)
{
	LOG("start-up complete");
}

JNIEXPORT void JNICALL Java_mivirio_recorder_BridgeActiveXJNI_nativeUpdateOKToHide(JNIEnv *env, jobject self, jboolean ok)
{
}
