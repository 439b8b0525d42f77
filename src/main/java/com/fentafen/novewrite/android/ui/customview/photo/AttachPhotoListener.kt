/*
 * A Glide listener that makes a gallery page's image zoomable once its picture is ready, by
 * attaching a `PhotoViewAttacher` to the page's `galleryImage` view. Both callbacks return false,
 * so Glide still handles the failure or sets the drawable itself.
 */
package com.fentafen.novewrite.android.ui.customview.photo

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.fentafen.novewrite.R

class AttachPhotoListener(private val view: View) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves failure handling to Glide and its target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val imageView = view.findViewById<View>(R.id.galleryImage) as ImageView
        // A new attacher is created on every ready callback for this page.
        val attacher = PhotoViewAttacher(imageView)
        attacher.update()
        attacher.isZoomable = true
        // Fits the picture once Glide has set it on the view.
        imageView.post { attacher.update() }
        // False lets Glide put the drawable into the target.
        return false
    }
}
