/*
 * Provides the shared base for the app's screens, which all read one activity-scoped
 * MainAppViewModel. It builds the options menu, handles menu actions such as sync, contact,
 * settings, theme cycling and dark toggling, and styles the screen's views with the model's
 * typeface and theme colors. It also runs cloud sync, turning each conflict the sync hits into a
 * dialog the user answers. Call order matters: onCreate adds this fragment as the child-attach
 * listener and onDestroy removes it. onViewCreated styles the views, watches two flows that
 * rebuild the menu, and adds a MenuProvider that lives only while the view lifecycle is RESUMED.
 */
package com.fentafen.novewrite.android.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ext.showProgressBlock
import com.fentafen.novewrite.android.ui.customview.CustomView
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.customview.SyncHandleConflictDialog
import com.fentafen.novewrite.android.ui.setting.SendContactFragment
import com.fentafen.novewrite.android.ui.setting.SettingFragment
import com.fentafen.novewrite.android.ui.setting.login.LoginFragment
import com.fentafen.novewrite.model.ConflictSyncData
import com.fentafen.novewrite.model.PremiumPlanStatus
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.usecase.HandleConflict
import com.fentafen.novewrite.usecase.HandleConflictResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

/**
 * Subclasses customise the menu through onCreateMenu and handleMenuItem. As
 * SimpleDialog.ResultListener it receives the login prompt's answer, and as
 * FragmentOnAttachListener it sees every fragment attached to its childFragmentManager.
 */
open class ThemeFragment : Fragment(), SimpleDialog.ResultListener, FragmentOnAttachListener {
    open val screenTitle: String? get() = ""

    /**
     * Koin's activityViewModel scopes this to the host activity, so every ThemeFragment in that
     * activity shares the same flows and saved settings.
     */
    open val mainAppViewModel: MainAppViewModel by activityViewModel()

    /**
     * Called by the MenuProvider right after menu.clear(), so an override that calls super starts
     * from the default items and adds its own after them.
     */
    @CallSuper
    open fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.defaults, menu)
    }

    /**
     * Runs from onMenuClosed to show the support action bar again; the cast throws if the host is
     * not an AppCompatActivity.
     */
    @CallSuper
    open fun setupActionBar(menu: Menu) {
        val activity = this.requireActivity()
        val appCompatActivity = activity as AppCompatActivity
        val actionBar: ActionBar? = appCompatActivity.supportActionBar
        actionBar?.show()
    }

    /**
     * Does nothing when the fragment is detached, because getActivity() is then null, or when the
     * activity has no support action bar. Both branches still show the bar; only the up arrow and
     * home button change.
     */
    fun updateActionBar(show: Boolean) {
        val activity = (getActivity() as AppCompatActivity?)
        val actionBar = activity?.supportActionBar
        if (actionBar != null) {
            if (show) {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeButtonEnabled(true)
                actionBar.show()
            } else {
                actionBar.setDisplayHomeAsUpEnabled(false)
                actionBar.setHomeButtonEnabled(false)
                actionBar.show()
            }
        }
    }

    /**
     * Returns true when the id was handled and false otherwise, so the menu system can pass
     * unknown items on; subclasses can override to add ids.
     */
    open fun handleMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.sync -> {
                // Runs a normal (not full) sync on the main thread in GlobalScope, so the
                // coroutine is not tied to this fragment's lifecycle.
                GlobalScope.launch(context = Dispatchers.Main) {
                    startSync(false)
                }
            }

            R.id.contact -> {
                // Replacing the shared container and adding to the back stack lets Back return to
                // this screen.
                parentFragmentManager.commit {
                    replace(R.id.fragment_container, SendContactFragment())
                    addToBackStack("")
                }
            }

            R.id.setting -> {
                parentFragmentManager.commit {
                    replace(R.id.fragment_container, SettingFragment())
                    addToBackStack("")
                }
            }

            R.id.theme_change -> {
                // Advances the theme index and wraps around: with 3 color sets, index 2 becomes 3,
                // which is not below 3, so it resets to 0.
                val current = mainAppViewModel.uiThemeFlow.value
                val newTheme = current.themeIndex + 1
                val themeIndex = if (newTheme < UiThemeColor.getThemeColorSets().size) newTheme else 0
                mainAppViewModel.saveUiTheme(current.copy(themeIndex = themeIndex))
            }

            R.id.dark_change -> {
                val current = mainAppViewModel.uiThemeFlow.value
                mainAppViewModel.saveUiTheme(current.copy(isDark = !current.isDark))
            }

            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Only POSITIVE answers act. The "syncNotUserFound" code matches the tag startSync uses for
     * its login prompt, so answering yes closes that dialog and opens LoginFragment on the back
     * stack.
     */
    override fun onSimpleDialogResult(requestCode: String, result: SimpleDialog.Result) {
        if (result !is SimpleDialog.Result.POSITIVE) return
        when (requestCode) {
            "syncNotUserFound" -> {
                val dialog = childFragmentManager.findFragmentByTag("syncNotUserFound")
                if (dialog is SimpleDialog) {
                    dialog.dismissAllowingStateLoss()
                }
                parentFragmentManager.commit {
                    replace(R.id.fragment_container, LoginFragment())
                    addToBackStack("")
                }
            }
        }
    }

    /**
     * Final so no subclass can skip adding the attach listener that onAttachFragment relies on;
     * onDestroy removes the same listener.
     */
    @CallSuper
    final override fun onCreate(savedInstanceState: Bundle?) {
        super<Fragment>.onCreate(savedInstanceState)
        childFragmentManager.addFragmentOnAttachListener(this)
    }

    @CallSuper
    final override fun onDestroy() {
        super<Fragment>.onDestroy()
        childFragmentManager.removeFragmentOnAttachListener(this)
    }

    /**
     * Styling runs once per view creation, so views added later are not themed unless
     * calcNeedApplyViews is called again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // calcNeedApplyViews styles only the children of this root, never the root view itself.
        if (view is ViewGroup) {
            calcNeedApplyViews(view)
        }

        // Each plan-status change invalidates the menu, so onCreateMenu runs again and updates
        // whether the sync items are visible.
        viewLifecycleOwner.launchRepeating {
            mainAppViewModel.premiumPlanStatusFlow.collect {
                requireActivity().invalidateMenu()
            }
        }

        // Each change to the need-sync flag rebuilds the menu so the alert badge on the sync
        // action view updates.
        viewLifecycleOwner.launchRepeating {
            mainAppViewModel.needSyncFlow.collect {
                requireActivity().invalidateMenu()
            }
        }

        // With viewLifecycleOwner and RESUMED, AndroidX adds this provider when the view resumes
        // and removes it when it drops below RESUMED, so a paused screen stops changing the menu.
        val menuHost: MenuHost = requireActivity()
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // 自分のFragment以外のものが表示されているなら無視
                if (parentFragmentManager.findFragmentById(R.id.fragment_container) != this@ThemeFragment) {
                    return
                }
                // Clearing drops items added by other providers, so the shown fragment's items are
                // the only ones in the menu.
                menu.clear()
                this@ThemeFragment.onCreateMenu(menu, menuInflater)
                // The sync item shows only for PURCHASED plans, and its badge shows while a sync
                // is needed. The click listener sits on the action view because taps on a custom
                // action view do not reach onMenuItemSelected.
                menu.findItem(R.id.sync)?.let {
                    // メニューの設定
                    menu.findItem(R.id.sync)
                        ?.setVisible(mainAppViewModel.premiumPlanStatusFlow.value == PremiumPlanStatus.PURCHASED)
                    val imageView = menu.findItem(R.id.sync)?.actionView
                    imageView?.findViewById<View>(R.id.iv_alert_sync)?.visibility =
                        if (mainAppViewModel.needSyncFlow.value) View.VISIBLE else View.GONE
                    menu.findItem(R.id.sync)?.actionView?.setOnClickListener {
                        GlobalScope.launch(Dispatchers.Main) {
                            startSync(false)
                        }
                    }
                }
                // Same setup as the sync item, for screens whose menu has editor_sync instead.
                menu.findItem(R.id.editor_sync)?.let {
                    // メニューの設定
                    menu.findItem(R.id.editor_sync)
                        ?.setVisible(mainAppViewModel.premiumPlanStatusFlow.value == PremiumPlanStatus.PURCHASED)
                    val imageView = menu.findItem(R.id.editor_sync)?.actionView
                    imageView?.findViewById<View>(R.id.iv_alert_sync)?.visibility =
                        if (mainAppViewModel.needSyncFlow.value) View.VISIBLE else View.GONE
                    menu.findItem(R.id.editor_sync)?.actionView?.setOnClickListener {
                        GlobalScope.launch(Dispatchers.Main) {
                            startSync(false)
                        }
                    }
                }
                // These items are hidden after the subclass's onCreateMenu has run, so they stay
                // hidden even if a subclass adds them.
                menu.findItem(R.id.theme_change)?.let {
                    menu.findItem(R.id.theme_change)?.setVisible(false)
                }
                menu.findItem(R.id.dark_change)?.let {
                    menu.findItem(R.id.dark_change)?.setVisible(false)
                }
            }

            override fun onPrepareMenu(menu: Menu) {}

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                handleMenuItem(menuItem)

            // Closing the overflow menu calls setupActionBar, so the action bar is shown again.
            override fun onMenuClosed(menu: Menu) {
                setupActionBar(menu)
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Steps run in order: require a signed-in Firebase user, check the sync API version, pick a
     * first-sync warning, then run sync or syncAll with a conflict callback. On success it reloads
     * preferences and recreates the activity; on failure it shows a toast.
     */
    @Suppress("DEPRECATION")
    suspend fun startSync(fullSyncMode: Boolean) {
        // Shows the login prompt under the tag that onSimpleDialogResult checks for.
        suspend fun syncNotUserFound() {
            val builder = SimpleDialog.Builder().apply {
                setTitle("未ログイン")
                setMessage("クラウドにログインしていません。\nクラウド連携設定画面を開いてログインしますか？")
                setPositiveButton("はい")
                setNegativeButton("いいえ")
            }
            val dialog = builder.build()
            dialog.show(childFragmentManager, "syncNotUserFound")
        }
        val isLogin =
            FirebaseAuth.getInstance().currentUser != null
        // Without a signed-in user nothing is synced; only the login prompt appears.
        if (!isLogin) {
            syncNotUserFound()
            return
        }
        // 処理開始
        // 最新の同期APIかどうか確認
        val isNewApi = showProgressBlock("") {
            // The cast throws if the host is not MainActivity; showProgressBlock turns that or any
            // other failure into a failed result.
            val activity = requireActivity() as MainActivity
            activity.checkApiVersion()
        }.getOrNull()
        // Only an explicit false stops here. A failed check gives null from getOrNull, and sync
        // still goes ahead.
        if (isNewApi == false) {
            return
        }
        // 同期処理開始
        val beforeMessage =
            if (mainAppViewModel.applicationSettingFlow.value.lastSyncTime == 0L) {
                "初回の同期には時間が掛かることがあります"
            } else {
                ""
            }
        // 交差操作の処理方法がユーザー操作によって変化するので
        // コールバックを用いて実装する。
        val handleConflict = object : HandleConflict {
            // Turns a UI choice into a suspend result. The sync coroutine suspends until the
            // dialog posts "syncHandleConflict", then resumes with the chosen side. The listener
            // clears itself on first delivery, so each conflict dialog resumes the continuation
            // once.
            override suspend fun handleConflict(
                serverData: ConflictSyncData,
                localData: ConflictSyncData,
            ): HandleConflictResult = suspendCancellableCoroutine { cont ->
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        val dialog = SyncHandleConflictDialog().apply {
                            arguments = bundleOf(
                                "serverName" to serverData.name,
                                "serverContent" to serverData.content,
                                "serverUpdate" to serverData.update,
                                "serverStatusFlag" to serverData.statusFlag,
                                "localName" to localData.name,
                                "localContent" to localData.content,
                                "localUpdate" to localData.update,
                                "localStatusFlag" to localData.statusFlag,
                            )
                        }
                        // 結果受け取り定義
                        childFragmentManager.setFragmentResultListener("syncHandleConflict",
                            viewLifecycleOwner) { _, bundle ->
                            childFragmentManager.clearFragmentResultListener("syncHandleConflict")
                            // Bundle.getInt returns 0 for a missing key, so 1 picks local and 0, 2
                            // or no value at all picks server.
                            val result = when (bundle.getInt("result")) {
                                // ローカルを選択したときの処理
                                1 -> HandleConflictResult.SELECT_LOCAL
                                // サーバーを選択したときの詳細処理
                                else -> HandleConflictResult.SELECT_SERVER
                            }
                            // If the continuation was already cancelled, the cancellation handler
                            // logs the cause instead of resuming.
                            cont.resume(result) { e ->
                                Timber.e(e)
                            }
                        }
                        // Dialog実行
                        dialog.show(childFragmentManager, null)
                    }
                }
            }
        }
        // fullSyncMode picks syncAll over sync; both go through the same conflict callback and
        // progress block.
        val result = showProgressBlock(beforeMessage) {
            if (fullSyncMode) {
                mainAppViewModel.syncAll(handleConflict)
            } else {
                mainAppViewModel.sync(handleConflict)
            }
        }
        result.onFailure {
            Timber.e(it)
        }
        // Recreating the activity rebuilds every screen, so synced data and any synced theme
        // settings take effect.
        result.onSuccess {
            mainAppViewModel.reloadPreferences()
            requireActivity().recreate()
        }.onFailure { e ->
            val message = if (e.message?.contains("写真アップロードエラー") == true) {
                "同期中にエラーが発生しました。資料の画像が大きすぎる可能性があります"
            } else {
                "同期中にエラーが発生しました。"
            }
            // When the failure message contains the photo-upload error text, the toast adds that a
            // reference image may be too large; otherwise it shows the general error.
            Toast.makeText(
                requireContext(),
                message,
                Toast.LENGTH_LONG
            ).show()

            Timber.e(e)
        }
    }

    /**
     * Walks every descendant depth-first and themes each child by type. The type checks are not
     * exclusive: an EditText is also a TextView, and a Chip or RadioButton is a TextView too, so
     * one view can get several of these treatments. The typeface part is skipped while
     * typefaceFlow is null.
     */
    fun calcNeedApplyViews(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (mainAppViewModel.typefaceFlow.value != null) {
                // Keeps bold but nothing else: a bold-italic view becomes bold and an italic view
                // becomes normal.
                if (child is TextView) {
                    child.setTypeface(
                        /* tf = */ mainAppViewModel.typefaceFlow.value!!,
                        /* style = */ if (child.typeface.isBold) Typeface.BOLD else Typeface.NORMAL,
                    )
                } else {
                    // ネストしている場合を考慮して、setTypeface(Typeface)が存在する場合だけ処理を行う
                    runCatching {
                        // Uses the first public method named setTypeface and passes one argument.
                        // If that overload takes a different parameter list, invoke throws and
                        // runCatching logs a warning instead of crashing.
                        val typefaceMethod = child.javaClass.methods.find { it.name == "setTypeface" }
                            typefaceMethod?.invoke(
                                child,
                                mainAppViewModel.typefaceFlow.value,
                            )
                    }.onFailure {
                        Timber.w(it)
                    }
                }
            }
            // Text selection uses the theme color's RGB at alpha 0xAF, which is 175 of 255, about
            // 69% opaque.
            if (child is android.widget.EditText) {
                // text select color
                child.highlightColor =
                    Color.argb(
                        0xAF,
                        Color.red(mainAppViewModel.getThemeColor()),
                        Color.green(mainAppViewModel.getThemeColor()),
                        Color.blue(mainAppViewModel.getThemeColor()),
                    )
            }
            // Custom views get the accent color as primary, the theme color as secondary and the
            // text color as tertiary, plus the dark flag and theme index.
            if (child is CustomView) {
                mainAppViewModel.primaryColor
                child.applyStyle(
                    primary = mainAppViewModel.getAccentColor(),
                    secondary = mainAppViewModel.getThemeColor(),
                    tertiary = ContextCompat.getColor(requireContext(), R.color.textColorPrimary),
                    dark = mainAppViewModel.isDarkThemeFlow.value,
                    themeIndex = mainAppViewModel.uiThemeFlow.value.themeIndex,
                )
            }

            if (child is RadioButton) {
                child.buttonTintList = ColorStateList.valueOf(mainAppViewModel.getAccentColor())
            }

            if (child is AppCompatImageButton) {
                child.imageTintList = ColorStateList.valueOf(mainAppViewModel.getThemeColor())
            }
            if (child is FloatingActionButton) {
                child.backgroundTintList = ColorStateList.valueOf(mainAppViewModel.getThemeColor())
            }

            // Switchの色を変更
            if (child is SwitchCompat) {
                child.thumbTintList = createCheckedColorStateList(
                    checkedColor = mainAppViewModel.getThemeColor(),
                    uncheckedColor = ColorUtils.blendARGB(
                        mainAppViewModel.getThemeColor(),
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.tertiarySectionBackground,
                        ),
                        0.4f,
                    ),
                )
                // The checked track is the theme color at alpha 0x7f, about half opaque.
                child.trackTintList = createCheckedColorStateList(
                    checkedColor = UiThemeColor.withAlpha(
                        color = mainAppViewModel.getThemeColor(),
                        alpha = 0x7f,
                    ),
                    uncheckedColor = ContextCompat.getColor(
                        requireContext(),
                        R.color.tertiarySectionBackground,
                    ),
                )
            }

            // The chip's colors swap when checked: a theme-colored background with
            // primaryBackground text, and unchecked a secondaryBackground background with primary
            // text color.
            if (child is com.google.android.material.chip.Chip) {
                child.chipBackgroundColor = createCheckedColorStateList(
                    checkedColor = mainAppViewModel.getThemeColor(),
                    uncheckedColor = ContextCompat.getColor(
                        requireContext(),
                        R.color.secondaryBackground,
                    ),
                )
                child.setTextColor(
                    createCheckedColorStateList(
                        checkedColor = ContextCompat.getColor(
                            requireContext(),
                            R.color.primaryBackground,
                        ),
                        uncheckedColor = ContextCompat.getColor(
                            requireContext(),
                            R.color.textColorPrimary,
                        ),
                    ),
                )
            }

            if (child is AppCompatSeekBar) {
                child.progressTintList = ColorStateList.valueOf(mainAppViewModel.getThemeColor())
                child.thumbTintList = ColorStateList.valueOf(mainAppViewModel.getThemeColor())
            }

            // Recurses after styling the group itself, so nested layouts are themed to any depth.
            if (child is ViewGroup) {
                calcNeedApplyViews(child)
            }
        }
    }

    companion object {
        val toolbarTypes = listOf(
            Toolbar::class,
        )

        val tintedTypes = listOf(
            AppCompatButton::class.java,
            Switch::class.java,
        )

        /**
         * ColorStateList picks the first state set that matches. The empty set matches every
         * state, so it must come last as the fallback: a checked view gets checkedColor and any
         * other gets uncheckedColor.
         */
        fun createCheckedColorStateList(checkedColor: Int, uncheckedColor: Int): ColorStateList {
            val states =
                arrayOf(
                    intArrayOf(android.R.attr.state_checked), // checked
                    intArrayOf(), // unchecked
                )

            val colors = intArrayOf(checkedColor, uncheckedColor)
            return ColorStateList(states, colors)
        }
    }

    /**
     * Logs a SCREEN_VIEW analytics event for each fragment attached to childFragmentManager, such
     * as the dialogs shown here, using the simple class name as both screen name and screen class.
     */
    final override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        val fragmentName = fragment.javaClass.simpleName
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to fragmentName,
                FirebaseAnalytics.Param.SCREEN_CLASS to fragmentName,
            ),
        )
    }
}
