// Stand-in for FirebaseUI Auth's result contract (the registry serves no Firebase Auth SDK): an OK result naming a provider signs a user in.
package com.firebase.ui.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth

class FirebaseAuthUIActivityResultContract : ActivityResultContract<Intent, FirebaseAuthUIAuthenticationResult>() {
    override fun createIntent(context: Context, input: Intent): Intent =
        Intent(input).setClass(context, KickoffActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): FirebaseAuthUIAuthenticationResult {
        val provider = intent?.getStringExtra(KickoffActivity.EXTRA_PROVIDER)
        if (resultCode != Activity.RESULT_OK || provider == null) {
            return FirebaseAuthUIAuthenticationResult(if (resultCode == Activity.RESULT_OK) Activity.RESULT_CANCELED else resultCode)
        }
        // Unlike FirebaseUI, where sign-in is done in its own screens and the result carries an
        // IdpResponse, this stub signs in here from the provider name alone.
        FirebaseAuth.getInstance().signInWithCredential(AuthCredential(provider, null, null))
        return FirebaseAuthUIAuthenticationResult(resultCode)
    }
}
