/*
 * Stand-in for the native task executor library pmproctasklib (not to be had), loaded by
 * com.valmeto.pcsf.common.taskexecutor.TaskExecutor and used by FileTaskExecutor.
 * The task executor instance is a small C struct whose address goes into the Java field
 * taskExecutorPointer; the file calls open, position, read and close a real file with POSIX I/O
 * as the current process user (no switch to the OS user's credentials).
 * Each call returns -1 on failure, as FileTaskExecutor expects.
 */
#include <jni.h>
#include <fcntl.h>
#include <stdint.h>
#include <stdlib.h>
#include <unistd.h>

#define FAILURE -1

typedef struct {
    char *buf;      /* buffer reused by _readFileBlock */
    int bufSize;
} task_executor;

static task_executor *executor(jlong ptr) {
    return (task_executor *) (intptr_t) ptr;
}

JNIEXPORT jboolean JNICALL
Java_com_valmeto_pcsf_common_taskexecutor_TaskExecutor__1initializeI18n(JNIEnv *env, jclass cls) {
    return JNI_TRUE;
}

/* Allocates the instance and stores its address in the object's taskExecutorPointer field. */
JNIEXPORT jint JNICALL
Java_com_valmeto_pcsf_common_taskexecutor_TaskExecutor__1createInstance(JNIEnv *env, jobject self) {
    jclass cls = (*env)->FindClass(env, "com/valmeto/pcsf/common/taskexecutor/TaskExecutor");
    jfieldID fid = cls == NULL ? NULL : (*env)->GetFieldID(env, cls, "taskExecutorPointer", "J");
    task_executor *te;
    if (fid == NULL) {
        return FAILURE;
    }
    te = calloc(1, sizeof(task_executor));
    if (te == NULL) {
        return FAILURE;
    }
    (*env)->SetLongField(env, self, fid, (jlong) (intptr_t) te);
    return 0;
}

JNIEXPORT void JNICALL
Java_com_valmeto_pcsf_common_taskexecutor_TaskExecutor__1destroyInstance(JNIEnv *env, jobject self, jlong ptr) {
    task_executor *te = executor(ptr);
    if (te != NULL) {
        free(te->buf);
        free(te);
    }
}

/* Opens the file for reading; returns its descriptor. */
JNIEXPORT jint JNICALL
Java_com_valmeto_pcsf_common_taskexecutor_FileTaskExecutor__1openFile(JNIEnv *env, jobject self, jlong ptr, jstring fileName) {
    const char *name;
    int fd;
    if (executor(ptr) == NULL || fileName == NULL) {
        return FAILURE;
    }
    name = (*env)->GetStringUTFChars(env, fileName, NULL);
    if (name == NULL) {
        return FAILURE;
    }
    fd = open(name, O_RDONLY);
    (*env)->ReleaseStringUTFChars(env, fileName, name);
    return fd < 0 ? FAILURE : fd;
}

/* Sets the file position to offset bytes from the start of the file. */
JNIEXPORT jint JNICALL
Java_com_valmeto_pcsf_common_taskexecutor_FileTaskExecutor__1moveFilePointer(JNIEnv *env, jobject self, jlong ptr, jint fd, jlong offset) {
    if (executor(ptr) == NULL || lseek(fd, (off_t) offset, SEEK_SET) == (off_t) -1) {
        return FAILURE;
    }
    return 0;
}

/*
 * Reads up to len bytes from the current position into a new byte array stored in the
 * object's readFileBlockBytes field; returns the count read, 0 at end of file.
 */
JNIEXPORT jint JNICALL
Java_com_valmeto_pcsf_common_taskexecutor_FileTaskExecutor__1readFileBlock(JNIEnv *env, jobject self, jlong ptr, jint fd, jint len) {
    task_executor *te = executor(ptr);
    jclass cls;
    jfieldID fid;
    jbyteArray arr;
    ssize_t n;
    if (te == NULL || len < 0) {
        return FAILURE;
    }
    if (te->bufSize < len) {
        char *b = realloc(te->buf, len);
        if (b == NULL) {
            return FAILURE;
        }
        te->buf = b;
        te->bufSize = len;
    }
    n = read(fd, te->buf, len);
    if (n < 0) {
        return FAILURE;
    }
    if (n == 0) {
        return 0;
    }
    cls = (*env)->GetObjectClass(env, self);
    fid = (*env)->GetFieldID(env, cls, "readFileBlockBytes", "[B");
    arr = fid == NULL ? NULL : (*env)->NewByteArray(env, (jsize) n);
    if (arr == NULL) {
        return FAILURE;
    }
    (*env)->SetByteArrayRegion(env, arr, 0, (jsize) n, (const jbyte *) te->buf);
    (*env)->SetObjectField(env, self, fid, arr);
    return (jint) n;
}

JNIEXPORT jint JNICALL
Java_com_valmeto_pcsf_common_taskexecutor_FileTaskExecutor__1closeFile(JNIEnv *env, jobject self, jlong ptr, jint fd) {
    if (executor(ptr) == NULL || close(fd) != 0) {
        return FAILURE;
    }
    return 0;
}
