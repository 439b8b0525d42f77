/*
 * Renders a Compose snippet off-screen into a PNG and opens the system share sheet for it.
 * shareComposableImage attaches a temporary ComposeView to the activity's root view on the main
 * thread. It then waits for that view to be laid out, and captureComposeView measures, draws and
 * encodes it. The PNG bytes come back through a suspended continuation, are written to the cache
 * directory, and are exposed through a FileProvider URI in an ACTION_SEND chooser. Every call to
 * requireActivity re-reads the provider, so the activity must stay available for the whole share.
 */
package com.fentafen.novewrite.ui.diary

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AndroidShareImageService(
    private val activityProvider: () -> Activity?
) {
    /**
     * Throws IllegalStateException when the provider returns null, so any later step can abort the
     * share with an exception.
     */
    private fun requireActivity(): Activity =
        activityProvider() ?: error("Activity is not available")
    
    suspend fun shareComposableImage(
        content: @Composable () -> Unit,
        fileName: String
    ) {
        // View creation, attachment and removal must happen on the main thread, so the whole
        // capture is bridged into this continuation there.
        val imageBytes = withContext(Dispatchers.Main) {
            suspendCoroutine<ByteArray?> { continuation ->
                val activity = requireActivity().findActivity() ?: run {
                    continuation.resume(null)
                    return@suspendCoroutine
                }
                val rootView = activity.window.decorView.rootView as ViewGroup
                val density = requireActivity().resources.displayMetrics.density
                
                // The capture size is fixed in dp and scaled by screen density. For example,
                // density 2.625 gives 1968.75 and 2459.625, which toInt truncates to 1968 by 2459
                // px.
                val dpWidth = 750
                val dpHeight = 937
                val targetWidthPx = (dpWidth * density).toInt()
                val targetHeightPx = (dpHeight * density).toInt()
                
                val composeView = ComposeView(requireActivity())
                // The Box pins the content to the same dp size as the layout params and paints
                // white behind it.
                composeView.setContent {
                    Box(
                        modifier = Modifier
                            .size(dpWidth.dp, dpHeight.dp)
                            .background(Color.White, RectangleShape)
                    ) {
                        content()
                    }
                }
                
                try {
                    // The view must be attached to the window so that it gets laid out and can be drawn
                    rootView.addView(composeView, ViewGroup.LayoutParams(targetWidthPx, targetHeightPx))
                    
                    // A view that is already laid out is captured at once. Otherwise the capture
                    // waits for the first layout pass.
                    if (composeView.isLaidOut && !composeView.isLayoutRequested) {
                        val width = composeView.width
                        val height = composeView.height
                        CoroutineScope(Dispatchers.Main).launch {
                            captureComposeView(targetWidthPx, targetHeightPx, composeView, continuation, rootView)
                        }
                    } else {
                        composeView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                view: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // Removed at once so that later layout passes cannot start a
                                // second capture and resume the same continuation twice.
                                view.removeOnLayoutChangeListener(this)
                                val w = view.width
                                val h = view.height
                                CoroutineScope(Dispatchers.Main).launch {
                                    captureComposeView(targetWidthPx, targetHeightPx, composeView, continuation, rootView)
                                }
                            }
                        })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // This covers failures while attaching the view; the caller then returns
                    // without sharing.
                    continuation.resume(null)
                }
            }
        } ?: return
        
        // The same fileName overwrites any earlier file with that name in the cache directory.
        val imageFile = saveBitmapToCache(fileName, imageBytes)
        
        // The authority is the package name plus ".fileprovider". FileProvider throws if that
        // provider or a path covering cacheDir is not configured.
        val imageUri = FileProvider.getUriForFile(
            requireActivity(),
            "${requireActivity().packageName}.fileprovider",
            imageFile
        )
        
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, imageUri)
            // Setting clipData lets the read-URI grant carry through the chooser to the receiving
            // app.
            clipData = ClipData.newRawUri(null, imageUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        
        val chooserIntent = Intent.createChooser(shareIntent, "画像を共有").apply {
            // Starts the chooser in a new task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        requireActivity().startActivity(chooserIntent)
    }
    
    private suspend fun captureComposeView(
        targetWidth: Int,
        targetHeight: Int,
        composeView: ComposeView,
        continuation: Continuation<ByteArray?>,
        rootView: ViewGroup
    ) {
        try {
            // Pauses 200 ms on the calling dispatcher (Main here) before forcing measure and
            // layout.
            delay(200)
            
            // EXACTLY specs force the pixel size no matter what size the parent or the earlier
            // layout gave.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(targetHeight, View.MeasureSpec.EXACTLY)
            composeView.measure(widthSpec, heightSpec)
            composeView.layout(0, 0, targetWidth, targetHeight)
            
            val width = composeView.width
            val height = composeView.height
            
            // ARGB_8888 uses 4 bytes per pixel. At 1500 by 1874 px that is about 11.2 MB before
            // compression.
            val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
            
            val canvas = Canvas(bitmap)
            // Fills the bitmap with white first, so any transparent area of the drawn view ends up
            // white.
            canvas.drawColor(android.graphics.Color.WHITE)
            composeView.draw(canvas)
            
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val imageBytes = stream.toByteArray()
            // The encoded bytes now hold the image, so the bitmap's pixel memory is released.
            bitmap.recycle()
            
            withContext(Dispatchers.Main) {
                rootView.removeView(composeView)
            }
            
            // Hands the bytes back to the suspended block in shareComposableImage.
            continuation.resume(imageBytes)
        } catch (e: Exception) {
            e.printStackTrace()
            // Cleanup has its own try so that the continuation is still resumed with null even if
            // removing the view fails.
            try {
                withContext(Dispatchers.Main) {
                    rootView.removeView(composeView)
                }
            } catch (cleanupException: Exception) {
                cleanupException.printStackTrace()
            }
            continuation.resume(null)
        }
    }
    
    /**
     * Follows baseContext links until an Activity appears. It returns null once it reaches a
     * context that is not a ContextWrapper.
     */
    private fun Context.findActivity(): Activity? {
        var tempContext = this
        while (tempContext is ContextWrapper) {
            if (tempContext is Activity) return tempContext
            tempContext = tempContext.baseContext
        }
        return null
    }
    
    /**
     * Writes on the IO dispatcher, and use closes the stream even when the write throws.
     */
    private suspend fun saveBitmapToCache(fileName: String, bytes: ByteArray): File =
        withContext(Dispatchers.IO) {
            val directory = requireActivity().cacheDir
            val file = File(directory, fileName)
            FileOutputStream(file).use { it.write(bytes) }
            file
        }
}
