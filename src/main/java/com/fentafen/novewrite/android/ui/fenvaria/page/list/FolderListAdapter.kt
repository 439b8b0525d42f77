/*
 * RecyclerView adapter that shows folders as single-choice rows, indented by nesting depth. Each
 * bind checks the row whose id equals selectedId. It works out the folder's depth by following
 * folderId links through folders, caches that depth by id, and pads the title 12 units per level.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ActionClickListener
import com.fentafen.novewrite.android.databinding.ListItemSingleChoiceBinding
import com.fentafen.novewrite.android.ext.toPixels
import com.fentafen.novewrite.model.PageFolder

class FolderListAdapter(
    defaultSelectItem: Long,
    val applyTheme: (ViewGroup) -> Unit
) : RecyclerView.Adapter<FolderListAdapter.Holder>() {

    var folders = listOf<PageFolder>()

    var selectedId = defaultSelectItem
    /**
     * Entries are never cleared here, so they outlast a reassignment of folders.
     */
    private val depthCache = mutableMapOf<Long, Int>()

    override fun getItemCount() = folders.size

    override fun onBindViewHolder(holder: Holder, i: Int) {
        holder.let { vh ->
            folders[i].let { f ->
                vh.binding.tvTitle.text = f.name
                vh.binding.rbChk.isChecked =
                    f.id == selectedId

                val depth = depthCache.getOrPut(f.id) {
                    when {
                        // A folderId of -1 marks the top level: the folder with id -1 gets depth
                        // 0, and any other top-level folder gets depth 1.
                        f.folderId == -1L && f.id == -1L -> 0
                        f.folderId == -1L -> 1
                        else -> {
                            // 親フォルダを辿って階層の深さを数える。
                            fun PageFolder.computeDepth(depth: Int): Int {
                                val parent = folders.find { it.id == folderId }
                                return if (parent?.folderId == -1L) {
                                    depth + 1
                                } else {
                                    parent!!.computeDepth(depth + 1)
                                }
                            }
                            // For example, f is in A and A is in top-level B. A's folderId is not
                            // -1, so the walk recurses with 2. B's folderId is -1, so the depth is
                            // 3.
                            f.computeDepth(1)
                        }
                    }
                }

                vh.binding.tvTitle.setPadding(depth.times(12).toPixels, 0, 0, 0)

                vh.binding.root.setOnClickListener(ActionClickListener(6, this, f))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): Holder {
        return ListItemSingleChoiceBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).let {
            Holder(it)
        }
    }

    inner class Holder(val binding: ListItemSingleChoiceBinding) : RecyclerView.ViewHolder(binding.root)
}
