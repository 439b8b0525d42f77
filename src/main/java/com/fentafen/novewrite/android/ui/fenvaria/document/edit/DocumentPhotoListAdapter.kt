/*
 * Shows a document's photos as list rows, loading each image with Glide from the photo folder
 * under the app's files directory. The host supplies three callbacks: one themes each new row, one
 * deletes a photo, and one opens a photo by its list position. setItems replaces the whole list
 * and redraws every row, so callers pass the complete current list each time.
 */
package com.fentafen.novewrite.android.ui.fenvaria.document.edit

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fentafen.novewrite.android.databinding.ListItemDocumentPhotoBinding
import com.fentafen.novewrite.model.DocumentPhoto

import java.io.File

import timber.log.Timber

class DocumentPhotoListAdapter(
    private val applyThemeAction: (ViewGroup) -> Unit,
    val deleteAction: (DocumentPhoto) -> Unit,
    val openAction: (Int) -> Unit
) : RecyclerView.Adapter<DocumentPhotoListAdapter.Holder>() {

    /**
     * Starts empty, so no rows show until setItems is called. It is only ever replaced whole,
     * never changed in place.
     */
    private var items = listOf<DocumentPhoto>()

    //=============================================================
    override fun getItemCount(): Int {
        return items.size
    }

    //-------------------------------------------------------------
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = ListItemDocumentPhotoBinding.inflate(inflater, parent, false)
        val holder = Holder(viewHolder)
        applyThemeAction.invoke((holder.binding.root as ViewGroup))
        return holder
    }

    //-------------------------------------------------------------
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]

        holder.binding.apply {

            // For example, a localName of a.jpg resolves to <filesDir>/photo/a.jpg.
            val imageFullPath = "${holder.binding.root.context.filesDir.path}/photo/${item.localName}"
            Glide.with(root.context).load(File(imageFullPath)).into(ivImageview)

            // This passes the position from the last bind. It stays correct because setItems
            // rebinds every row.
            ivImageview.setOnClickListener { openAction(position) }

            btnDelete.setOnClickListener { deleteAction(item) }
        }
    }

    //-------------------------------------------------------------
    fun setItems(items: List<DocumentPhoto>){
        Timber.d("setItems items=$items")
        this.items = items
        notifyDataSetChanged()
    }

    //-------------------------------------------------------------
    inner class Holder(val binding: ListItemDocumentPhotoBinding) : RecyclerView.ViewHolder(binding.root)

}
