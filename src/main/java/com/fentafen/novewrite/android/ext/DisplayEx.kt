package com.fentafen.novewrite.android.ext

import android.content.res.Resources

/**
 * A length in dp as pixels, by the display's density.
 */
val Int.dp: Int
  get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun Int.dpToPx(): Int = dp

val Int.toPixels: Int
  get() = dp

/**
 * An ARGB colour as an HTML colour ("#RRGGBB"); the alpha is dropped.
 */
fun Int.toHtml(): String = String.format("#%06X", this and 0xFFFFFF)
