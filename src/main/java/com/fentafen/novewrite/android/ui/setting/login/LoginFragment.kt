package com.fentafen.novewrite.android.ui.setting.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.firebase.auth.FirebaseAuth
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentLoginBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ext.showProgressBlock
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.model.PremiumPlanStatus
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.SyncUseCase
import com.fentafen.novewrite.usecase.SyncUseCaseImpl
import app.ui.login.LoginClickListener
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LoginFragment : ThemeFragment() {

    /**
     * Assigned in onCreateView; updateLoginInfo and the premium-status collector both write to it,
     * so neither may run before the view is inflated.
     */
    private lateinit var binding: FragmentLoginBinding
    private val auth = FirebaseAuth.getInstance()
    override val mainAppViewModel: MainAppViewModel by activityViewModel()

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is created; the contract's result is handed to SignInResultHandler
     * together with this fragment.
     */
    val signInLauncher =
        registerForActivityResult(FirebaseAuthUIActivityResultContract(), SignInResultHandler(this))

    private val syncUseCase by inject<SyncUseCase>()
    private val appSettingUseCase by inject<AppSettingUseCase>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        updateActionBar(true)

        binding.logoutButton.setOnClickListener(LoginClickListener(this, 0))
        binding.loginButton.setOnClickListener(LoginClickListener(this, 1))
        binding.leaveButton.setOnClickListener(LoginClickListener(this, 2))
        binding.openWebButton.setOnClickListener { openWebUrl() }
        binding.syncButton.setOnClickListener(ClickActionListener(this, 0))
        binding.syncAllButton.setOnClickListener(ClickActionListener(this, 1))
        // The signed-in branch of updateLoginInfo leaves both sync buttons alone, so their
        // visibility then comes only from the premium-status collector below.
        updateLoginInfo()
        viewLifecycleOwner.launchRepeating {
            // Only PURCHASED shows both sync buttons; every other status hides both, since
            // isVisible = false and isGone = true both set the view to GONE.
            mainAppViewModel.premiumPlanStatusFlow.collect { status ->
                if (status == PremiumPlanStatus.PURCHASED) {
                    binding.syncButton.isVisible = true
                    binding.syncAllButton.isVisible = true
                } else {
                    binding.syncButton.isVisible = false
                    binding.syncAllButton.isGone = true
                }
            }
        }
        return binding.root
    }

    private fun login() {
        signInLauncher.launch(AuthUI.getInstance().createSignInIntentBuilder().build())
    }

    private fun leaveAccount() {
        // addOnCompleteListener fires on success and on failure alike, so the screen is refreshed
        // from auth.currentUser however the deletion ends.
        AuthUI.getInstance().delete(requireContext()).addOnCompleteListener {
            updateLoginInfo()
        }
    }

    private fun openWebUrl() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/")))
    }

    /** After sign-out completes: the stored settings are reset once the fragment is started again. */
    suspend fun loginCompleteAction() {
        // whenStateAtLeast suspends until the lifecycle is at least STARTED before logout runs, so
        // the settings write and the view updates are not made while the fragment is stopped.
        lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) { logout() }
    }

    /**
     * The two sync entry points differ only in the flag they pass to startSync.
     */
    suspend fun loginFragmentAction5() = startSync(false)

    suspend fun loginFragmentAction6() = startSync(true)

    private suspend fun logout() {
        showProgressBlock("") {
            // Clearing lastSyncTime and userId keeps no sync state of the signed-out account in
            // the stored settings.
            val setting = appSettingUseCase.applicationSetting.value.copy(lastSyncTime = 0L, userId = null)
            appSettingUseCase.saveApplicationSetting(setting)
            // Runs after the cleared setting is saved, so the labels and buttons match the stored
            // state.
            updateLoginInfo()
        }
    }

    /**
     * Runs after an OK sign-in result (SignInResultHandler), once the screen shows the signed-in
     * user: the purchase history of the account decides whether a first sync starts.
     */
    suspend fun signInResultAction() {
        run {
            // The cast assumes the injected SyncUseCase is a SyncUseCaseImpl; any other
            // implementation throws ClassCastException here. The ID token is read without forcing
            // a refresh and is null when no user is signed in.
            val history = showProgressBlock("") {
                (syncUseCase as SyncUseCaseImpl).purchaseRepository
                    .fetchPurchaseHistory(true, auth.currentUser?.getIdToken(false)?.await()?.token)
            }.getOrNull()
            // A null history from getOrNull gives 0, so no sync starts. Example: an expiry 5,000
            // ms after now starts startSync(false); an expiry equal to now does not, because the
            // comparison is strict.
            val expire = history?.latestExpiry() ?: 0L
            if (expire > System.currentTimeMillis()) {
                startSync(false)
            }
        }
    }

    fun updateLoginInfo() {
        val user = auth.currentUser
        if (user != null) {
            val userProfiles = user.providerData
            val ids = userProfiles.map { info -> info.providerId }
            // Checked in order: a user linked to both Apple and Google shows "Apple", and any
            // provider set with neither, including password or phone sign-in, shows "Twitter".
            val providerName = when {
                ids.contains("apple.com") -> "Apple"
                ids.contains("google.com") -> "Google"
                else -> "Twitter"
            }
            // The last provider that has an e-mail or a display name wins
            val name = user.email ?: user.displayName
            ?: user.providerData.mapNotNull { it.email ?: it.displayName }.lastOrNull()

            // The account's own email is tried before its display name and before any provider
            // entry; a null name passes an empty string, so the text never shows empty
            // parentheses.
            val text = getString(R.string.login_info, providerName, if (name != null) "(${name})" else "")
            binding.loginInfoText.text = text
            binding.logoutButton.isVisible = true
            binding.openWebButton.isVisible = true
            // Signed in: only the login button is hidden, and logout, web and leave are offered.
            binding.loginButton.isGone = true
            binding.leaveButton.isVisible = true
        } else {
            // The signed-out state also hides both sync buttons, whatever the premium status last
            // set them to.
            binding.loginInfoText.text = getString(R.string.login_info_before)
            binding.logoutButton.isGone = true
            binding.openWebButton.isGone = true
            binding.loginButton.isVisible = true
            binding.syncButton.isGone = true
            binding.syncAllButton.isGone = true
            binding.leaveButton.isGone = true
        }
    }

    companion object {
        const val defaultFlag = 0
    }
}
