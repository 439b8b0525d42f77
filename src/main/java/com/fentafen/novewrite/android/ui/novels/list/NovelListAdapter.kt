/*
 * Binds Novel entries into list rows whose visible parts are chosen by a NovelListDisplaySetting.
 * The caller supplies the theming function and the action callbacks. Each bind themes the row and
 * fills in the title, site type, completion state and the update and creation dates, read as epoch
 * milliseconds and formatted in the device's date format. It then sets each view's visibility from
 * the setting and attaches click listeners for the bound novel. novels and displaySetting are
 * plain mutable properties, so changes appear only in rows as they are next bound.
 */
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
import ui.clicks.NovelItemActionListener

class NovelListAdapter(
    private val context: Context,
    private val applyTheme: (ViewGroup) -> Unit,
    val openEdit: (Novel) -> Unit,
    val delete: (Novel) -> Unit,
    val markComplete: (Novel) -> Unit,
    private val openMenu: (View, Novel) -> Unit,
    val copy: (Novel) -> Unit,
    val openDetail: (Novel) -> Unit,
    var displaySetting: NovelListDisplaySetting
) : RecyclerView.Adapter<NovelListAdapter.Holder>() {

    private val inflater = LayoutInflater.from(context)
    var novels: List<Novel> = emptyList()

    override fun getItemCount(): Int = novels.size

    override fun onBindViewHolder(holder: Holder, position: Int) {

        holder.binding.let { u ->
            val v = u.root as ViewGroup
            // Theming runs on every bind, so a recycled row is themed again each time it shows a
            // new novel.
            applyTheme(v)

            val novel = novels[position]
            u.title.text = novel.name

            // A site type id that matches no SiteType is shown as NOTHING.
            val siteType = SiteType.findById(novel.targetSite) ?: SiteType.NOTHING

            u.tvSiteType.text = siteType.name

            val isCompleted = novel.completed
            // The label switches on the completed flag, so the same button serves both directions.
            u.btnComplete.text = if (isCompleted) "未完結に戻す" else "完結"

            // The ruby and sasie views here need both the site type's flag and showSiteType. The
            // edit screen's dropdown uses the flag alone.
            if (siteType.trailingSpace && displaySetting.showSiteType){
                val rubyFormat = String.format(siteType.rubyFormat,"ルビ","ルビ")
                u.tvRuby.text = rubyFormat
                u.tvRuby.visibility = View.VISIBLE

            }else{
                u.tvRuby.visibility = View.GONE
            }

            if (siteType.leadingSpace && displaySetting.showSiteType){
                u.tvSasie.visibility = View.VISIBLE
            }else{
                u.tvSasie.visibility = View.GONE
            }

            if (displaySetting.showSiteType){
                u.tvSiteType.visibility = View.VISIBLE
            }else{
                u.tvSiteType.visibility = View.GONE
            }

            if (displaySetting.showTitle){
                u.title.visibility = View.VISIBLE
            }else{
                u.title.visibility = View.GONE
            }

            if (displaySetting.compactMode){
                // Exactly one of btnMenuArea and btnMenu is visible. Compact mode keeps only
                // btnMenu, which passes the tapped view to openMenu.
                u.btnMenuArea.visibility = View.GONE
                u.btnMenu.visibility = View.VISIBLE
            }else{
                u.btnMenuArea.visibility = View.VISIBLE
                u.btnMenu.visibility = View.GONE
            }

            if (displaySetting.compactMode || displaySetting.showTitle){
                u.border.visibility = View.VISIBLE
            }else{
                u.border.visibility = View.GONE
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

            // This block settles the border's final visibility. In compact mode the border shows
            // only if the site type, create flow or update flow is shown. Outside compact mode it
            // always shows.
            if (displaySetting.compactMode){
                if (displaySetting.showSiteType || displaySetting.showCreateFlow || displaySetting.showUpdateFlow){
                    u.border.visibility = View.VISIBLE
                }else{
                    u.border.visibility = View.GONE
                }
            }else{
                u.border.visibility = View.VISIBLE
            }

            // 更新日
            u.tvUpdate.text = DateFormat.getDateFormat(context).format(Date(novel.updateDate))
            //作成日
            u.tvCreate.text = DateFormat.getDateFormat(context).format(Date(novel.createdDate))

            // The completed marker needs both the completed flag and showTitle, so hiding titles
            // also hides it.
            if (isCompleted && displaySetting.showTitle) {
                u.markCompleted.visibility = View.VISIBLE
            } else {
                u.markCompleted.visibility = View.GONE
            }

            u.btnMenu.setOnClickListener { openMenu(it, novel) }
            // Listeners are set on every bind so that a recycled row acts on the novel now bound.
            // Each NovelItemActionListener gets this adapter, the novel and a distinct integer
            // code, and the whole row gets its own code.
            u.btnEdit.setOnClickListener(NovelItemActionListener(this, novel, 2))
            u.btnDelete.setOnClickListener(NovelItemActionListener(this, novel, 1))
            u.btnCopy.setOnClickListener(NovelItemActionListener(this, novel, 0))
            u.btnComplete.setOnClickListener(NovelItemActionListener(this, novel, 3))
            u.root.setOnClickListener(NovelItemActionListener(this, novel, 4))
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Databindingを使用する場合はinflate方法が変わります
        val binding = DataBindingUtil.inflate<ListItemNovelBinding>(
            inflater,
            R.layout.list_item_novel,
            parent,
            false
        )
        return Holder(binding)
    }

    class Holder(val binding: ListItemNovelBinding) : RecyclerView.ViewHolder(binding.root)
}
