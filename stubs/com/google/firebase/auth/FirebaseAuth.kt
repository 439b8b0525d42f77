// Stand-in for the Firebase Auth SDK, which the registry does not serve: no user at start; a user and token exist only after sign-in completes.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    /** Signs in a new user of the credential's provider; called by the sign-in screen's result. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val user = FirebaseUser(credential)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

/** A sign-in by [provider] (e.g. "google.com"), with the account's e-mail and name when known. */
class AuthCredential(val provider: String, val email: String?, val displayName: String?)

class AuthResult(val user: FirebaseUser?)

class GetTokenResult(val token: String?)

interface UserInfo {
    val providerId: String
    val email: String?
    val displayName: String?
}

class FirebaseUser internal constructor(credential: AuthCredential) : UserInfo {
    val uid: String = UUID.randomUUID().toString()
    override val providerId = "firebase"
    override val email = credential.email
    override val displayName = credential.displayName
    val providerData: List<UserInfo> = listOf(object : UserInfo {
        override val providerId = credential.provider
        override val email = credential.email
        override val displayName = credential.displayName
    })
    private var token = UUID.randomUUID().toString()

    /** The signed-in session's token; a forced refresh issues a new one. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        if (forceRefresh) token = UUID.randomUUID().toString()
        return Tasks.forResult(GetTokenResult(token))
    }

    /** Deletes the account: the user is signed out. */
    fun delete(): Task<Void?> {
        val auth = FirebaseAuth.getInstance()
        if (auth.currentUser === this) auth.signOut()
        return Tasks.forResult(null)
    }
}
