/*
 * Exports everything through the view model behind a progress block. On success it offers the
 * resulting zip file to other apps through a share chooser; on failure it shows the error in a
 * toast.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import com.fentafen.novewrite.android.ext.showProgressBlock

internal suspend fun PageListFragment.exportAndShare() {
  // エクスポートに失敗した場合はエラーを表示します
  showProgressBlock("") {
    // The Result returned here decides which of the two branches below runs.
    pageListViewModel.exportAll()
  }.onSuccess { file ->
    startActivity(Intent.createChooser(Intent().apply {
      action = Intent.ACTION_SEND
      // Lets the receiving app read the content URI without needing storage permission of its own.
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      // The authority must match a FileProvider declared for the app, or getUriForFile throws.
      putExtra(
        Intent.EXTRA_STREAM,
        FileProvider.getUriForFile(
          requireContext(), "com.fentafen.novewrite.fileprovider", file
        )
      )
      type = "application/zip"
    }, file.name))
  }.onFailure { e ->
    Toast.makeText(requireContext(), e.localizedMessage ?: e.toString(), Toast.LENGTH_LONG).show()
  }
}
