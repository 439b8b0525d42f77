/*
 * Shows a titled list of strings from the arguments in a dialog and lets the user toggle any
 * number of them, keeping the chosen row positions in selectedItems. onCreateView seeds that
 * selection from the "Default" int array, binds the list through the inner adapter, and hands the
 * cancel and save buttons to MultiChoiceDialogButtonListener with codes 0 and 1. The adapter reads
 * items and selectedItems straight from the outer dialog, so both must be ready before any row
 * binds.
 */
package com.fentafen.novewrite.android.ui.customview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.android.databinding.DialogSettingBinding
import com.fentafen.novewrite.android.databinding.ListItemMultiChoiceBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import ui.dialog.MultiChoiceDialogButtonListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class MultiChoiceDialog: DialogFragment() {

    /**
     * Holds row positions, not item strings; onCreateView replaces it with a fresh list each time,
     * so a rebuilt view starts again from the "Default" argument.
     */
    lateinit var selectedItems: ArrayList<Int>

    private val mainViewModel: MainAppViewModel by activityViewModel()

    /**
     * Read once from the "KeyList" string array argument; the non-null cast throws if that
     * argument is absent.
     */
    private val items by lazy {
        (requireArguments().getStringArray("KeyList") as Array<String>)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setTitle("My Custom Dialog")
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        selectedItems = arrayListOf()
        // The !! makes "Default" a required argument; for example [0, 2] starts with the first and
        // third rows marked.
        selectedItems.addAll(requireArguments().getIntArray("Default")!!.toList())

        val multiDialog = DialogSettingBinding.inflate(inflater, container, false)
        val skin = mainViewModel.primaryColor

        // The header takes the activity's primary colour as its background.
        multiDialog.tvLabel.setBackgroundColor(skin)
        multiDialog.tvLabel.text = requireArguments().getString("KeyTitle")

        val adapter = ChoiceItemAdapter()
        multiDialog.rvList.layoutManager = LinearLayoutManager(requireContext())
        multiDialog.rvList.adapter = adapter

        multiDialog.btnCancel.setOnClickListener(
            MultiChoiceDialogButtonListener(this, 0)
        )
        multiDialog.btnSave.setOnClickListener(
            MultiChoiceDialogButtonListener(this, 1)
        )

        return multiDialog.root
    }

    override fun onStart() {
        super.onStart()

        // Screen width minus a 32dp margin, capped at 360dp
        val dialogWidth = (resources.displayMetrics.widthPixels - 32.dpToPx())
            .coerceAtMost(360.dpToPx())

        // On a 1080px-wide screen at density 3, 1080 - 96 = 984px, below the 1080px cap, so the
        // dialog is 984px wide and its height follows the content.
        dialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (parentFragment as? ThemeFragment)?.calcNeedApplyViews(view as ViewGroup)
    }

    /**
     * Each row shows items[position] with a tick whose visibility reflects whether that position
     * is in selectedItems.
     */
    inner class ChoiceItemAdapter: RecyclerView.Adapter<ChoiceItemAdapter.Holder>() {

        private val inflater = LayoutInflater.from(requireContext())

        inner class Holder(val binding: ListItemMultiChoiceBinding): RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(ListItemMultiChoiceBinding.inflate(inflater, parent, false))
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Like onViewCreated, binding a row skips theming when the parent fragment is not a
         * ThemeFragment.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            // INVISIBLE rather than GONE keeps the tick's space, so marked and unmarked rows stay
            // aligned.
            holder.binding.rbChk.visibility = if (selectedItems.contains(position)) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            holder.binding.tvTitle.text = items[position]

            (parentFragment as? ThemeFragment)?.calcNeedApplyViews(holder.binding.root as ViewGroup)
            holder.binding.root.setOnClickListener {
                // A tap toggles the row's position in the selection.
                val index = holder.bindingAdapterPosition
                if (selectedItems.contains(index)) selectedItems.remove(index) else selectedItems.add(index)
                // Rebinding just this row redraws its tick from the updated selection.
                notifyItemChanged(index)
            }
        }
    }

    companion object
}
