/* native-lib: the app's server addresses and form field names for GlobalClass. SERVER_BASE comes
 * from the build (Maven property server.base). */
#include <jni.h>

#ifndef SERVER_BASE
#define SERVER_BASE "http://localhost:8765"
#endif

#define GLOBAL_STRING(name, value) \
    JNIEXPORT jstring JNICALL Java_com_md_friendsearch_utilities_GlobalClass_##name(JNIEnv *env, jclass cls) \
    { return (*env)->NewStringUTF(env, value); }

GLOBAL_STRING(appinstallationurl, SERVER_BASE "/install")
GLOBAL_STRING(appupdate, SERVER_BASE "/appupdate")
GLOBAL_STRING(getpp, SERVER_BASE "/privacy")
GLOBAL_STRING(uap1, "package_name")
GLOBAL_STRING(uap2, "version_code")
