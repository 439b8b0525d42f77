// Stand-in for Google Play services OSS Licenses (com.google.android.gms:play-services-oss-licenses),
// which the registry does not serve: an activity titled with the licenses screen's name that lists
// the libraries the app is built from as plain text.
package com.google.android.gms.oss.licenses

import android.app.Activity
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView

class OssLicensesMenuActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Open source licenses"
        setContentView(ScrollView(this).apply {
            addView(TextView(context).apply { text = "$title\n\n" + LIBRARIES.joinToString("\n"); setPadding(32, 32, 32, 32) })
        })
    }

    private companion object {
        /** The libraries of pom.xml, and those the stand-ins under stubs/ stand for, by name. */
        val LIBRARIES = listOf(
            "Android Jetpack (AndroidX)", "Jetpack Compose", "Material Components for Android",
            "Kotlin standard library", "kotlinx.coroutines", "kotlinx.serialization", "kotlinx-datetime",
            "Koin", "Ktor", "OkHttp", "Okio", "SQLDelight", "Glide", "Timber", "Speed Dial",
            "Multiplatform Settings", "FlexboxLayout", "Compose Multiplatform resources", "Stately",
            "diff-match-patch", "Google Play Billing Library", "Google Play Core (app update, review)",
            "Google Play services", "Firebase", "Android Data Transport", "Guava ListenableFuture",
            "javax.inject", "JetBrains annotations", "Error Prone annotations", "SLF4J",
            "Android Data Binding", "Firebase Analytics", "Firebase Crashlytics", "Firebase Auth",
            "FirebaseUI Auth", "Google Mobile Ads", "MPAndroidChart", "vadiole colorpicker", "PhotoView",
            "Play services OSS Licenses",
        )
    }
}
