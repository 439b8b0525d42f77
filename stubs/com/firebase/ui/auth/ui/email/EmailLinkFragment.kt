// Stand-in for FirebaseUI Auth's email-link screen (the registry serves no Firebase Auth SDK): the stand-in sign-in has no email link, so its "trouble signing in" click ends the sign-in unchosen.
package com.firebase.ui.auth.ui.email

import android.app.Activity
import androidx.fragment.app.Fragment

class EmailLinkFragment : Fragment() {
    fun onTroubleSigningIn(email: String) {
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
    }
}
