/*
 * Lists backup zip files in a RecyclerView, and each row shows the file name, its size in
 * megabytes and restore, delete and share buttons. Each button gets a FileClickListener built from
 * this adapter, the row's file and a code: 0 for restore, 1 for delete and 2 for share.
 */
package com.fentafen.novewrite.android.ui.setting.backup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.ListItemBackupFileBinding
import listeners.FileClickListener
import java.io.File

class BackupFileAdapter(
    val doDelete: (File) -> Unit,
    val doShare: (File) -> Unit,
    val doRestore: (File) -> Unit
) : RecyclerView.Adapter<BackupFileAdapter.Holder>() {

    /**
     * Assigning a new list does not refresh the rows by itself, because nothing here calls a
     * notify method.
     */
    var files: List<File> = listOf()

    override fun getItemCount(): Int {
        return files.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val file = files[position]
        holder.binding.apply {
            tvFileName.text = file.name
            // The size is the byte count divided by 1024 twice. For example, 1572864 bytes gives
            // 1.5, which shows as "1.50MB", with separators from the default locale.
            tvFileSize.text = "${"%,.2f".format(((file.length() / 1024f) / 1024f))}MB"
            btnRestore.setOnClickListener(FileClickListener(this@BackupFileAdapter, file, 0))
            btnDelete.setOnClickListener(FileClickListener(this@BackupFileAdapter, file, 1))
            btnShare.setOnClickListener(FileClickListener(this@BackupFileAdapter, file, 2))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // attachToParent is false because the RecyclerView adds the row view itself.
        return Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context),R.layout.list_item_backup_file, parent, false))
    }

    inner class Holder(val binding: ListItemBackupFileBinding): RecyclerView.ViewHolder(binding.root)

}
