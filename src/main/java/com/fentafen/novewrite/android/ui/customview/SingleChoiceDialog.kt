/*
 * Lets the user pick one entry from a list of strings and reports the pick through the fragment
 * manager. newInstance stores the title, items, starting index and request key in arguments.
 * onCreateView reads them, fills a RecyclerView through the inner adapter, and wires Cancel and
 * Save. The adapter and the dialog share selectedIndex: tapping a row writes it and rebinds every
 * row, and Save sends it as a fragment result under the request key.
 */
package com.fentafen.novewrite.android.ui.customview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.android.databinding.DialogSettingBinding
import com.fentafen.novewrite.android.databinding.ListItemSingleChoiceBinding
import com.fentafen.novewrite.android.ext.dp
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SingleChoiceDialog : DialogFragment() {

    private val mainViewModel: MainAppViewModel by activityViewModel()

    /**
     * Lazy so the arguments are read only on first use, after the fragment has them; the item
     * array is required, and a missing one throws.
     */
    private val choiceItems by lazy { requireArguments().getStringArray("ChoiceItems")!! }

    /**
     * Index of the checked row. It is not range-checked, so a value outside the items leaves no
     * row checked.
     */
    private var selectedIndex: Int = 0

    companion object {

        fun newInstance(
            title: String?,
            items: Array<String>,
            selectedIndex: Int,
            requestKey: String?
        ) = SingleChoiceDialog().apply {
            val bundle = Bundle().also {
                it.putString("KeyTitle", title)
                it.putStringArray("ChoiceItems", items)
                it.putInt("Default", selectedIndex)
                it.putString("requestKey", requestKey)
            }
            arguments = bundle
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setTitle("My Custom Dialog")
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reread on each view creation, so the selection starts from the caller's index rather
        // than from an earlier tap.
        selectedIndex = requireArguments().getInt("Default")
        val binding = DialogSettingBinding.inflate(inflater, container, false)
        mainViewModel.primaryColor.also {
            binding.tvLabel.setBackgroundColor(it)
        }
        binding.tvLabel.text = requireArguments().getString("KeyTitle")
        binding.rvList.let { v ->
            v.layoutManager = LinearLayoutManager(requireContext())
            v.adapter = ChoiceItemAdapter()
        }
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnSave.setOnClickListener {
            // requestKey must have been non-null in newInstance, or Save throws here.
            val key = requireArguments().getString("requestKey")!!
            // The listener receives "re" as true and the chosen index; for example, picking the
            // third row yields selectedIndex 2. Cancel sends no result at all.
            parentFragmentManager.setFragmentResult(
                key,
                bundleOf(
                    "re" to true,
                    "selectedIndex" to selectedIndex
                )
            )
            dismiss()
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            minOf(resources.displayMetrics.widthPixels - 32.dp, 360.dp),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    // 親の ThemeFragment のテーマをダイアログのビューに適用する
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? ThemeFragment)?.calcNeedApplyViews(view as ViewGroup)
    }

    // 内部クラスとして切り出すことでクラス引数を受け取る

    inner class ChoiceItemAdapter : RecyclerView.Adapter<ChoiceItemAdapter.Holder>() {

        private val layoutInflater = LayoutInflater.from(requireContext())

        inner class Holder(val binding: ListItemSingleChoiceBinding) :
            RecyclerView.ViewHolder(binding.root)

        //ViewHolderが生成されたときの処理
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding =
                ListItemSingleChoiceBinding.inflate(layoutInflater, parent, false)
            return Holder(binding)
        }

        //アイテムのViewとデータをバインド(紐づけ)
        override fun onBindViewHolder(holder: Holder, position: Int) {
            with(holder.binding) {
                rbChk.isChecked = selectedIndex == position
                tvTitle.text = choiceItems[position]

                (parentFragment as ThemeFragment).calcNeedApplyViews(root as ViewGroup)

                root.setOnClickListener {
                    // The holder's current position is read at click time, not the bound position,
                    // since a holder can later be rebound to another row.
                    selectedIndex = holder.bindingAdapterPosition
                    // A full refresh rebinds every row, so the previously checked radio button is
                    // cleared as the new one is checked.
                    this@ChoiceItemAdapter.notifyDataSetChanged()
                }
            }
        }

        override fun getItemCount() = choiceItems.size
    }


}
