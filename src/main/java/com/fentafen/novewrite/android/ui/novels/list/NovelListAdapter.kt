package com.fentafen.novewrite.android.ui.novels.list

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.ListItemNovelBinding
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.NovelListDisplaySetting
import com.fentafen.novewrite.model.SiteType
import java.util.Date

class NovelListAdapter(
    private val context: Context,
    private val applyTheme: (ViewGroup) -> Unit,
    private val openEdit: (Novel) -> Unit,
    private val delete: (Novel) -> Unit,
    private val markComplete: (Novel) -> Unit,
    private val openMenu: (View, Novel) -> Unit,
    private val copy: (Novel) -> Unit,
    private val openDetail: (Novel) -> Unit,
    var displaySetting: NovelListDisplaySetting
) : RecyclerView.Adapter<NovelListAdapter.Holder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Assigning this list does not notify the RecyclerView, so the caller must do that.
     */
    var novels: List<Novel> = emptyList()

    override fun getItemCount(): Int = novels.size

    override fun onBindViewHolder(holder: Holder, position: Int) {

        // Holders are recycled, so every visibility below is set in both branches.
        holder.binding.let { u ->
            val v = u.root as ViewGroup
            applyTheme(v)

            val novel = novels[position]
            u.titleText.text = novel.title

            // This throws when siteTypeId matches no SiteType, so every novel shown must carry a
            // known site type id.
            val siteType = SiteType.findById(novel.siteTypeId)!!

            u.siteTypeText.text = siteType.name

            val isCompleted = novel.isComplete
            u.completeButton.text = if (isCompleted) "未完結に戻す" else "完結"

            // The ruby and sasie markers need both the site type's own flag and showSiteType.
            if (siteType.trailingSpace && displaySetting.showSiteType){
                val rubyFormat = String.format(siteType.rubyFormat,"ルビ","ルビ")
                u.rubyText.text = rubyFormat
                u.rubyText.visibility = View.VISIBLE

            }else{
                u.rubyText.visibility = View.GONE
            }

            if (siteType.leadingSpace && displaySetting.showSiteType){
                u.sasieText.visibility = View.VISIBLE
            }else{
                u.sasieText.visibility = View.GONE
            }

            if (displaySetting.showSiteType){
                u.siteTypeText.visibility = View.VISIBLE
            }else{
                u.siteTypeText.visibility = View.GONE
            }

            if (displaySetting.showTitle){
                u.titleText.visibility = View.VISIBLE
            }else{
                u.titleText.visibility = View.GONE
            }

            // Compact mode swaps the inline buttons for a single menu button.
            if (displaySetting.compactMode){
                u.menuAreaGroup.visibility = View.GONE
                u.menuButton.visibility = View.VISIBLE
            }else{
                u.menuAreaGroup.visibility = View.VISIBLE
                u.menuButton.visibility = View.GONE
            }

            if (displaySetting.compactMode || displaySetting.showTitle){
                u.borderView.visibility = View.VISIBLE
            }else{
                u.borderView.visibility = View.GONE
            }

            if (displaySetting.showUpdateFlow){
                u.updateFlow.visibility = View.VISIBLE
            }else{
                u.updateFlow.visibility = View.GONE
            }
            if (displaySetting.showCreateFlow){
                u.createFlow.visibility = View.VISIBLE
            }else{
                u.createFlow.visibility = View.GONE
            }

            // This block has the final say on borderView, overriding the check above. In compact
            // mode it shows only when the site type or a date line is shown. Otherwise it always
            // shows.
            if (displaySetting.compactMode){
                if (displaySetting.showSiteType || displaySetting.showCreateFlow || displaySetting.showUpdateFlow){
                    u.borderView.visibility = View.VISIBLE
                }else{
                    u.borderView.visibility = View.GONE
                }
            }else{
                u.borderView.visibility = View.VISIBLE
            }

            // 更新日
            u.updateText.text = DateFormat.getDateFormat(context).format(Date(novel.updatedAt))
            //作成日
            u.createText.text = DateFormat.getDateFormat(context).format(Date(novel.createdAt))

            // The completed icon sits with the title, so it is hidden whenever the title is.
            if (isCompleted && displaySetting.showTitle) {
                u.completedIcon.visibility = View.VISIBLE
            } else {
                u.completedIcon.visibility = View.GONE
            }

            // Listeners are reassigned on each bind so they capture this row's novel and not one
            // bound earlier to the same holder.
            u.menuButton.setOnClickListener { openMenu(it, novel) }
            u.editButton.setOnClickListener { openEdit(novel) }
            u.deleteButton.setOnClickListener { delete(novel) }
            u.copyButton.setOnClickListener { copy(novel) }
            u.completeButton.setOnClickListener { markComplete(novel) }
            u.root.setOnClickListener { openDetail(novel) }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Databindingを使用する場合はinflate方法が変わります
        val binding = DataBindingUtil.inflate<ListItemNovelBinding>(
            inflater,
            R.layout.list_item_novel,
            null,
            false
        )
        return Holder(binding)
    }

    class Holder(val binding: ListItemNovelBinding) : RecyclerView.ViewHolder(binding.root)
}
