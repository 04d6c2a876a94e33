/*
 * Stand-in for the native library "decrypt" that PasswordCodec loads (the FAS password codec).
 * encrypt matches com.valmeto.ilm.fas.installer.util.PasswordEncryptor.encrypt, which writes the
 * passwords into ssa.ini: AES (ECB, PKCS5 padding) with the same key over the ASCII text plus a
 * trailing NUL, written as uppercase hex. decrypt reverses it. The AES work is done by the JVM's
 * own javax.crypto provider, called through JNI.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char KEY[] = "PLACEHOLDER_KEY!";

/* Runs Cipher.getInstance("AES").init(mode, new SecretKeySpec(KEY, "AES")).doFinal(in). */
static jbyteArray crypt(JNIEnv *env, jint mode, jbyteArray in) {
    jclass cipherClass = (*env)->FindClass(env, "javax/crypto/Cipher");
    jclass keyClass = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
    if (cipherClass == NULL || keyClass == NULL) return NULL;
    jstring algorithm = (*env)->NewStringUTF(env, "AES");
    jbyteArray keyBytes = (*env)->NewByteArray(env, (jsize) strlen(KEY));
    (*env)->SetByteArrayRegion(env, keyBytes, 0, (jsize) strlen(KEY), (const jbyte *) KEY);
    jobject key = (*env)->NewObject(env, keyClass,
        (*env)->GetMethodID(env, keyClass, "<init>", "([BLjava/lang/String;)V"), keyBytes, algorithm);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jobject cipher = (*env)->CallStaticObjectMethod(env, cipherClass,
        (*env)->GetStaticMethodID(env, cipherClass, "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Cipher;"), algorithm);
    if ((*env)->ExceptionCheck(env)) return NULL;
    (*env)->CallVoidMethod(env, cipher,
        (*env)->GetMethodID(env, cipherClass, "init", "(ILjava/security/Key;)V"), mode, key);
    if ((*env)->ExceptionCheck(env)) return NULL;
    return (jbyteArray) (*env)->CallObjectMethod(env, cipher,
        (*env)->GetMethodID(env, cipherClass, "doFinal", "([B)[B"), in);
}

static void throwIllegalArgument(JNIEnv *env, const char *message) {
    jclass c = (*env)->FindClass(env, "java/lang/IllegalArgumentException");
    if (c != NULL) (*env)->ThrowNew(env, c, message);
}

JNIEXPORT jstring JNICALL Java_com_valmeto_ilm_installer_utils_PasswordCodec_encrypt(JNIEnv *env, jclass cls, jstring plain) {
    if (plain == NULL) { throwIllegalArgument(env, "no password"); return NULL; }
    const char *text = (*env)->GetStringUTFChars(env, plain, NULL);
    jsize len = (jsize) strlen(text) + 1; /* the trailing NUL is encrypted too */
    jbyteArray in = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, in, 0, len, (const jbyte *) text);
    (*env)->ReleaseStringUTFChars(env, plain, text);
    jbyteArray out = crypt(env, 1 /* Cipher.ENCRYPT_MODE */, in);
    if (out == NULL || (*env)->ExceptionCheck(env)) return NULL;
    jsize n = (*env)->GetArrayLength(env, out);
    jbyte *bytes = (*env)->GetByteArrayElements(env, out, NULL);
    static const char HEX[] = "0123456789ABCDEF";
    char *hex = malloc(2 * (size_t) n + 1);
    for (jsize i = 0; i < n; i++) {
        hex[2 * i] = HEX[((unsigned char) bytes[i]) >> 4];
        hex[2 * i + 1] = HEX[((unsigned char) bytes[i]) & 0xF];
    }
    hex[2 * n] = '\0';
    (*env)->ReleaseByteArrayElements(env, out, bytes, JNI_ABORT);
    jstring result = (*env)->NewStringUTF(env, hex);
    free(hex);
    return result;
}

static int hexValue(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    return -1;
}

JNIEXPORT jstring JNICALL Java_com_valmeto_ilm_installer_utils_PasswordCodec_decrypt(JNIEnv *env, jclass cls, jstring encrypted) {
    if (encrypted == NULL) { throwIllegalArgument(env, "no encrypted password"); return NULL; }
    const char *hex = (*env)->GetStringUTFChars(env, encrypted, NULL);
    size_t hexLen = strlen(hex);
    if (hexLen == 0 || hexLen % 2 != 0) {
        (*env)->ReleaseStringUTFChars(env, encrypted, hex);
        throwIllegalArgument(env, "not an encrypted password");
        return NULL;
    }
    jsize n = (jsize) (hexLen / 2);
    jbyte *bytes = malloc((size_t) n);
    for (jsize i = 0; i < n; i++) {
        int hi = hexValue(hex[2 * i]), lo = hexValue(hex[2 * i + 1]);
        if (hi < 0 || lo < 0) {
            free(bytes);
            (*env)->ReleaseStringUTFChars(env, encrypted, hex);
            throwIllegalArgument(env, "not an encrypted password");
            return NULL;
        }
        bytes[i] = (jbyte) (hi << 4 | lo);
    }
    (*env)->ReleaseStringUTFChars(env, encrypted, hex);
    jbyteArray in = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, in, 0, n, bytes);
    free(bytes);
    jbyteArray out = crypt(env, 2 /* Cipher.DECRYPT_MODE */, in);
    if (out == NULL || (*env)->ExceptionCheck(env)) return NULL;
    jsize m = (*env)->GetArrayLength(env, out);
    char *plain = malloc((size_t) m + 1);
    (*env)->GetByteArrayRegion(env, out, 0, m, (jbyte *) plain);
    plain[m] = '\0'; /* the text ends at the NUL that encrypt appended */
    jstring result = (*env)->NewStringUTF(env, plain);
    free(plain);
    return result;
}
