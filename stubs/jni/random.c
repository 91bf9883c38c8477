/*
 * Stand-in for the app's native library "random" (util.Encrypt's native
 * encrypt(Context, String, int)). No cipher of its own: it hands back the
 * text's UTF-8 bytes. The build compiles it with gcc into target/native.
 */
#include <jni.h>

JNIEXPORT jbyteArray JNICALL
Java_com_netease_light_util_Encrypt_encrypt(JNIEnv *env, jclass clazz, jobject context,
                                            jstring text, jint seed)
{
    jclass stringClass;
    jmethodID getBytes;
    jstring charset;

    if (text == NULL) {
        return NULL;
    }
    stringClass = (*env)->FindClass(env, "java/lang/String");
    getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
    charset = (*env)->NewStringUTF(env, "UTF-8");
    return (jbyteArray) (*env)->CallObjectMethod(env, text, getBytes, charset);
}
