// Stand-in for FirebaseUI Auth, whose sign-in needs the Firebase Auth SDK that the registry does not serve: a plain provider choice signs a user in.
package com.firebase.ui.auth

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth

class AuthUI private constructor() {
    fun signOut(context: Context): Task<Void?> {
        FirebaseAuth.getInstance().signOut()
        return Tasks.forResult(null)
    }

    fun delete(context: Context): Task<Void?> =
        FirebaseAuth.getInstance().currentUser?.delete() ?: Tasks.forResult(null)

    fun createSignInIntentBuilder() = SignInIntentBuilder()

    class IdpConfig private constructor(val providerId: String) {
        class AppleBuilder { fun build() = IdpConfig("apple.com") }
        class GoogleBuilder { fun build() = IdpConfig("google.com") }
        class TwitterBuilder { fun build() = IdpConfig("twitter.com") }
    }

    /** Terms, logo and method-screen settings are accepted but not shown by the plain sign-in screen. */
    class SignInIntentBuilder {
        private var providers = listOf("password")
        private var theme = 0
        fun setTosAndPrivacyPolicyUrls(tosUrl: String, privacyPolicyUrl: String) = this
        fun setAlwaysShowSignInMethodScreen(alwaysShow: Boolean) = this
        fun setLogo(logo: Int) = this
        fun setAvailableProviders(configs: List<IdpConfig>) = apply { providers = configs.map { it.providerId } }
        fun setTheme(theme: Int) = apply { this.theme = theme }
        fun build(): Intent = Intent()
            .putExtra(KickoffActivity.EXTRA_PROVIDERS, providers.toTypedArray())
            .putExtra(KickoffActivity.EXTRA_THEME, theme)
    }

    companion object {
        private val instance = AuthUI()

        @JvmStatic
        fun getInstance(): AuthUI = instance
    }
}
