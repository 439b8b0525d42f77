/*
 * Shows the stored text templates in a bottom sheet grid, with add, edit and delete buttons on the
 * rows. onCreateView builds a staggered grid whose column count follows the screen width, then
 * collects the use case's template flow to fill ItemAdapter or show the empty view. The adapter
 * keeps position 0 for an add button and shifts templates down by one. selectItemTask stamps a
 * template's latestUse, saves it, posts its label under the "TemplateSelect" result key and closes
 * the sheet. Delete confirmations arrive through onSimpleDialogResult.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.editor.TemplateAddClickListener
import app.editor.TemplateItemClickListener
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.BottomSheetTemplateSelectBinding
import com.fentafen.novewrite.android.databinding.ListItemTemplateTextBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.customview.SpacesItemDecoration
import com.fentafen.novewrite.model.TemplateText
import com.fentafen.novewrite.usecase.TemplateTextUseCase
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import org.koin.android.ext.android.inject

class TemplateSelectFragment : BottomSheetDialogFragment(), SimpleDialog.ResultListener {
    companion object {
        /**
         * Key under which selectItemTask puts the chosen template's label in the "TemplateSelect"
         * result bundle.
         */
        const val EXTRA_TEXT = "text"
    }

    lateinit var binding: BottomSheetTemplateSelectBinding
    private val useCase: TemplateTextUseCase by inject()

    /**
     * Read in a property initializer, so the injected use case is resolved as soon as the fragment
     * is constructed, not on first use.
     */
    private val templateFlow = useCase.getAllTemplateAsFlow()
    private val itemAdapter: ItemAdapter by lazy { ReformatAction(this, 1).invoke() as ItemAdapter }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetTemplateSelectBinding.inflate(
            inflater, container, false
        )

        //region Setup recycler view
        val recyclerView = binding.recyclerView
        // Column count is the screen width in pixels divided by dpToPx of 160. For example, a 1080
        // px wide screen where 160 dp is 420 px gives 1080 / 420 = 2 columns, because integer
        // division drops the remainder.
        val spanCount: Int = resources.displayMetrics.widthPixels / 160.dpToPx()
        val gridLayoutManager = StaggeredGridLayoutManager(
            spanCount, StaggeredGridLayoutManager.VERTICAL
        )
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = itemAdapter
        val spacingPx = 8.dpToPx()
        // Takes the same spanCount as the layout manager so the spacing matches the column layout.
        val decoration = SpacesItemDecoration(spacingPx, spanCount)
        recyclerView.addItemDecoration(decoration)
        //endregion

        //region Update data
        viewLifecycleOwner.launchRepeating {
            templateFlow.collect { templates ->
                if (templates.isEmpty()) {
                    binding.recyclerView.visibility = View.GONE
                    binding.emptyView.visibility = View.VISIBLE
                } else {
                    itemAdapter.items = templates
                    // The whole list is replaced at once, so every row is rebound rather than
                    // diffed.
                    itemAdapter.notifyDataSetChanged()

                    binding.recyclerView.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.GONE
                }
            }
        }
        //endregion

        //region Attach listener
        binding.btnAdd.setOnClickListener(TemplateAddClickListener(this, 0))
        // The listener is tied to this fragment's lifecycle, so results from child dialogs are
        // delivered only while it is at least started.
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_EDIT_TEMPLATE",
            this,
            FragmentResultHandler(this, 1)
        )
        //endregion

        return binding.root
    }

    /**
     * Saves what the template dialog returned: id -1 is a new template, any other id the edited
     * one.
     */
    suspend fun onCreateViewTask(requestCode: Long, fragment: TemplateSelectFragment, name: String?) {
        // An id of -1 marks a new template. Any other id must belong to an item already in the
        // adapter, or the non-null assertion throws.
        if (requestCode != -1L) {
            val template = fragment.itemAdapter.items.firstOrNull { it.id == requestCode }!!
            val newTemplate = template.copy(
                label = name ?: ""
            )
            useCase.save(newTemplate)
        } else {
            val newTemplate = TemplateText(
                label = name ?: "",
                latestUse = Clock.System.now().toEpochMilliseconds()
            )
            useCase.save(newTemplate)
        }
    }

    suspend fun selectItemTask(fragment: TemplateSelectFragment, template: TemplateText) {
        useCase.save(
            template.copy(
                latestUse = System.currentTimeMillis()
            )
        )
        // The result is posted before dismiss so the listener gets the label even though the sheet
        // closes straight away. It carries the label of the template as passed in, not of the
        // saved copy.
        fragment.setFragmentResult(
            "TemplateSelect", bundleOf(
                EXTRA_TEXT to template.label
            )
        )
        fragment.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Always removes at index 0 until the count is zero, because each removal shifts the
        // remaining decorations down.
        while (binding.recyclerView.itemDecorationCount > 0) {
            binding.recyclerView.removeItemDecorationAt(0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws unless this sheet is shown as a child of a ThemeFragment. The Holder init depends
        // on the same condition.
        val fragment = parentFragment
        (fragment as ThemeFragment).calcNeedApplyViews(view as ViewGroup)
    }

    override fun onSimpleDialogResult(key: String, result: SimpleDialog.Result) {
        when (key) {
            "delete" -> {
                if (result is SimpleDialog.Result.POSITIVE) {
                    // The lookup and the delete wait until the fragment is started, so the work is
                    // held back while it is stopped.
                    lifecycleScope.launchWhenStarted {
                        val templateId =
                            result.bundle!!.getLong("id")
                        val template: TemplateText? = useCase.getTemplaterById(templateId)
                        if (template != null) {
                            // A template without a syncId is removed outright. One that has a
                            // syncId is kept and saved again with statusFlag set to 2.
                            if (template.syncId == null)
                                useCase.deleteTemplate(template.id)
                            else
                                useCase.save(template.copy(
                                    statusFlag = 2L
                                ))
                        }
                    }
                }
            }
        }
    }

    internal inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.Holder>() {
        var items: List<TemplateText> = emptyList()

        // The first position holds the add button
        override fun getItemCount(): Int {
            // With 3 templates this gives 4 rows, and position 2 shows items[1].
            return items.size + 1
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            with(holder.binding) {
                when (position) {
                    0 -> {
                        // Holders are recycled, so the add row must clear the background and root
                        // click listener a template row may have set.
                        this.btnAdd.visibility = View.VISIBLE
                        this.itemViews.visibility = View.GONE
                        this.root.setBackgroundResource(0)
                        this.btnAdd.setOnClickListener(TemplateAddClickListener(this@TemplateSelectFragment, 1))
                        this.root.setOnClickListener(null)
                    }
                    else -> {
                        //region setup background and visibility
                        this.root.setBackgroundResource(R.drawable.bg_empty_area)
                        this.btnAdd.visibility = View.GONE
                        this.itemViews.visibility = View.VISIBLE
                        //endregion
                        val template = items[position - 1]
                        //region setup content
                        tvContent.text = template.label
                        //endregion

                        btnDelete.setOnClickListener(TemplateItemClickListener(this@TemplateSelectFragment, template, 1))
                        btnEdit.setOnClickListener(TemplateItemClickListener(this@TemplateSelectFragment, template, 0))
                        // The root, edit and delete buttons each get their own listener built from
                        // this row's template, so a rebind replaces all three.
                        this.root.setOnClickListener(TemplateClickListener(this@TemplateSelectFragment, template))
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): Holder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ListItemTemplateTextBinding.inflate(
                inflater, parent, false
            )
            return Holder(binding)
        }

        inner class Holder(
            val binding: ListItemTemplateTextBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Runs once per created holder, not on each bind.
             */
            init {
                (parentFragment as ThemeFragment).calcNeedApplyViews(binding.root as ViewGroup)
            }
        }
    }
}
