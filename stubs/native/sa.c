/* Stand-in for the app's native library libsa (behind com.code.app.view.main.utils.AppAssetsManager),
 * which is not in the repository. It knows no key: getVal answers "", getAll an empty HashMap. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_code_app_view_main_utils_AppAssetsManager_getVal(JNIEnv *env, jobject self, jstring envName, jstring key, jboolean flag) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jobject JNICALL
Java_com_code_app_view_main_utils_AppAssetsManager_getAll(JNIEnv *env, jobject self, jstring envName, jboolean flag) {
    jclass map = (*env)->FindClass(env, "java/util/HashMap");
    jmethodID init = (*env)->GetMethodID(env, map, "<init>", "()V");
    return (*env)->NewObject(env, map, init);
}
