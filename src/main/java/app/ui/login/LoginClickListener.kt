/*
 * Handles clicks on the login screen, the option fixed at construction choosing one of four
 * actions: signing out, launching the FirebaseUI sign-in flow, showing LeaveCloudFragment, or
 * opening the app's web page in a chooser. Results come back asynchronously, sign-out through a
 * SignInResultHandler and sign-in through the fragment's signInLauncher, so this class keeps no
 * state beyond the fragment and the option.
 */
package app.ui.login

import android.content.Intent
import android.net.Uri
import android.view.View
import com.firebase.ui.auth.AuthUI
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.setting.login.LeaveCloudFragment
import com.fentafen.novewrite.android.ui.setting.login.LoginFragment
import com.fentafen.novewrite.android.ui.setting.login.SignInResultHandler

/**
 * ログイン画面のクリック処理をするクラス
 */
class LoginClickListener(
    private val fragment: LoginFragment,
    private val option: Int,
) : View.OnClickListener {
    /**
     * The clicked view is ignored; any option other than 0, 1 or 2 opens the web page.
     */
    override fun onClick(v: View?) {
        when (option) {
            0 -> {
                // Sign-out runs asynchronously, and SignInResultHandler receives its completion
                // together with the fragment.
                AuthUI.getInstance()
                    .signOut(fragment.requireContext())
                    .addOnCompleteListener(SignInResultHandler(fragment))
                return
            }
            1 -> {
                val providers = arrayListOf(
                    AuthUI.IdpConfig.AppleBuilder().build(),
                    AuthUI.IdpConfig.GoogleBuilder().build(),
                    AuthUI.IdpConfig.TwitterBuilder().build()
                )
                // Builds the sign-in intent with the three providers, the terms and privacy links,
                // and setAlwaysShowSignInMethodScreen(true), which forces the provider-choice
                // screen instead of entering one provider directly.
                val signInIntent = AuthUI.getInstance()
                    .createSignInIntentBuilder()
                    .setTosAndPrivacyPolicyUrls(
                        "https://app.example/app/terms",
                        "https://app.example/policy.html"
                    )
                    .setAlwaysShowSignInMethodScreen(true)
                    .setLogo(R.mipmap.ic_launcher)
                    .setAvailableProviders(providers)
                    .setTheme(R.style.AppTheme_Login)
                    .build()
                // Launch the sign-in screen
                fragment.signInLauncher.launch(signInIntent)
                return
            }
            2 -> {
                fragment.parentFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.fragment_container,
                        LeaveCloudFragment(),
                        null
                    )
                    // Adding the transaction to the back stack lets Back return to the login
                    // screen.
                    addToBackStack("")
                    commit()
                }
                return
            }
            else -> {
                val intent = Intent()
                intent.let {
                    it.action = Intent.ACTION_VIEW
                    it.data = Uri.parse("https://app.example/")
                }
                fragment.startActivity(
                    Intent.createChooser(
                        intent,
                        "https://app.example/"
                    )
                )
                return
            }
        }
    }
}
