/*
 * Shows a list of sort keys plus two direction toggles, with the current key and direction decoded
 * from one packed integer argument. newInstance stores that integer, the item labels and the fixed
 * request key "sort". Lazy properties split the integer into sortIndex and ascendingFlag.
 * onCreateView builds the binding, installs ChoiceItemAdapter, draws the starting toggle state
 * through updateSortOrder and wires the two toggles to SortSelectDialogToggleListener. Row taps go
 * to ActionClickListener. binding must be assigned before updateSortOrder runs.
 */
package com.fentafen.novewrite.android.ui.customview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.DialogSortSelectBinding
import com.fentafen.novewrite.android.databinding.ListItemSortTypeBinding
import com.fentafen.novewrite.android.ext.dp
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import app.dialog.ActionClickListener
import ui.dialog.SortSelectDialogToggleListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SortSelectDialog() : DialogFragment() {

    private val viewModel by activityViewModel<MainAppViewModel>()

    /**
     * Assigned in onCreateView. updateSortOrder reads it, so calling that method before the view
     * exists throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogSortSelectBinding

    companion object {

        fun newInstance(defaultIndex: Int, choiceItems: Array<String>?): SortSelectDialog {

            return SortSelectDialog().also {

                it.arguments = Bundle().apply {
                    // "default" packs the key and the direction as index*2 + bit, where an even
                    // value means ascendingFlag is true. For example, 5 gives sortIndex 2 with
                    // ascendingFlag false, and 4 gives sortIndex 2 with ascendingFlag true.
                    putInt("default", defaultIndex)
                    putStringArray("ChoiceItems", choiceItems)
                    // Every instance uses this same request key; callers cannot choose another.
                    putString("requestKey", "sort")
                }

            }
        }
    }

    private val choiceItems: Array<String> by lazy {
        requireArguments().getStringArray("ChoiceItems") ?: emptyArray()
    }

    /**
     * A missing "default" reads as 0, which decodes to sortIndex 0 with ascendingFlag true.
     */
    val defaultIndex by lazy { requireArguments().getInt("default") }

    /**
     * Kotlin's % keeps the dividend's sign, so -1 gives -1 and ascendingFlag false.
     */
    private val ascendingFlag: Boolean by lazy { defaultIndex % 2 == 0 }

    /**
     * Integer division truncates toward zero, so 7 gives 3 and -1 gives 0.
     */
    val sortIndex: Int by lazy { defaultIndex / 2 }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setTitle("My Custom Dialog")

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Stored in the field before the apply block because updateSortOrder, called inside that
        // block, reads the field rather than the apply receiver.
        binding = DialogSortSelectBinding.inflate(inflater, container, false)

        binding.apply {

            llHeader.setBackgroundColor(viewModel.primaryColor)

            val adapter = ChoiceItemAdapter()
            val layoutManager = LinearLayoutManager(requireContext())
            rvList.layoutManager = layoutManager
            rvList.adapter = adapter

            // Draws the starting toggle state from the decoded flag: an even default highlights
            // ivDesc, and an odd one highlights ivAsc.
            updateSortOrder(ascendingFlag)

            // Each posts the preselected row with the new direction.
            ivAsc.setOnClickListener(SortSelectDialogToggleListener(this@SortSelectDialog, 0))
            // The listeners differ only in the integer passed, 0 for ivAsc and 1 for ivDesc; both
            // hold this dialog.
            ivDesc.setOnClickListener(SortSelectDialogToggleListener(this@SortSelectDialog, 1))

        }

        return binding.root
    }

    override fun onStart() {

        super.onStart()

        dialog?.window?.apply {

            // Same sizing as SingleSelectDialog: the screen width minus 32.dp, at most 360.dp,
            // with wrapped height.
            setLayout(
                minOf(resources.displayMetrics.widthPixels - 32.dp, 360.dp),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The safe cast skips theming when the parent is not a ThemeFragment.
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? ThemeFragment)?.calcNeedApplyViews(view as ViewGroup)
    }

    /**
     * When true, ivDesc gets the viewModel.getAccentColor() color and the syojun_w image, while ivAsc
     * gets tertiarySectionBackground and kojun_g. When false, the two are swapped.
     */
    fun updateSortOrder(isSelenceSortSelect: Boolean) {
        // The selection the toggle listener reads follows the highlight.
        binding.ivDesc.isSelected = isSelenceSortSelect
        binding.ivAsc.isSelected = !isSelenceSortSelect

        // Each branch sets the background and the image of both toggles, so a call fully replaces
        // whatever state the previous call drew.
        if (isSelenceSortSelect) {

            binding.ivDesc.setBackgroundColor(viewModel.getAccentColor())
            binding.ivAsc.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tertiarySectionBackground))

            binding.ivDesc.setImageResource(R.drawable.syojun_w)
            binding.ivAsc.setImageResource(R.drawable.kojun_g)

        } else {

            binding.ivAsc.setBackgroundColor(viewModel.getAccentColor())
            binding.ivDesc.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tertiarySectionBackground))

            binding.ivDesc.setImageResource(R.drawable.syojun_g)
            binding.ivAsc.setImageResource(R.drawable.kojun_w)

        }

    }

    inner class ChoiceItemAdapter() : RecyclerView.Adapter<ChoiceItemAdapter.Holder>() {

        /**
         * Needs an attached fragment, which holds because the adapter is created in onCreateView.
         */
        private val inflater = LayoutInflater.from(requireContext())

        override fun getItemCount(): Int {
            return choiceItems.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): Holder {

            val binding =
                ListItemSortTypeBinding.inflate(inflater, parent, false)

            return Holder(binding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {

            holder.binding.apply {

                tvTitle.text = choiceItems[position]

                (parentFragment as ThemeFragment).calcNeedApplyViews(root as ViewGroup)

                // Even positions get primaryBackground and odd ones secondaryBackground. Both
                // branches assign a value because a recycled holder keeps the previous row's
                // background.
                if(position%2 == 0) {
                    root.setBackgroundResource(R.color.primaryBackground)
                } else {
                    root.setBackgroundResource(R.color.secondaryBackground)
                }

                // Only the row matching the decoded sortIndex shows the check mark.
                ivCheck.visibility = if(sortIndex == position) View.VISIBLE else View.GONE

                // A fresh listener is attached on every bind with this dialog and this holder,
                // replacing the one from the holder's earlier row.
                root.setOnClickListener(ActionClickListener(19, this@SortSelectDialog, holder))

            }

        }

        inner class Holder(val binding: ListItemSortTypeBinding) : RecyclerView.ViewHolder(binding.root)

    }

}
