// Stand-in for FirebaseUI Auth's "welcome back" prompt (the registry serves no Firebase Auth SDK): signing in again with the named provider ends with RESULT_OK, as KickoffActivity does.
package com.firebase.ui.auth.ui.idp

import android.app.Activity
import android.content.Intent
import com.firebase.ui.auth.KickoffActivity

class WelcomeBackIdpPrompt : Activity() {
    fun onSignInClick(providerId: String) {
        setResult(RESULT_OK, Intent().putExtra(KickoffActivity.EXTRA_PROVIDER, providerId))
        finish()
    }
}
