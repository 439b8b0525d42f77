/*
 * Turns a font name into a Typeface. Names ending in .ttf or .otf load from the font folder under
 * the app's files directory, and other nonempty names load fonts/<name>.ttf from assets. A missing
 * file, an empty name or a failed load each yield Typeface.DEFAULT.
 */
package com.fentafen.novewrite.android

import android.content.Context
import android.graphics.Typeface
import java.io.File

object FileUtil {
  fun loadTypeface(context: Context, fontName: String): Typeface {
    return if (fontName.endsWith(".ttf") || fontName.endsWith(".otf")) {
      val file = File(context.filesDir.path + "/font/" + fontName)
      if (file.exists()) {
        try {
          Typeface.createFromFile(File("${context.filesDir.path}/font/${fontName}"))
        } catch (e: Exception) {
          Typeface.DEFAULT
        }
      } else {
        // 無い事がある
        Typeface.DEFAULT
      }
    } else {
      if (fontName.isEmpty()) {
        Typeface.DEFAULT
      } else {
        try {
          Typeface.createFromAsset(context.assets, "fonts/${fontName}.ttf")
        } catch (e: Exception) {
          Typeface.DEFAULT
        }
      }
    }
  }
}
