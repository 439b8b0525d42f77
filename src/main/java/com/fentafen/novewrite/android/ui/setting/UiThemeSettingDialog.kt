/*
 * Shows a dialog with a grid of theme colour sets and marks the theme currently held by the
 * activity-scoped view model. `onCreateView` first copies that theme into `currentSelectTheme`. It
 * then builds the grid using the column count from `calculateGridLayout`, and `onStart` later
 * sizes the window with the width from the same calculation. The cancel and save buttons get
 * `UiThemeDialogClickListener` with selector 0 and 1. Each cell's select button gets
 * `UiThemeAdapterClickListener` with its position and the adapter. After the view exists, a parent
 * `ThemeFragment`, if there is one, applies its theme to the dialog's views.
 */
package com.fentafen.novewrite.android.ui.setting

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.setting.listeners.UiThemeAdapterClickListener
import app.setting.listeners.UiThemeDialogClickListener
import com.fentafen.novewrite.android.databinding.DialogSettingBinding
import com.fentafen.novewrite.android.databinding.ListItemUiThemeSettingBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SpacesItemDecoration
import com.fentafen.novewrite.model.UiTheme
import com.fentafen.novewrite.model.UiThemeColor
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class UiThemeSettingDialog : DialogFragment() {

    /**
     * Must be set before the adapter binds, because `onBindViewHolder` reads its `themeIndex`;
     * `onCreateView` sets it before creating the adapter.
     */
    lateinit var currentSelectTheme: UiTheme
    val viewModel: MainAppViewModel by activityViewModel()

    /**
     * Returns the column count and the dialog width in pixels. Each column is one card plus its
     * horizontal margin. For example, with `itemWidth` 246 px and screen width 1080 px, the loop
     * stops at 5 (1230 ≥ 1080) and steps back to 4. That gives 4 columns and a width of 984 px.
     */
    private fun calculateGridLayout(): Pair<Int, Int> {
        val displayMetrics = resources.displayMetrics
        val deviceWidth = displayMetrics.widthPixels

        val cardWidth = 50.dpToPx()
        val horizontalMargin = 32.dpToPx()
        val itemWidth = horizontalMargin + cardWidth

        // 画面幅未満に収まる列数を求める
        var possibleSpanCount = 1
        // Stops at the first count whose total width reaches or passes the screen width.
        while (possibleSpanCount * itemWidth < deviceWidth) {
            possibleSpanCount++
        }
        // Steps back to the last count that fitted strictly inside the screen width.
        possibleSpanCount--

        val spanCount = possibleSpanCount.coerceAtMost(6)  // 最大6列に制限

        // The width is an exact multiple of the item width, so the window fits the chosen columns.
        val dialogWidth = itemWidth * spanCount

        return Pair(spanCount, dialogWidth)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setTitle("My Custom Dialog")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        currentSelectTheme = viewModel.uiThemeFlow.value
        val binding = DialogSettingBinding.inflate(inflater, container, false)

        val bgColor = viewModel.getThemeColor()
        binding.tvLabel.apply {
            setBackgroundColor(bgColor)
            text = "テーマカラー設定"
        }

        val spacing = 8.dpToPx()
        // The spacing decoration and the layout manager use the same column count, so the spacing
        // lines up with the grid.
        val columns = calculateGridLayout().first
        binding.rvList.addItemDecoration(
            SpacesItemDecoration(spacing, columns)
        )

        binding.rvList.layoutManager = GridLayoutManager(requireContext(), calculateGridLayout().first)

        binding.rvList.adapter = UiThemeAdapter()

        binding.btnCancel.setOnClickListener(UiThemeDialogClickListener(this, 0))
        binding.btnSave.setOnClickListener(UiThemeDialogClickListener(this, 1))

        return binding.root
    }

    /**
     * An inner class, so it can read `currentSelectTheme` and the dialog's context.
     */
    inner class UiThemeAdapter : RecyclerView.Adapter<UiThemeAdapter.Holder>() {
        private val colors = UiThemeColor.getThemeColorSets()
        /**
         * Created when the adapter is built in `onCreateView`, while the fragment has a context.
         */
        private val inflater = LayoutInflater.from(requireContext())

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = ListItemUiThemeSettingBinding.inflate(inflater, parent, false)
            return Holder(binding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.apply {
                this.themeCurrentPrimary.apply {

                    // `toInt()` converts the colour value, because `ColorStateList.valueOf` takes
                    // an Int colour.
                    backgroundTintList = ColorStateList.valueOf(colors[position].primaryColor.toInt())
                }
                this.themeCurrentAccent.apply {
                    backgroundTintList = ColorStateList.valueOf(colors[position].accentColor.toInt())
                }
                this.themeSelected.apply {
                    // Only the cell whose position equals the theme index is marked, so list
                    // positions and theme indexes must match.
                    isSelected = position == currentSelectTheme.themeIndex
                }

                this.btnSelect.setOnClickListener(UiThemeAdapterClickListener(this@UiThemeSettingDialog, position, this@UiThemeAdapter))
            }
        }

        override fun getItemCount(): Int = colors.size

        inner class Holder(val binding: ListItemUiThemeSettingBinding) : RecyclerView.ViewHolder(binding.root)
    }

    override fun onStart() {
        super.onStart()

        // Clearing the window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(null)

        // Width comes from the grid calculation; height wraps the content.
        dialog?.window?.setLayout(calculateGridLayout().second, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * With `as?`, a dialog whose parent is not a `ThemeFragment` gets no theme applied.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ダイアログのコンテンツビューにテーマを適用する。
        (parentFragment as? ThemeFragment)?.calcNeedApplyViews(view as ViewGroup)
    }
}
