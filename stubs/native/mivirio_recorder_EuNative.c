/*
 * Stand-in for the mivirio_recorder_EuNative native library, the recorder's own services behind
 * mivirio.recorder.EuNative when the client runs on the recorder (hoverSelect). On this machine it
 * answers as the recorder's host would when idle: the exit hook waits (no close event ever comes),
 * the worker passes find no work, drive sizes come from the file system, the display has no contrast
 * control, and history requests go to the recorder's history server on 127.0.0.1 (port 50010, or
 * MIVIRIO_UHH_PORT), which the recorder stand-in serves. It grants no option and passes no licence check.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/statvfs.h>
#include <unistd.h>

static volatile jint lastExitError = 0;
static jint contrast = 0;

/* The exit semaphore: taken at start, released by a close event, which never comes here. */
static pthread_mutex_t exitLock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t exitHook = PTHREAD_COND_INITIALIZER;
static int exitSignalled = 0;

JNIEXPORT jint JNICALL Java_mivirio_recorder_EuNative_getLastExitError(JNIEnv *env, jclass cls)
{
	return lastExitError;
}

JNIEXPORT void JNICALL Java_mivirio_recorder_EuNative_setExitError(JNIEnv *env, jclass cls, jint code)
{
	lastExitError = code;
}

JNIEXPORT void JNICALL Java_mivirio_recorder_EuNative_grabExitSem(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&exitLock);
	exitSignalled = 0;
	pthread_mutex_unlock(&exitLock);
}

JNIEXPORT void JNICALL Java_mivirio_recorder_EuNative_waitForExitHook(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&exitLock);
	while (!exitSignalled)
		pthread_cond_wait(&exitHook, &exitLock);
	pthread_mutex_unlock(&exitLock);
}

JNIEXPORT jboolean JNICALL Java_mivirio_recorder_EuNative_isDisplayContrastSupported(JNIEnv *env, jclass cls)
{
	return JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_mivirio_recorder_EuNative_getDisplayContrast(JNIEnv *env, jclass cls)
{
	return contrast;
}

JNIEXPORT void JNICALL Java_mivirio_recorder_EuNative_setDisplayContrast(JNIEnv *env, jclass cls, jint value)
{
	contrast = value;
}

/* One pass of the message parser and of the config writer: no work arrives, so each pass waits a second. */
JNIEXPORT void JNICALL Java_mivirio_recorder_EuNative_messageParser(JNIEnv *env, jclass cls)
{
	sleep(1);
}

JNIEXPORT void JNICALL Java_mivirio_recorder_EuNative_configWriterInitialize(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_mivirio_recorder_EuNative_configWriter(JNIEnv *env, jclass cls, jobject db, jobject helper)
{
	sleep(1);
}

/* History requests: 32-byte header + extra (i24 at 0), answered by 16 bytes + extra (i24 at 0). An answer
 * larger than the caller's array is held: code 7 with its size at 4, and a request of type 2 fetches it. */
static pthread_mutex_t uhhLock = PTHREAD_MUTEX_INITIALIZER;
static int uhhSocket = -1;
static unsigned char *held = NULL;
static int heldLength = 0;

static int i24(const unsigned char *b)
{
	return (b[0] << 16) | (b[1] << 8) | b[2];
}

static int ioAll(int fd, unsigned char *buf, int length, int writing)
{
	while (length > 0) {
		ssize_t n = writing ? write(fd, buf, length) : read(fd, buf, length);
		if (n <= 0)
			return -1;
		buf += n;
		length -= n;
	}
	return 0;
}

static int uhhConnect(void)
{
	const char *port = getenv("MIVIRIO_UHH_PORT");
	struct sockaddr_in address;
	memset(&address, 0, sizeof address);
	address.sin_family = AF_INET;
	address.sin_port = htons(port ? atoi(port) : 50010);
	address.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
	int fd = socket(AF_INET, SOCK_STREAM, 0);
	if (fd >= 0 && connect(fd, (struct sockaddr *) &address, sizeof address) != 0) {
		close(fd);
		fd = -1;
	}
	return fd;
}

JNIEXPORT void JNICALL Java_mivirio_recorder_EuNative_uhhRequest(JNIEnv *env, jclass cls, jbyteArray rx, jbyteArray tx)
{
	jsize rxLength = (*env)->GetArrayLength(env, rx), txLength = (*env)->GetArrayLength(env, tx);
	jbyte *request = (*env)->GetByteArrayElements(env, rx, NULL);
	unsigned char header[16];
	unsigned char *answer = NULL;
	int answerLength = 0;

	pthread_mutex_lock(&uhhLock);
	if (request[9] == 2 && held != NULL) {
		answer = held;
		answerLength = heldLength;
		held = NULL;
	} else {
		int length = 32 + i24((unsigned char *) request);
		if (uhhSocket < 0)
			uhhSocket = uhhConnect();
		if (uhhSocket >= 0 && length <= rxLength && ioAll(uhhSocket, (unsigned char *) request, length, 1) == 0
				&& ioAll(uhhSocket, header, 16, 0) == 0) {
			answerLength = 16 + i24(header);
			answer = malloc(answerLength);
			memcpy(answer, header, 16);
			if (ioAll(uhhSocket, answer + 16, answerLength - 16, 0) != 0) {
				free(answer);
				answer = NULL;
			}
		}
		if (answer == NULL && uhhSocket >= 0) {
			close(uhhSocket);
			uhhSocket = -1;
		}
	}
	pthread_mutex_unlock(&uhhLock);
	(*env)->ReleaseByteArrayElements(env, rx, request, JNI_ABORT);

	if (answer == NULL) {
		memset(header, 0, sizeof header);
		header[3] = 5; /* no link to the history server, as UhhClient reports a lost socket */
		(*env)->SetByteArrayRegion(env, tx, 0, txLength < 16 ? txLength : 16, (jbyte *) header);
	} else if (answerLength > txLength) {
		memset(header, 0, sizeof header);
		header[3] = 7;
		header[4] = (unsigned char) (answerLength >> 16);
		header[5] = (unsigned char) (answerLength >> 8);
		header[6] = (unsigned char) answerLength;
		(*env)->SetByteArrayRegion(env, tx, 0, txLength < 16 ? txLength : 16, (jbyte *) header);
		pthread_mutex_lock(&uhhLock);
		free(held);
		held = answer;
		heldLength = answerLength;
		pthread_mutex_unlock(&uhhLock);
	} else {
		(*env)->SetByteArrayRegion(env, tx, 0, answerLength, (jbyte *) answer);
		free(answer);
	}
}

/* A watchdog reset ends the program for good. */
JNIEXPORT void JNICALL Java_mivirio_recorder_EuNative_forceHardReset(JNIEnv *env, jclass cls)
{
	_exit(1);
}

JNIEXPORT void JNICALL Java_mivirio_recorder_EuNative_overrideTaskPriorities(JNIEnv *env, jclass cls)
{
}

/* This machine has no media flap to unlock. */
JNIEXPORT void JNICALL Java_mivirio_recorder_EuNative_unlockFlapForTime(JNIEnv *env, jclass cls, jint seconds)
{
}

static jlong driveBytes(JNIEnv *env, jstring dir, int freeOnly)
{
	struct statvfs fs;
	jlong result = 0;
	const char *path = dir ? (*env)->GetStringUTFChars(env, dir, NULL) : NULL;
	if (path != NULL && statvfs(path, &fs) == 0)
		result = (jlong) (freeOnly ? fs.f_bavail : fs.f_blocks) * (jlong) fs.f_frsize;
	if (path != NULL)
		(*env)->ReleaseStringUTFChars(env, dir, path);
	return result;
}

JNIEXPORT jlong JNICALL Java_mivirio_recorder_EuNative_getDriveSize(JNIEnv *env, jclass cls, jstring dir)
{
	return driveBytes(env, dir, 0);
}

JNIEXPORT jlong JNICALL Java_mivirio_recorder_EuNative_getDriveFree(JNIEnv *env, jclass cls, jstring dir)
{
	return driveBytes(env, dir, 1);
}

/* The history drive is the recorder's own; nothing here is erased. */
JNIEXPORT jboolean JNICALL Java_mivirio_recorder_EuNative_clearHistoryDrive(JNIEnv *env, jclass cls)
{
	return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_mivirio_recorder_EuNative_setLocalUser(JNIEnv *env, jclass cls, jstring userName)
{
}
