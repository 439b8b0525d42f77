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
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LoginFragment : ThemeFragment() {

    private lateinit var binding: FragmentLoginBinding
    private val auth = FirebaseAuth.getInstance()
    private val mainAppViewModel by activityViewModel<MainAppViewModel>()

    /**
     * Registered as a property initializer because an activity-result launcher has to be
     * registered before the fragment is created.
     */
    private val signInLauncher =
        registerForActivityResult(FirebaseAuthUIActivityResultContract()) { result -> onSignInResult(result) }

    private val syncUseCase by inject<SyncUseCase>()
    private val appSettingUseCase by inject<AppSettingUseCase>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        updateActionBar(true)

        binding.logoutButton.setOnClickListener {
            AuthUI.getInstance().signOut(requireContext()).addOnCompleteListener {
                // Sign-out completes asynchronously and may finish while the fragment is stopped,
                // so the work is suspended rather than dropped.
                lifecycleScope.launch {
                    // Reset the stored settings only once the fragment is started again
                    lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) { logout() }
                }
            }
        }
        binding.loginButton.setOnClickListener { login() }
        binding.leaveButton.setOnClickListener { leaveAccount() }
        binding.openWebButton.setOnClickListener { openWebUrl() }
        binding.syncButton.setOnClickListener {
            lifecycleScope.launch { startSync(false) }
        }
        binding.syncAllButton.setOnClickListener {
            lifecycleScope.launch { startSync(true) }
        }
        updateLoginInfo()
        viewLifecycleOwner.launchRepeating {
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
        // The refresh runs on completion whether or not the deletion succeeded.
        AuthUI.getInstance().delete(requireContext()).addOnCompleteListener {
            updateLoginInfo()
        }
    }

    private fun openWebUrl() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/")))
    }

    private suspend fun logout() {
        showProgressBlock("") {
            // Clearing syncTime and syncUserId keeps no sync state of the signed-out account in
            // the stored settings.
            val setting = appSettingUseCase.applicationSetting.value.copy(syncTime = 0L, syncUserId = null)
            appSettingUseCase.saveApplicationSetting(setting)
            updateLoginInfo()
        }
    }

    /**
     * The result object is not inspected; the screen is rebuilt from auth.currentUser, so a
     * cancelled or failed sign-in shows the logged-out state.
     */
    private fun onSignInResult(result: FirebaseAuthUIAuthenticationResult) {
        updateLoginInfo()
        lifecycleScope.launch {
            // A failed history fetch becomes null, so expire falls back to 0L and no sync starts.
            val history = showProgressBlock("") { this@LoginFragment.fetchPurchaseHistory() }.getOrNull()
            val expire = history?.latestExpiry() ?: 0L
            // Sync starts only while the latest expiry is still in the future, e.g. an expiry of
            // 0L is never later than the current time.
            if (expire > System.currentTimeMillis()) {
                startSync(false)
            }
        }
    }

    private fun updateLoginInfo() {
        val user = auth.currentUser
        if (user != null) {
            val userProfiles = user.providerData
            val ids = userProfiles.map { info -> info.providerId }
            // Apple takes precedence over Google; any other provider set, including one with
            // neither id, is shown as "Twitter".
            val providerName = when {
                ids.contains("apple.com") -> "Apple"
                ids.contains("google.com") -> "Google"
                else -> "Twitter"
            }
            // The last provider that has an e-mail or a display name wins
            val name = user.email ?: user.displayName
            ?: user.providerData.mapNotNull { it.email ?: it.displayName }.lastOrNull()

            // With no name found, the placeholder gets an empty string, so no empty parentheses
            // appear.
            val text = getString(R.string.login_info, providerName, if (name != null) "(${name})" else "")
            binding.loginInfoText.text = text
            binding.logoutButton.isVisible = true
            binding.openWebButton.isVisible = true
            binding.loginButton.isGone = true
            binding.leaveButton.isVisible = true
        } else {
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
