/*
 * Hosts Compose content inside a fragment by returning a ComposeView built on the fragment's
 * context; the content block is currently empty, so nothing is drawn.
 */
package com.fentafen.novewrite.android.ui.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

class ComposeTestFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
            }
        }
    }
}
