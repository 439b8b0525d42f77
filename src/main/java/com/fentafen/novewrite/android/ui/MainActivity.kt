/*
 * Hosts the app's single-activity shell: a fragment container, a toolbar and an optional banner
 * ad, all driven by flows from the Koin-injected MainAppViewModel. onCreate wires collectors for
 * night mode, toolbar colors, ads and in-app update progress, then picks the first screen from the
 * setup flag and the launch intent action. Back-stack changes feed screen-view analytics and
 * onCreateOptionsMenu swaps the toolbar logo for a fragment title. onStart and onStop share the
 * needsPasscodeCheck flag, so a passcode screen is pushed whenever the activity returns from the
 * background.
 */
package com.fentafen.novewrite.android.ui

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.uimodel.AppVersionUpdateStatus
import com.fentafen.novewrite.android.ui.customview.PasscodeFragment
import com.fentafen.novewrite.android.ui.fenvaria.FenvaRiaFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditPageFragment
import com.fentafen.novewrite.android.ui.novels.list.NovelListFragment
import com.fentafen.novewrite.usecase.PageUseCaseImpl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class MainActivity : AppCompatActivity(), FragmentManager.OnBackStackChangedListener {
    /**
     * Read in onStart and reset to true in onStop; it is public, so other code can clear it to
     * skip the next passcode prompt.
     */
    var needsPasscodeCheck: Boolean = true

    private val viewModel: MainAppViewModel by viewModel()

    /**
     * Gives fragments access to the same view-model instance this activity holds.
     */
    fun getMainViewModel() = viewModel

    /**
     * Logs the fragment now in the container as a screen view, using its simple class name as both
     * screen name and class; nothing is logged when the container is empty.
     */
    override fun onBackStackChanged() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        currentFragment?.let { fragment ->
            val fragmentClass = fragment.javaClass.simpleName
            // set screen name
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW,
                    bundleOf(
                    FirebaseAnalytics.Param.SCREEN_NAME to fragmentClass,
                    FirebaseAnalytics.Param.SCREEN_CLASS to fragmentClass))
        }
    }

    /**
     * Returns true when no user is signed in, when the version call throws (runCatching turns that
     * into null), or when the status is 1 or less. Only a status above 1, for example 2, shows the
     * non-cancelable update dialog and returns false. Because it can show a dialog, it needs to
     * run on the main thread.
     */
    suspend fun checkApiVersion(): Boolean {
        if (FirebaseAuth.getInstance().currentUser == null) return true
        runCatching {
            viewModel.syncUseCase.checkApiVersion()
        }.getOrNull()?.let { syncStatus ->
            if (syncStatus > 1) {
                AlertDialog.Builder(this)
                    .setTitle("アプリの更新が必要です")
                    .setMessage("ご利用のNOVEWRITEのアプリバージョンが古い為、同期を行うことができません。\n最新版にアップデートをお願いします。")
                    .setCancelable(false)
                    .setPositiveButton("アップデート") { _, _ ->
                    }.show()
                return false
            }
        }
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The Mobile Ads SDK is initialized before any AdView is created by the showAds collector
        // below.
        MobileAds.initialize(this)

        setContentView(R.layout.activity_main)

        // Removed again in onDestroy, so the listener never outlives this activity.
        supportFragmentManager.addOnBackStackChangedListener(this)

        // Each collector runs only while the activity is at least STARTED and is restarted on the
        // next onStart, so every flow value arrives again after returning from the background.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // setDefaultNightMode applies app-wide, and AppCompat can recreate the activity
                // when the mode changes.
                viewModel.isDarkThemeFlow.collect { darkTheme ->
                    if (darkTheme) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The emitted value is ignored and the current uiThemeFlow and typefaceFlow values
                // are read instead, so a typeface change shows up only when uiThemeFlow emits.
                viewModel.uiThemeFlow.collect { _ ->
                    withContext(Dispatchers.Main) {
                        // Set title bar
                        val themeColorSet = viewModel.uiThemeFlow.value.themeColorSet
                        findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(themeColorSet.primaryColor.toInt())
                        findViewById<TextView>(R.id.tv_toolbar_title)?.setTypeface(viewModel.typefaceFlow.value)
                        findViewById<View>(R.id.toolbar_border)?.setBackgroundColor(themeColorSet.accentColor.toInt())
                    }
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.showAdsFlow.collect { showAds ->
                    withContext(Dispatchers.Main) {
                        // The non-null assertion means activity_main must contain adViewGroup or
                        // this collector throws.
                        findViewById<ViewGroup>(R.id.adViewGroup)!!.let { adViewGroup ->
                            if (showAds) {
                                // The empty-container check keeps a repeated true emission, such
                                // as the one after each restart on STARTED, from stacking a second
                                // banner.
                                if (adViewGroup.childCount == 0) {
                                    // Init Ads
                                    val adView = AdView(this@MainActivity).apply {
                                        // Stops the ad's child views from taking focus.
                                        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                                        adUnitId = "ca-app-pub-0000000000000000/0000000000"
                                        adSize = AdSize.BANNER
                                    }
                                    val adRequest = AdRequest.Builder().build()
                                    adView.loadAd(adRequest)

                                    adViewGroup.addView(adView)
                                }
                            } else {
                                (adViewGroup.getChildAt(0) as? AdView)?.destroy()
                                // The existing banner is destroyed before it is detached, so a
                                // later true emission finds zero children and builds a fresh one.
                                adViewGroup.removeAllViews()
                            }
                        }
                    }
                }
            }
        }

        // Set title bar
        val themeColorSet = viewModel.uiThemeFlow.value.themeColorSet
        // Colors are applied once right away, so the toolbar looks right before the first
        // uiThemeFlow collection runs.
        findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(themeColorSet.primaryColor.toInt())
        findViewById<View>(R.id.toolbar_border)?.setBackgroundColor(themeColorSet.accentColor.toInt())
        // Replace title bar
        setSupportActionBar(findViewById(R.id.toolbar))
        // The toolbar shows its own logo or title views, which onCreateOptionsMenu toggles, so the
        // built-in title is hidden.
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // On recreation the fragment manager restores the previous fragments, so the first screen
        // is only chosen on a fresh launch.
        if (savedInstanceState == null) {
            // Until setup is completed the tutorial is shown instead of the novel list;
            // requestInitProject later replaces it.
            if (viewModel.applicationSettingFlow.value.setupCompleted) {

                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.fragment_container, NovelListFragment(), null)
                    // commitNow puts the novel list in place synchronously and without a
                    // back-stack entry, so it is the base screen that the pushed screens below
                    // return to.
                    commitNow()

                    if (intent.action == "com.fentafen.novewrite.lastnovel") {
                        val sharedPref = getPreferences(Context.MODE_PRIVATE)
                        // -1 stands for no stored id; any other value opens that novel on top of
                        // the list.
                        val lastOpenNovelId = sharedPref.getLong("LAST_OPEN_NOVEL", -1)
                        if (lastOpenNovelId != -1L) {
                            supportFragmentManager.beginTransaction().apply {
                                replace(R.id.fragment_container, FenvaRiaFragment().apply {
                                    arguments = Bundle().apply {
                                        putLong("id", lastOpenNovelId)
                                    }
                                }, null)
                                // Added to the back stack, so back returns to the novel list.
                                addToBackStack("")
                                commit()
                            }
                        }
                    } else if (intent.action == "com.fentafen.novewrite.lastpage") {
                        val sharedPref = getPreferences(Context.MODE_PRIVATE)
                        val lastOpenPageId = sharedPref.getLong("LAST_OPEN_PAGE", -1)
                        if (lastOpenPageId != -1L) {
                            // The page lookup runs in a coroutine; when it yields null nothing is
                            // pushed and the list stays visible.
                            lifecycleScope.launch {
                                (viewModel.pageUseCase as PageUseCaseImpl).getPage(lastOpenPageId)?.let { page ->
                                    supportFragmentManager.beginTransaction().apply {
                                        replace(R.id.fragment_container, FenvaRiaFragment().apply {
                                            arguments = Bundle().apply {
                                                putLong("id", page.novelId)
                                            }
                                        }, null)
                                        addToBackStack("")
                                        commit()
                                    }
                                    // Two entries are pushed in order, giving the stack list, then
                                    // the novel's FenvaRiaFragment, then the page editor; back
                                    // walks from the editor to the novel and then to the list.
                                    supportFragmentManager.beginTransaction().apply {
                                        replace(R.id.fragment_container, EditPageFragment.newInstance(page.novelId, page.folderId, page.id), null)
                                        addToBackStack("")
                                        commit()
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Also committed synchronously and without a back-stack entry, so back leaves the
                // app instead of returning to an empty container.
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.fragment_container, TutorialFragment(), null)
                    commitNow()
                }
            }
        }
        // Replacing without a back-stack entry does not fire the listener, so the first screen is
        // logged here by hand.
        onBackStackChanged()
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.updateProgressFlow.collect { status ->
                    withContext(Dispatchers.Main) {
                        // HasUpdate starts the flexible update flow; any exception it throws is
                        // swallowed and the status is simply not acted on.
                        if (status is AppVersionUpdateStatus.HasUpdate) {
                            try {
                                // Start update flow
                                viewModel.appUpdateManager.startUpdateFlow(status.info, this@MainActivity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
                            } catch (e: Throwable) {
                                // Ignore
                            }
                        } else if (status is AppVersionUpdateStatus.UpdateProgress) {
                            // Receive progress for downloading updates
                            val progressBar = findViewById<ProgressBar>(R.id.app_update_progress)!!
                            progressBar.visibility = View.VISIBLE
                            // Progress arrives as a fraction and the bar gets a percentage, for
                            // example 0.42 becomes 42.
                            progressBar.progress = (status.progress * 100).toInt()
                            Timber.d("progress=${progressBar.progress}")
                        } else if (status is AppVersionUpdateStatus.Downloaded) {
                            // After the update is downloaded, ask the user to start the update.
                            val progressBar = findViewById<ProgressBar>(R.id.app_update_progress)!!
                            // Once the download finishes the bar is hidden and an indefinite
                            // snackbar waits for the user.
                            progressBar.visibility = View.GONE
                            val snackBar = Snackbar.make(
                                findViewById<View>(R.id.fragment_container)!!,
                                "アプリの更新が準備できました。",
                                Snackbar.LENGTH_INDEFINITE
                            )
                            // Tapping the action asks the update manager to install the downloaded
                            // update.
                            snackBar.setAction(
                                "更新開始"
                            ) { viewModel.appUpdateManager.completeUpdate() }
                            snackBar.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * The tutorial is done: the action bar it hid comes back and the novel list takes its place.
     */
    fun requestInitProject() {
        supportActionBar?.show()
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, NovelListFragment(), null)
            commit()
        }
    }

    /**
     * The title is shown only when the current fragment is a ThemeFragment whose screenTitle is
     * neither null nor empty; in every other case the logo is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The superclass result is returned on both paths, so this method only changes the toolbar
        // views.
        val menuCreated = super.onCreateOptionsMenu(menu)
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        (currentFragment as? ThemeFragment)?.let { baseFragment ->
            baseFragment.screenTitle?.let { screenTitle ->
                if (screenTitle.isNotEmpty()) {
                    findViewById<View>(R.id.toolbar_logo)!!.visibility = View.GONE
                    findViewById<TextView>(R.id.tv_toolbar_title)!!.visibility = View.VISIBLE
                    // The text comes from a second lookup of the same container fragment, which
                    // yields the same screenTitle checked above.
                    findViewById<TextView>(R.id.tv_toolbar_title)!!.text = (supportFragmentManager.findFragmentById(
                        R.id.fragment_container)
                            as? ThemeFragment)?.screenTitle
                    return menuCreated
                }
            }
        }
        findViewById<View>(R.id.toolbar_logo)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_toolbar_title)!!.visibility = View.GONE
        return menuCreated
    }

    /**
     * The banner is destroyed while the view hierarchy still exists.
     */
    override fun onDestroy() {
        (findViewById<ViewGroup>(R.id.adViewGroup)?.getChildAt(0) as? AdView)?.destroy()
        super.onDestroy()
        supportFragmentManager.removeOnBackStackChangedListener(this)
    }

    /**
     * The toolbar's home button is handled like system back, so callbacks registered on
     * onBackPressedDispatcher intercept it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // Navigate back
            onBackPressedDispatcher.onBackPressed()
            // The superclass result is returned, not true, even though back was already
            // dispatched.
            super.onOptionsItemSelected(item)
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * A passcode screen is pushed only when the flag is set and the stored passcode is exactly 4
     * characters long; null, empty or other lengths skip it.
     */
    override fun onStart() {
        super.onStart()
        if (needsPasscodeCheck) {
            viewModel.applicationSettingFlow.value.passcode?.let { pin ->
                if (pin.isNotEmpty()) {
                    // If a passcode screen is already on top it is popped first, so at most one
                    // stays stacked after repeated trips to the background.
                    viewModel.applicationSettingFlow.value.passcode?.let { currentCode ->
                        if (currentCode.length == 4) {
                            // Check if a passcode is defined in the settings
                            val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                            // A passcode screen is already on top
                            if (currentFragment is PasscodeFragment) supportFragmentManager.popBackStack()
                            supportFragmentManager.beginTransaction().apply {
                                replace(R.id.fragment_container, PasscodeFragment().apply {
                                    // The stored code is passed to the fragment under the
                                    // "confirm" key.
                                    arguments = bundleOf("confirm" to viewModel.applicationSettingFlow.value.passcode)
                                }, "passcode")
                                // Pushed with tag and back-stack name "passcode", on top of
                                // whatever screen was showing.
                                addToBackStack("passcode")
                                commit()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Any trip to the background sets the flag again, so the next onStart asks for the passcode
     * even if it was cleared.
     */
    override fun onStop() {
        super.onStop()
        // If the app is hidden, force a passcode check
        needsPasscodeCheck = true
    }
}
