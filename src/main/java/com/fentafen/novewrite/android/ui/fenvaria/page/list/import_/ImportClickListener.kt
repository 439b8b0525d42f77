package com.fentafen.novewrite.android.ui.fenvaria.page.list.import_

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ImportClickListener(
    private val fragment: PageImportFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Tied to the view's lifecycle, so the launch stops with the view.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.importLauncher.launch("*/*")
        }
    }

}
