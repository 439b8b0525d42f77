/*
 * Shares a page's content through the system chooser once the fragment's view lifecycle has
 * reached CREATED. The content goes either as plain text or as a text file served by a
 * FileProvider.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import java.io.File

suspend fun PageListFragment.shareWhenCreated(novelId: Long, shareType: Int) {
    // LifecycleOwner は PageListFragment の viewLifecycleOwner を使う
    viewLifecycleOwner.lifecycle.whenStateAtLeast(Lifecycle.State.CREATED) {
        // The page for novelId must exist, because a null result throws here.
        val page = pageListViewModel.findPage(novelId)!!
        val text = page.content

        // A value of zero shares the text inline; any other value writes it to a file instead.
        if (shareType == 0) {
            val sendIntent: Intent = Intent().apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, page.name)
                putExtra(Intent.EXTRA_TEXT, text)
            }

            val shareIntent = Intent.createChooser(sendIntent, page.name)
            startActivity(shareIntent)
        } else {
            // ファイルとして共有する場合
            val sharetext: File = File(requireContext().cacheDir, "sharetext.txt")
            sharetext.writeText(text)
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The authority must match a FileProvider declared for the app, and the read grant
            // flag lets the receiving app open this URI.
            val contentUri: Uri = FileProvider.getUriForFile(requireContext(), "com.fentafen.novewrite.fileprovider", sharetext)
            share.putExtra(Intent.EXTRA_STREAM, contentUri)
            share.type = "text/plain"
            startActivity(Intent.createChooser(share, sharetext.name))
        }
    }
}
