/*
 * Shows photos full screen in a swipeable GalleryViewPager, opening at a chosen photo. The
 * fragment reads two arguments: "index", which is the starting page, and "items", which is a
 * string list handed to GalleryAdapter. The action bar title is always the fixed text below.
 */
package com.fentafen.novewrite.android.ui.fenvaria.document.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.photo.GalleryAdapter
import com.fentafen.novewrite.android.ui.customview.photo.GalleryViewPager

class DocumentPhotoZoomFragment : ThemeFragment() {

    private val photoZoomTitle = "写真詳細"

    override val screenTitle: String get() {
        return photoZoomTitle
    }

    //=============================================================
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return GalleryViewPager(requireContext()).also { view ->
            val index = requireArguments().getInt("index")
            // requireArguments throws if the fragment has no arguments, and !! throws if "items"
            // is missing. A missing "index" reads as 0 and opens the first page.
            val items = requireArguments().getStringArrayList("items")!!
            view.adapter = GalleryAdapter(items)
            view.currentItem = index
            updateActionBar(show = true)
        }
    }

    //=============================================================
    companion object {
    }
}
