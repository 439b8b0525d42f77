/*
 * Receives the URI list from an activity result and passes it to the fragment's saveFiles in a
 * coroutine on the fragment's view lifecycle scope.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.import_

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SaveFilesResultCallback(
    private val fragment: PageImportFragment,
) : ActivityResultCallback<List<@JvmSuppressWildcards Uri>> {

    /**
     * The list is forwarded as is, including when it is empty.
     */
    override fun onActivityResult(result: List<Uri>) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.saveFiles(result)
        }
    }
}
