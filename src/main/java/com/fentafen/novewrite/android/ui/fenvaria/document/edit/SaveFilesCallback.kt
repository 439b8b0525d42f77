/*
 * Hands the Uris from an activity result to saveFiles in a coroutine on the IO dispatcher. The
 * coroutine runs in the edit fragment's view lifecycle scope, so it is cancelled once that view is
 * destroyed.
 */
package com.fentafen.novewrite.android.ui.fenvaria.document.edit

import android.net.Uri

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaveFilesCallback(private val documentEditFragment: DocumentEditFragment) : ActivityResultCallback<List<Uri>> {
    override fun onActivityResult(result: List<Uri>) {
        documentEditFragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {

            saveFiles(documentEditFragment, result)
        }
    }
}
