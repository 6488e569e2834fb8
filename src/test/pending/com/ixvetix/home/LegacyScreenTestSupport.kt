package com.ixvetix.home

import android.content.pm.ServiceInfo
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.robolectric.Shadows.shadowOf

/**
 * What the app has before a legacy screen opens: the native core loaded, and Firebase started with
 * the components its libraries' manifests declare (components log remotely through Crashlytics).
 */
object LegacyScreenTestSupport {
    fun startCoreAndFirebase() {
        System.loadLibrary("presentation_jni")
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        if (FirebaseApp.getApps(context).isNotEmpty()) return
        // Sessions would bind its lifecycle service, which the sandbox does not run; its failures
        // land in later tests' coroutines.
        context.applicationInfo.metaData = (context.applicationInfo.metaData ?: Bundle()).apply {
            putBoolean("firebase_sessions_enabled", false)
        }
        shadowOf(context.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = context.packageName
            name = "com.google.firebase.components.ComponentDiscoveryService"
            metaData = Bundle().apply {
                listOf(
                    "com.google.firebase.FirebaseCommonKtxRegistrar",
                    "com.google.firebase.crashlytics.CrashlyticsRegistrar",
                    "com.google.firebase.installations.FirebaseInstallationsRegistrar",
                ).forEach { putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
            }
        })
        FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
    }
}
