/*
 * Shows the user's novels in a grid and turns each adapter callback (edit, delete, copy, toggle
 * completion, open detail, popup menu) into a dialog or a fragment transaction. onCreateView
 * builds the binding, the adapter and the grid. It then starts collectors on the view lifecycle
 * that push display settings, the novel list, sync results and the ads flag into the views.
 * State-changing actions go through SimpleDialog: each show method stores the novel id under "id"
 * and shows the dialog with a fixed tag. onSimpleDialogResult dispatches on that tag once the user
 * confirms.
 */
package com.fentafen.novewrite.android.ui.novels.list

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupMenu
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.callbacks2.PurchaseUpdateListener
import app.flow.updateNovel
import ui.clicks.NovelListClickListener
import ui.clicks.NovelMenuItemListener
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentNovelListBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.customview.SpacesItemDecoration
import com.fentafen.novewrite.android.ui.fenvaria.FenvaRiaFragment
import com.fentafen.novewrite.android.ui.novels.diary.NovelDiaryParentComposeFragment
import com.fentafen.novewrite.android.ui.novels.edit.EditNovelFragment
import com.fentafen.novewrite.model.Novel
import kotlin.math.max
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * 小説の一覧を表示する画面
 */
class NovelListFragment : ThemeFragment(), SimpleDialog.ResultListener {

    /**
     * Scoped to the activity, so this fragment reads the same settings, sync results and ads flag
     * as other screens of that activity.
     */
    override val mainAppViewModel: MainAppViewModel by activityViewModel()
    val novelListViewModel: NovelListViewModel by viewModel()

    /**
     * Assigned in onCreateView; the collectors, click listeners and onDestroyView all read it
     * after that point.
     */
    private lateinit var binding: FragmentNovelListBinding
    private lateinit var adapter: NovelListAdapter

    /**
     * Only a POSITIVE result acts, and other results are ignored. The tag passed to show() picks
     * the action, and the id comes from the bundle that the matching show method filled, so
     * bundle!! relies on that bundle being present.
     */
    override fun onSimpleDialogResult(dialogId: String, result: SimpleDialog.Result) {
        when (result) {
            is SimpleDialog.Result.POSITIVE -> {
                // Suspends until the fragment is at least STARTED, so the view model work runs
                // while the screen is visible.
                lifecycleScope.launchWhenStarted {
                    when (dialogId) {
                        // 小説削除
                        "deleteDialog" -> {
                            val id = result.bundle!!.getLong("id")
                            novelListViewModel.deleteNovel(id)
                        }
                        // 小説コピー
                        "copyDialog" -> {
                            val id = result.bundle!!.getLong("id")
                            novelListViewModel.copyNovel(id)
                        }
                        // 小説完結設定のオンオフ切り替え
                        "toggleCompleteDialog" -> {
                            val id = result.bundle!!.getLong("id")
                            // Runs with novelUseCase as receiver, so findNovel resolves on it and
                            // updateNovel receives it as this.
                            with(novelListViewModel.novelUseCase) {
                                val novel = findNovel(id)
                                    ?: return@with
                                // Only the flag flips: a novel with completed = true is saved with
                                // false, and the other way round.
                                val updatedNovel = novel.copy(
                                    completed = !novel.completed
                                )
                                updateNovel(this, updatedNovel)
                            }
                        }
                        else -> {
                            // Tags not handled here fall through to ThemeFragment's own handling.
                            super.onSimpleDialogResult(dialogId, result)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.novel_list, menu)
    }

    override fun handleMenuItem(menuItem: MenuItem): Boolean {
        // Returning true consumes the diary item, and any other item goes to the base class.
        if (menuItem.itemId == R.id.diary) {
            // 小説一覧 → 日記画面(NovelDiaryParentComposeFragment)に遷移
            Timber.d("[ナビゲーション] 小説一覧 → 日記画面(NovelDiaryParentComposeFragment)に遷移")
            // Replace removes this list from the container, so its view is rebuilt when the user
            // navigates back.
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, NovelDiaryParentComposeFragment())
                .addToBackStack("")
                .commit()
            return true
        }
        return super.handleMenuItem(menuItem)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated with no parent and attachToRoot false, because the framework attaches the
        // returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_novel_list, null, false)

        // 表示範囲を指定する
        val spanCount = 2
        // Two columns is only the starting value, and the display-setting collector below
        // overwrites the span count.
        val layoutManager = GridLayoutManager(requireContext(), spanCount)

        binding.listView.layoutManager = layoutManager
        // The lazy decoration belongs to the fragment, so each new view reuses the same instance,
        // and the collector keeps its spanCount in step with the grid.
        binding.listView.addItemDecoration(spacesDecoration)

        binding.bannerImage.setOnClickListener(NovelListClickListener(this, 0))

        // The callbacks are passed as function references, and the current display setting is read
        // once so the first layout uses it before the collector runs.
        adapter = NovelListAdapter(
            requireContext(),
            ::calcNeedApplyViews,
            ::openEditNovel,
            ::showDeleteDialog,
            ::showToggleCompleteDialog,
            ::openMenu,
            ::showCopyDialog,
            ::openDetail,
            novelListViewModel.displaySettingFlow.value
        )
        binding.listView.adapter = adapter
        binding.emptyArea.findViewById<View>(R.id.add_new)!!
            .setOnClickListener(NovelListClickListener(this, 1))
        binding.addButton.setOnClickListener(NovelListClickListener(this, 2))
        binding.subToolbarLayout.findViewById<View>(R.id.btn_setting_novel)!!
            .setOnClickListener(NovelListClickListener(this, 3))
        binding.subToolbarLayout.findViewById<View>(R.id.btn_sort_novel)!!
            .setOnClickListener(NovelListClickListener(this, 4))
        // 並び替えダイアログ結果を受け取る
        childFragmentManager.setFragmentResultListener(
            "sort", this, PurchaseUpdateListener(this, 18)
        )
        binding.infoArea.findViewById<View>(R.id.btn_open_info)!!
            .setOnClickListener(NovelListClickListener(this, 5))

        // The update notice is shown whenever the stored versionName differs from the literal
        // compared here.
        if (mainAppViewModel.applicationSettingFlow.value.versionName != "2.1.0") {
            binding.updateInfoArea.visibility = View.VISIBLE
        } else {
            binding.updateInfoArea.visibility = View.GONE
        }
        binding.updateInfoArea.findViewById<TextView>(R.id.tv_version)!!.text =
            "現在のバージョン：2.1.0"
        binding.updateInfoArea.findViewById<View>(R.id.btn_open_update_info)!!
            .setOnClickListener(NovelListClickListener(this, 6))

        viewLifecycleOwner.launchRepeating {
            // On API 30 and later the width comes from the current window metrics, and older
            // devices read the real size of the default display; both give pixels.
            val screenWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = requireActivity().windowManager.currentWindowMetrics
                windowMetrics.bounds.width()
            } else {
                val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = windowManager.defaultDisplay
                val size = Point()
                display.getRealSize(size)

                size.x
            }
            val marginSize = resources.getDimensionPixelOffset(R.dimen.list_horizontal_mergin)
            // リストアイテムの最小幅
            val itemWidth = resources.getDimensionPixelOffset(R.dimen.list_item_min_width)
            novelListViewModel.displaySettingFlow.collect {
                adapter.displaySetting = it
                // Every item is rebound because the display setting affects how all items are
                // drawn.
                adapter.notifyDataSetChanged()

                // If grid is DEFAULT_VALUE the column count is computed. For example, width 1080,
                // margin 16 and item width 300 give (1080-16)/(300+16) = 3. A width of 300 gives
                // 0, which max raises to 1.
                val spanCount = if (it.grid != DEFAULT_VALUE) {
                    it.grid
                } else {
                    // 表示可能な範囲を計算
                    max((screenWidth - marginSize) / (itemWidth + marginSize), 1)
                }

                // The decoration and the layout manager get the same count, so the spacing matches
                // the real columns.
                spacesDecoration.spanCount = spanCount
                (binding.listView.layoutManager as GridLayoutManager).spanCount = spanCount
            }
        }
        viewLifecycleOwner.launchRepeating {
            novelListViewModel.novelFlow.collect {
                adapter.novels = it
                adapter.notifyDataSetChanged()

                // With no novels, the list and top bar are hidden and the empty area with its
                // add_new button is shown instead.
                if (it.isEmpty()) {
                    binding.emptyArea.visibility = View.VISIBLE
                    binding.topBar.visibility = View.GONE
                    binding.listView.visibility = View.GONE
                } else {
                    binding.emptyArea.visibility = View.GONE
                    binding.topBar.visibility = View.VISIBLE
                    binding.listView.visibility = View.VISIBLE
                }
            }
        }

        updateActionBar(false)

        viewLifecycleOwner.launchRepeating {
            mainAppViewModel.syncResultFlow.collect {
                // Only the first result's abstract is shown. An empty result leaves the info area
                // as it was rather than hiding it.
                if (it.isNotEmpty()) {
                    binding.infoArea.visibility = View.VISIBLE
                    binding.infoArea.findViewById<TextView>(R.id.tv_info)!!.text = it.firstOrNull()?.abstract
                }
            }
        }

        viewLifecycleOwner.launchRepeating {
            mainAppViewModel.showAdsFlow.collect {
                // The banner follows each emitted ads flag, so it can appear or disappear while
                // the screen is open.
                binding.bannerImage.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // repeat reads the count once, and each pass removes index 0 while the remaining
        // decorations shift down, so every decoration is removed.
        repeat(binding.listView.itemDecorationCount) {
            binding.listView.removeItemDecorationAt(0)
        }
    }

    private val spacesDecoration by lazy {
        // Uses the same margin dimension as the column calculation. The 2 matches the initial span
        // count set in onCreateView.
        SpacesItemDecoration(resources.getDimensionPixelOffset(R.dimen.list_horizontal_mergin), 2)
    }

    /**
     * コピーダイアログを表示する
     *
     * @param novel 小説情報
     */
    fun showCopyDialog(novel: Novel) {
        // コピーダイアログ表示
        SimpleDialog.Builder().apply {
            setTitle()
            setMessage(getString(R.string.dialog_message_novel_copy, novel.name))
            setPositiveButton()
            setNegativeButton()
            // The novel id is merged into the dialog bundle so that onSimpleDialogResult can find
            // which novel to copy.
            bundle.putAll(Bundle().apply {
                putLong("id", novel.id)
            })
        }.build().show(childFragmentManager, "copyDialog")
    }

    /**
     * 削除ダイアログを表示する
     *
     * @param novel 小説情報
     */
    fun showDeleteDialog(novel: Novel) {
        // 削除ダイアログ表示
        SimpleDialog.Builder().apply {
            setTitle()
            // Unlike the copy and toggle dialogs, the message is passed as a resource id under
            // "KeyMessageId" rather than through setMessage, so it does not include the novel
            // name.
            bundle.putInt("KeyMessageId", R.string.dialog_message_novel_delete)
            setPositiveButton()
            setNegativeButton()
            bundle.putAll(Bundle().apply {
                putLong("id", novel.id)
            })
        }.build().show(
            childFragmentManager,
            "deleteDialog"
        )
    }

    /**
     * 小説詳細情報を設定する画面を表示する
     */
    fun openEditNovel(novel: Novel?) {
        // Add rather than replace keeps the list underneath. A null novel means no arguments, so
        // EditNovelFragment receives no id.
        parentFragmentManager.beginTransaction()
            .add(
                R.id.fragment_container,
                EditNovelFragment().apply {
                    if (novel != null) {
                        arguments = Bundle().apply {
                            putLong("id", novel.id)
                        }
                    }
                }
            )
            .addToBackStack("")
            .commit()
    }

    fun showToggleCompleteDialog(novel: Novel) {
        // 完結設定ダイアログ表示
        SimpleDialog.Builder().apply {
            setTitle()
            // The message describes the opposite of the current flag, because confirming inverts
            // completed.
            val string = if (novel.completed) {
                getString(R.string.dialog_message_novel_complete_toggle_off, novel.name)
            } else {
                getString(R.string.dialog_message_novel_complete_toggle_on, novel.name)
            }
            setMessage(string)
            setPositiveButton()
            setNegativeButton()
            bundle.putAll(Bundle().apply {
                putLong("id", novel.id)
            })
        }.build().show(
            childFragmentManager,
            "toggleCompleteDialog"
        )
    }

    /**
     * 小説ごとのメニューを表示する
     */
    private fun openMenu(view: View, novel: Novel) {
        PopupMenu(requireActivity(), view).apply {
            // The listener receives both the fragment and this novel, so each menu item can act on
            // the right entry. The menu is inflated before show so the items exist when it
            // appears.
            setOnMenuItemClickListener(NovelMenuItemListener(this@NovelListFragment, novel))
            inflate(R.menu.novel_list_item)
            show()
        }
    }

    /**
     * 小説詳細画面を表示する
     */
    private fun openDetail(novel: Novel) {
        // The novel id is the only argument FenvaRiaFragment receives, and the back stack entry
        // returns to this list.
        parentFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                FenvaRiaFragment().apply {
                    arguments = Bundle().apply {
                        putLong("id", novel.id)
                    }
                }
            )
            .addToBackStack("")
            .commit()
    }

    companion object {
        /**
         * デフォルトの値を表す定数
         */
        const val DEFAULT_VALUE = 0
    }
}
