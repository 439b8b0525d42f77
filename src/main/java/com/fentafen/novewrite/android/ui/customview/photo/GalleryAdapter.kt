package com.fentafen.novewrite.android.ui.customview.photo

import android.database.DataSetObservable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class GalleryAdapter(private val images: ArrayList<String>?) : PagerAdapter() {

    private val changeObservable = DataSetObservable()

    private val views = SparseArray<View>()

    override fun getCount(): Int = images?.size ?: 0

    /**
     * Each page's view is itself the key object for that page.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
        // Drops the cached entry so views holds only pages still attached.
        views.remove(position)
    }

}
