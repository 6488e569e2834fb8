/*
 * Stand-in for the app's native library "maprenderkit" (not in the sources). Its one native
 * method, Earcut.getPolygonIndices, hands the rings on to the Java stand-in EarcutNative, which
 * triangulates them with libGDX. Built for the machine's own architecture by app/natives.sh.
 */
#include <jni.h>

JNIEXPORT jshortArray JNICALL
Java_com_ixvetix_maprenderkit_renderers_interactive_utils_Earcut_getPolygonIndices(JNIEnv *env, jobject self, jobject polygon) {
    jclass triangulator = (*env)->FindClass(env, "com/ixvetix/maprenderkit/renderers/interactive/utils/EarcutNative");
    if (triangulator == NULL) return NULL;
    jmethodID method = (*env)->GetStaticMethodID(env, triangulator, "getPolygonIndices", "(Ljava/util/List;)[S");
    if (method == NULL) return NULL;
    return (jshortArray) (*env)->CallStaticObjectMethod(env, triangulator, method, polygon);
}
