/*
 * Shows a dialog listing Information entries from the activity-scoped MainAppViewModel.
 * onCreateView inflates the layout, tints the title bar with the view model's primaryColor, wires
 * the close button and feeds syncResultFlow into the inner ItemAdapter. onStart then sizes the
 * dialog window. Rows render each message as HTML with tappable links. The dialog view and each
 * new row view are passed to the parent fragment for theming when that parent is a ThemeFragment.
 */
package com.fentafen.novewrite.android.ui.novels.list

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.DialogInformationBinding
import com.fentafen.novewrite.android.databinding.ListItemInformationBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SpacesItemDecoration
import com.fentafen.novewrite.model.Information
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class InformationDialog : DialogFragment(){
    private val viewModel by activityViewModel<MainAppViewModel>()
    private lateinit var binding: DialogInformationBinding
    private lateinit var adapter: ItemAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setTitle("My Custom Dialog")
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_information, container, false)

        binding.titleBar.setBackgroundColor(viewModel.primaryColor)

        binding.closeButton.setOnClickListener { dismiss() }

        adapter = ItemAdapter()

        binding.recyclerView.addItemDecoration(SpacesItemDecoration(8.dpToPx(), 1))
        binding.recyclerView.adapter = adapter

        // Collection runs against viewLifecycleOwner. Each value from syncResultFlow replaces the
        // whole list and redraws every row, with no per-item diffing.
        viewLifecycleOwner.launchRepeating {
            viewModel.syncResultFlow.collect {
                adapter.items = it
                adapter.notifyDataSetChanged()
            }
        }



        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Width is the smaller of the screen width less 16.dpToPx() and 380.dpToPx(). If dpToPx
        // gave 3 px per unit, a 1080 px screen gets min(1032, 1140) = 1032, and wider screens stop
        // at the cap. Height wraps the content. By onStart the dialog has been created, so its
        // window can be sized; the safe calls skip this when there is no window.
        dialog?.window?.setLayout(minOf(resources.displayMetrics.widthPixels - 16.dpToPx(), 380.dpToPx()), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? ThemeFragment)?.calcNeedApplyViews(view as ViewGroup)

    }



    inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.Holder>() {
        /**
         * requireContext() is read when the adapter is built, so the adapter must be created while
         * the fragment is attached, as it is in onCreateView.
         */
        private val inflater = LayoutInflater.from(requireContext())
        var items = emptyList<Information>()


        override fun getItemCount() = items.size
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val u = holder.binding

            //各項目
            u.tvTitle.text = items[position].title
            u.tvDate.text = items[position].date
            // FROM_HTML_MODE_LEGACY parses the message as HTML, and LinkMovementMethod lets the
            // links in it respond to taps.
            u.tvMessage.text = HtmlCompat.fromHtml(items[position].message, HtmlCompat.FROM_HTML_MODE_LEGACY)
            u.tvMessage.movementMethod = LinkMovementMethod.getInstance()
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = DataBindingUtil.inflate<ListItemInformationBinding>(
                inflater,
                R.layout.list_item_information,
                parent,
                false
            )
            return Holder(binding)
        }
        inner class Holder(val binding: ListItemInformationBinding) : RecyclerView.ViewHolder(binding.root){
            /**
             * Theming runs once for each created row view, not on each rebind. It is skipped when
             * the parent is not a ThemeFragment.
             */
            init {
                (parentFragment as? ThemeFragment)?.calcNeedApplyViews(binding.root as ViewGroup)

            }
        }
    }
}
