/*
 * Stand-in for the app's native "encode" library (com.galmeto.engine.utils.EncodeString).
 * EncodeMD5(prefix, value): the request signature, the lower-case hex MD5 of prefix + value (UTF-8).
 * EncodeUserNameAndPassword(text): a reversible encoding of the credentials, Base64 of the UTF-8 text.
 * The digest and the Base64 come from the JVM's own java.security / java.util classes.
 */
#include <jni.h>
#include <stdio.h>

static jbyteArray utf8(JNIEnv *env, jstring s) {
    jclass cls = (*env)->GetObjectClass(env, s);
    jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
}

JNIEXPORT jstring JNICALL Java_com_galmeto_engine_utils_EncodeString_EncodeMD5(
        JNIEnv *env, jclass clazz, jstring prefix, jstring value) {
    jclass strCls = (*env)->FindClass(env, "java/lang/String");
    jmethodID concat = (*env)->GetMethodID(env, strCls, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring all = value ? (jstring) (*env)->CallObjectMethod(env, prefix, concat, value) : prefix;
    jclass mdCls = (*env)->FindClass(env, "java/security/MessageDigest");
    jmethodID getInstance = (*env)->GetStaticMethodID(env, mdCls, "getInstance",
            "(Ljava/lang/String;)Ljava/security/MessageDigest;");
    jobject md = (*env)->CallStaticObjectMethod(env, mdCls, getInstance, (*env)->NewStringUTF(env, "MD5"));
    jmethodID digest = (*env)->GetMethodID(env, mdCls, "digest", "([B)[B");
    jbyteArray out = (jbyteArray) (*env)->CallObjectMethod(env, md, digest, utf8(env, all));
    jbyte bytes[16];
    char hex[33];
    (*env)->GetByteArrayRegion(env, out, 0, 16, bytes);
    for (int i = 0; i < 16; i++) {
        snprintf(hex + 2 * i, 3, "%02x", (unsigned char) bytes[i]);
    }
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jstring JNICALL Java_com_galmeto_engine_utils_EncodeString_EncodeUserNameAndPassword(
        JNIEnv *env, jclass clazz, jstring text) {
    jclass b64Cls = (*env)->FindClass(env, "java/util/Base64");
    jmethodID getEncoder = (*env)->GetStaticMethodID(env, b64Cls, "getEncoder", "()Ljava/util/Base64$Encoder;");
    jobject encoder = (*env)->CallStaticObjectMethod(env, b64Cls, getEncoder);
    jclass encCls = (*env)->GetObjectClass(env, encoder);
    jmethodID encode = (*env)->GetMethodID(env, encCls, "encodeToString", "([B)Ljava/lang/String;");
    return (jstring) (*env)->CallObjectMethod(env, encoder, encode, utf8(env, text));
}
