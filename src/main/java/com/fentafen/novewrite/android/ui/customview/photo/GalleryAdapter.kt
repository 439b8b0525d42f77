/*
 * Pages a list of image URI strings, one page per string, through a `ViewPager`. `instantiateItem`
 * inflates the page, starts a Glide load with `AttachPhotoListener` so the image becomes zoomable,
 * adds the page to the container and records it by position. `destroyItem` undoes both steps.
 */
package com.fentafen.novewrite.android.ui.customview.photo

import android.database.DataSetObservable
import android.net.Uri
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.fentafen.novewrite.R

class GalleryAdapter(private val images: ArrayList<String>?) : PagerAdapter() {

    private val changeObservable = DataSetObservable()

    private val views = SparseArray<View>()

    /**
     * A null list gives zero pages, so the `!!` in `instantiateItem` is only reached with a list.
     */
    override fun getCount(): Int = images?.size ?: 0

    /**
     * The page view itself is the key returned by `instantiateItem`, so identity decides
     * ownership.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    /**
     * One page a picture: Glide loads it and the listener makes it zoomable.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_gallery_photo, container, false)
        Glide.with(container.context)
            .load(Uri.parse(images!![position]))
            .listener(AttachPhotoListener(view))
            .into(view.findViewById<View>(R.id.galleryImage) as ImageView)
        container.addView(view)
        views.put(position, view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
        // Keeps `views` in step with the pages currently attached to the container.
        views.remove(position)
    }

}
