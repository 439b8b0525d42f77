/*
 * Handles the string a JavaScript evaluation returns in the preview. Both kinds behave the same:
 * log the value, extract a line number if one is present, post it under "preview", then close the
 * preview.
 */
package app.preview

import android.webkit.ValueCallback

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import com.fentafen.novewrite.android.ui.customview.preview.PreviewFragment

import timber.log.Timber

public class ScrollToLineCallback(val fragment: PreviewFragment, val kind: Int) : ValueCallback<String> {
  override fun onReceiveValue(value: kotlin.String) {
    when (kind) {
      0 -> {
        Timber.d("scrollToLine js result=" + value.drop(6).trim('"'))
        if (value.contains("\"line_", false)) {
          // For example, "\"line_42\"" minus its first 6 characters is 42", and trimming the quote
          // leaves 42. toInt throws if anything other than digits remains.
          val raw = value.drop(6).trim('"').toInt()
          fragment.setFragmentResult("preview", bundleOf(Pair("line", raw)))
        }
        // The back stack is popped even when no line was found, so the preview closes either way.
        fragment.requireActivity().supportFragmentManager.popBackStack()
      }
      else -> {
        Timber.d("scrollToLine js result=" + value.drop(6).trim('"'))
        if (value.contains("\"line_", false)) {
          val line = value.drop(6).trim('"').toInt()
          fragment.setFragmentResult("preview", bundleOf(Pair("line", line)))
        }
        fragment.requireActivity().supportFragmentManager.popBackStack()
      }
    }
  }
}
