// Stand-in for FirebaseUI Auth's sign-in result (the registry serves no Firebase Auth SDK).
package com.firebase.ui.auth.data.model

class FirebaseAuthUIAuthenticationResult(val resultCode: Int)
