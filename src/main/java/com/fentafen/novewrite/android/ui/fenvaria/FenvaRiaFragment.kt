/*
 * Shows one novel's editing screen: it saves the novel id from its arguments to the activity's
 * preferences on attach, loads the novel through the view model once started, puts the novel's
 * name in the header, and swaps a child list fragment under a four-tab bottom navigation. The
 * shared `selectedTab` field defaults to the page tab and is changed by `selectTab`. The load
 * block reads it to pick the tab to show, so a rebuilt view comes back on the last selected tab.
 * Each child fragment gets the same "id" long argument.
 */
package com.fentafen.novewrite.android.ui.fenvaria

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentFenvaRiaBinding
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.fenvaria.document.list.DocumentListFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListFragment
import com.fentafen.novewrite.android.ui.fenvaria.plotlist.PlotListFragment
import com.fentafen.novewrite.android.ui.fenvaria.themelist.ThemeListFragment
import com.fentafen.novewrite.model.SiteType
import com.fentafen.novewrite.model.UiThemeColor
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class FenvaRiaFragment : ThemeFragment() {

    /**
     * The position of each id here is the index `selectTab` matches on. Every id must exist in the
     * bottom navigation layout, or the `!!` lookups throw.
     */
    private val tabIds = listOf(R.id.tab_theme, R.id.tab_plot, R.id.tab_page, R.id.tab_document)

    private val fenvaRiaViewModel: FenvaRiaViewModel by viewModel<FenvaRiaViewModel>()
    override val mainAppViewModel: MainAppViewModel by activityViewModel()

    /**
     * This is a fragment field, so it outlives a destroyed view, and the next `onCreateView`
     * re-selects this tab.
     */
    var selectedTab: Int = tabIds[2] // PageListFragment

    lateinit var binding: FragmentFenvaRiaBinding

    /**
     * `requireArguments()` throws if the fragment has no arguments. A missing "id" stores 0.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // remember open edit novel
        requireActivity().getPreferences(Context.MODE_PRIVATE)
            .edit()
            .putLong("LAST_OPEN_NOVEL", requireArguments().getLong("id"))
            .apply()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_novel_detail, null, false)

        // load novel: the block waits while this screen is stopped (behind the passcode screen, for
        // one), so its tab is committed only while the fragment's state can change.
        lifecycleScope.launchWhenStarted {

            Timber.d("loadData call")

            // This suspends until the lookup on the IO dispatcher finishes, so `novel` is read
            // only after it is set.
            novelViewModel.initNovel()
            val novel = novelViewModel.novel
            // A null novel means nothing was found for the id. The screen is popped from the
            // manager that holds it, not from its own child manager.
            if (null == novel) {
                // parentFragmentManager を使うことに注意
                parentFragmentManager.popBackStack()
                return@launchWhenStarted
            }

            // novel name text
            val ellipsized =
                novel.name.substring(0, if (novel.name.count() > 20) 20 else novel.name.count())
            // Names longer than 20 characters are cut and marked. A 25-character name shows its
            // first 20 plus "...", while a 20-character name shows in full with no suffix.
            val ellipsized2 = if (novel.name.count() > 20) "..." else ""
            // The "!!" below throws if no SiteType matches targetSite.
            val siteType = SiteType.findById(novel.targetSite)
            // The name is shown in bold, with the site type's name after it in full-width
            // parentheses.
            binding.novelNameText.text = HtmlCompat.fromHtml(
                "<b>$ellipsized${ellipsized2}</b> （${siteType!!.name}）",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            // select BottonNavigationItem
            if (!binding.bottomNavigation.findViewById<View>(selectedTab)!!.isSelected) {
                // If the tab view already shows as selected, nothing is replaced, so the current
                // child fragment is kept.
                selectTab(selectedTab)
            }
        }

        // 設定
        if (resources.getBoolean(R.bool.fenvaRiaTabWide)) {
            // Only the wide layout variant paints the bar with the primary color. Other variants
            // keep the layout's background.
            binding.bottomNavigation.setBackgroundColor(mainAppViewModel.primaryColor)
        }

        // ActionBar
        updateActionBar(true)

        // 選択時にクリック
        for (id in tabIds) {
            (binding.root.findViewById<View>(id))!!.setOnClickListener { view -> selectTab(view.id) }
        }
        return binding.root
    }


    /**
     * viewModel マイインスタンス
     */
    private val novelViewModel: FenvaRiaViewModel
        get() {
            // This returns the same instance as `fenvaRiaViewModel`.
            return fenvaRiaViewModel
        }

    /**
     * 選択されたBottomNavigationItemに応じて表示させるFragmentを切り替える
     */
    fun selectTab(itemId: Int) {

        // The theme color is read once, before the loop, and is used as the selected tab's text
        // color in the narrow layout.
        val themeColor = mainAppViewModel.getThemeColor()

        // select
        selectedTab = itemId

        // An id that is not in `tabIds` gives -1, which matches no branch. No fragment is
        // committed, yet `selectedTab` still changes and the loop below clears every tab.
        val tabIndex = tabIds.indexOf(itemId)
        var afterFragment: Fragment? = null
        when (tabIndex) {
            tabIds.indexOf(R.id.tab_theme) -> afterFragment =
                ThemeListFragment().apply {
                    // `novelId!!` throws if the view model's saved state has no "id".
                    this.arguments = Bundle().apply { putLong("id", novelViewModel.novelId!!) }
                }
            tabIds.indexOf(R.id.tab_plot) -> afterFragment =
                PlotListFragment().apply {
                    this.arguments = Bundle().apply { putLong("id", novelViewModel.novelId!!) }
                }
            tabIds.indexOf(R.id.tab_page) -> afterFragment =
                PageListFragment().apply {
                    this.arguments = Bundle().apply { putLong("id", novelViewModel.novelId!!) }
                }
            tabIds.indexOf(R.id.tab_document) -> afterFragment =
                DocumentListFragment().apply {
                    this.arguments = Bundle().apply { putLong("id", novelViewModel.novelId!!) }
                }
        }

        if (null != afterFragment) {
            // The replace drops whichever child fragment was in the container. `commit()` runs the
            // change later, not right away.
            childFragmentManager
                .beginTransaction()
                .replace(R.id.child_fragment_container, afterFragment, null)
                .commit()
        }

        // 選択と色変更
        for (id in tabIds) {
            // For a known id, exactly one tab ends up selected, and the others are reset.
            val isSelected = (selectedTab == id)
            if (isSelected) {
                binding.bottomNavigation.findViewById<View>(id)!!.isSelected = true
                if (resources.getBoolean(R.bool.fenvaRiaTabWide)) {
                    // The selected tab's background is set to white at alpha 31 of 255, which is
                    // about 12 percent, over the primary-colored bar.
                    binding.bottomNavigation.findViewById<TextView>(id)!!
                        .setBackgroundColor(ColorUtils.setAlphaComponent(Color.WHITE, 31))
                } else {
                    binding.bottomNavigation.findViewById<TextView>(id)!!
                        .setTextColor(themeColor)
                }
            } else {
                // In the wide layout an unselected tab gets a transparent background. Otherwise
                // its text goes back to the primary text color.
                binding.bottomNavigation.findViewById<View>(id)!!.isSelected = false
                if (resources.getBoolean(R.bool.fenvaRiaTabWide)) {
                    binding.bottomNavigation.findViewById<TextView>(id)!!
                        .setBackgroundResource(android.R.color.transparent)
                } else {
                    binding.bottomNavigation.findViewById<TextView>(id)!!
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorPrimary))
                }
            }
        }
    }

    companion object

}
