/*
 * Shows a titled dialog that holds only a list of strings, and reports the tapped row back through
 * the fragment result API. newInstance packs the title, items, request key and option id into the
 * arguments. onCreateView reads them, hides the save and cancel buttons and installs
 * ChoiceItemAdapter. Each row's click posts the option id and the row position under the request
 * key, then dismisses. onStart sizes the window once it exists.
 */
package com.fentafen.novewrite.android.ui.customview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.android.databinding.DialogSettingBinding
import com.fentafen.novewrite.android.databinding.ListItemSingleChoiceBinding
import com.fentafen.novewrite.android.ext.dp
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SingleSelectDialog : DialogFragment() {

    private val viewModel by activityViewModel<MainAppViewModel>() // ActivityとViewModelを共有

    /**
     * Read lazily from the arguments, so the arguments must be set before first use; a missing
     * array gives zero rows instead of an exception.
     */
    private val choiceItems: Array<String> by lazy {
        requireArguments().getStringArray("ChoiceItems") ?: emptyArray()
    }

    /**
     * Overwritten from the "Default" argument every time the view is created, and newInstance
     * always stores that as 0.
     */
    var selectedIndex = 0

    companion object {

        fun newInstance(title: String?, choiceItems: Array<String>?, requestKey: String?, optionId: Long?): SingleSelectDialog {

            val args = Bundle().apply {
                putString("KeyTitle", title)
                putStringArray("ChoiceItems", choiceItems)
                putInt("Default", 0)
                putString("requestKey", requestKey)
                // A null optionId is stored as -1L, so the result receiver gets -1 under
                // "option_id" rather than an absent value.
                putLong("option_id", optionId ?: -1L)
            }

            return SingleSelectDialog().also {
                it.arguments = args
            }
        }
    }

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

        selectedIndex = requireArguments().getInt("Default")

        // The title label takes the activity-scoped primaryColor. Both action buttons are hidden,
        // so a row tap is the only way this dialog hands back a choice.
        val binding = DialogSettingBinding.inflate(inflater, container, false).apply {
            tvLabel.setBackgroundColor(viewModel.primaryColor)
            tvLabel.text = requireArguments().getString("KeyTitle")
            val adapter = ChoiceItemAdapter()
            val layoutManager = LinearLayoutManager(requireContext())
            rvList.layoutManager = layoutManager
            rvList.adapter = adapter

            btnCancel.visibility = View.GONE
            btnSave.visibility = View.GONE
        }

        return binding.root
    }

    override fun onStart() {

        super.onStart()

        dialog?.window?.apply {

            // Sized in onStart because the dialog window is available by then. The width is the
            // screen width minus 32.dp, capped at 360.dp, and the height wraps the list.
            setLayout(
                minOf(resources.displayMetrics.widthPixels - 32.dp, 360.dp),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The safe cast applies theming only when the parent is a ThemeFragment, whereas
        // onBindViewHolder requires a ThemeFragment parent.
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? ThemeFragment)?.calcNeedApplyViews(view as ViewGroup)
    }

    inner class ChoiceItemAdapter() : RecyclerView.Adapter<ChoiceItemAdapter.Holder>() {

        /**
         * Built from requireContext(), so the adapter must be created while the fragment is
         * attached, as onCreateView does.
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
                ListItemSingleChoiceBinding.inflate(inflater, parent, false)

            return Holder(binding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {

            holder.binding.apply {

                // The radio button is hidden, so rows act as plain tap targets with no checked
                // state. Every bind also rethemes the row through the parent ThemeFragment.
                rbChk.visibility = View.GONE
                tvTitle.text = choiceItems[position]

                (parentFragment as ThemeFragment).calcNeedApplyViews(root as ViewGroup)

                // The position is read at click time through bindingAdapterPosition rather than
                // the bound position, so it stays right after list changes and is NO_POSITION (-1)
                // once the row is unbound. With no "requestKey" argument, the handler returns
                // early: it posts nothing and leaves the dialog open.
                root.setOnClickListener {
                    setFragmentResult(requireArguments().getString("requestKey") ?: return@setOnClickListener,
                        bundleOf(
                            "option_id" to requireArguments().getLong("option_id"),
                            "selectedIndex" to holder.bindingAdapterPosition
                        )
                    )
                    // Runs only after the result has been posted.
                    dismiss()
                }

            }

        }

        inner class Holder(val binding: ListItemSingleChoiceBinding) : RecyclerView.ViewHolder(binding.root)

    }

}
