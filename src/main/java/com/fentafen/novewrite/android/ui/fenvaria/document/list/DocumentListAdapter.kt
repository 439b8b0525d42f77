/*
 * Lists documents, one row each, showing the name, content, last update time and a thumbnail of
 * the first photo. The host supplies callbacks to theme new rows, delete a document and edit it.
 * The edit button and a tap anywhere on the row both call the edit callback. items is a public var
 * with no change notification, so a caller that reassigns it must also notify the adapter.
 */
package com.fentafen.novewrite.android.ui.fenvaria.document.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.ListItemDocumentBinding
import com.fentafen.novewrite.model.DocumentWithPhoto

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class DocumentListAdapter(
    private val applyThemeAction: (ViewGroup) -> Unit,
    private val deleteAction: (DocumentWithPhoto) -> Unit,
    private val editAction: (DocumentWithPhoto) -> Unit
) : RecyclerView.Adapter<DocumentListAdapter.Holder>() {

    var items = listOf<DocumentWithPhoto>()

    //=============================================================
    override fun getItemCount(): Int {
        return items.size
    }

    //-------------------------------------------------------------
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)

        val viewHolder = ListItemDocumentBinding.inflate(inflater, parent, false)
        val holder = Holder(viewHolder)
        applyThemeAction.invoke((holder.binding.root as ViewGroup))
        return holder
    }

    //-------------------------------------------------------------
    override fun onBindViewHolder(holder: Holder, position: Int) {
        items[position].also { item ->
            holder.binding.apply {
                tvTitle.text = item.document.name

                tvContent.text = item.document.content

                // The !! throws for any document whose updateDate is null. The value is read as
                // milliseconds since the epoch.
                val updateDate = item.document.updateDate!!
                // Uses the device's default time zone and locale, giving year/month/day followed
                // by 24-hour time.
                val dateString = SimpleDateFormat("yyyy/MM/dd HH:mm").format(Date(updateDate))
                // The pattern's output has no percent sign, so String.format returns it unchanged.
                tvUpdatedate.text = String.format(dateString)

                btnDelete.setOnClickListener { deleteAction(item) }

                btnEdit.setOnClickListener { editAction(item) }

                root.setOnClickListener { editAction(item) }

                // Only the first photo becomes the thumbnail. With no photos, the elvis branch
                // sets the noimage drawable, which also replaces an image left in a recycled row.
                item.documentPhotoList.firstOrNull()?.also {
                    val imageFullPath = "${root.context.filesDir.path}/photo/${item.documentPhotoList.first().localName}"
                    Glide.with(root.context).load(File(imageFullPath)).into(ivImage)
                } ?: also {
                    ivImage.setImageResource(R.drawable.noimage)
                }
            }
        }
    }

    //-------------------------------------------------------------
    inner class Holder(val binding: ListItemDocumentBinding
    ) : RecyclerView.ViewHolder(binding.root) {}

}
