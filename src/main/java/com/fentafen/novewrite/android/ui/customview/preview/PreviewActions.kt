package com.fentafen.novewrite.android.ui.customview.preview

import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.preview.ScrollToLineCallback

/** The vertical-writing switch: stored in the preview's setting, which redraws the page. */
fun createMenu(fragment: PreviewFragment, isChecked: Boolean) {
    val model = fragment.previewViewModel
    model.saveSpecificSetting(model.specificSetting.value.copy(isTategaki = isChecked))
}

/** Draws the page again from the current settings. */
suspend fun PreviewFragment.invalidateWebView() {
    val html = previewViewModel.loadHtml(requireActivity(), mainAppViewModel.uiThemeFlow.value)
    binding.webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null)
}

/**
 * Back to the editor at the first line shown here: the page marks each line as a span
 * "line_<n>", and ScrollToLineCallback hands the editor that n.
 */
fun PreviewFragment.returnPageAndLine(pageId: Long, line: Int) {
    binding.webView.evaluateJavascript(
        "(function(){var l=document.getElementsByClassName('line');" +
            "for(var i=0;i<l.length;i++){var r=l[i].getBoundingClientRect();" +
            "if(r.bottom>0&&r.right>0&&r.top<window.innerHeight&&r.left<window.innerWidth)return l[i].id;}" +
            "return 'line_$line';})()",
        ScrollToLineCallback(this, 0)
    )
}

/** Shows the line the editor was at when the page has loaded, when the setting asks for it. */
class PreviewWebViewClient(private val fragment: PreviewFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (!fragment.previewViewModel.editorSetting.value.scrollPreview) return
        val line = fragment.previewViewModel.oneLine ?: return
        view.evaluateJavascript("var e=document.getElementById('line_$line');if(e)e.scrollIntoView();", null)
    }
}

/** A tap on the page switches the full-screen reading mode. */
class PreviewGestureListener(private val fragment: PreviewFragment) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val flow = fragment.previewViewModel.loadingFlow
        flow.value = !flow.value
        return true
    }
}

/** In full-screen reading the action bar hides. */
suspend fun collectWideMode(fragment: PreviewFragment) {
    fragment.previewViewModel.loadingFlow.collect { wide ->
        val actionBar = (fragment.requireActivity() as AppCompatActivity).supportActionBar
        if (wide) actionBar?.hide() else actionBar?.show()
    }
}
