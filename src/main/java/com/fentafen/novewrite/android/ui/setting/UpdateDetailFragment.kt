/*
 * Shows the app's update history in a WebView built from a bundled HTML asset. Placeholder text in
 * the HTML's styles is replaced with colours from resources and the current UI theme. Fixed sizing
 * values and a font URI chosen from the theme's font name are also filled in. The result is loaded
 * as a UTF-8 HTML string with no base URL.
 */
package com.fentafen.novewrite.android.ui.setting

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ext.toHexColor
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.model.UiThemeColor
import java.io.File
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class UpdateDetailFragment: ThemeFragment() {
    /**
     * The getter reads the property below when it is called, which is after construction, so the
     * order of declarations does not matter.
     */
    override val screenTitle: String
        get() = updateHistoryTitle

    private val updateHistoryTitle = "アプリアップデート履歴"
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val webView = WebView(requireContext())

        // Lets the page reference local file URIs, such as the font file built below.
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccess = true

        // Resource colours are turned into hex strings with `toHexColor` before going into the
        // CSS.
        val bgColor = ContextCompat.getColor(requireContext(), R.color.primaryBackground)
        val textColor = ContextCompat.getColor(requireContext(), R.color.textColorPrimary)

        // 更新履歴のHTMLをAssetsから読み込む
        val updateDetail = requireActivity().assets.open("update_detail.html")
            .reader().use { it.readText() }

        // Font files (.ttf or .otf, as in FileUtil) load from filesDir/font. Others load from the bundled
        // assets as fonts/<name>.ttf. With no font set, the placeholder is replaced by an empty
        // string.
        val pathToFont = mainAppViewModel.uiThemeFlow.value.font?.let {
            // Only names ending in `.ttf` or `.otf` are treated as downloaded files. Any other
            // name, for example "serif", becomes the asset path `fonts/serif.ttf`.
            if(it.endsWith(".ttf") || it.endsWith(".otf")) {
                val fontPath = "${requireContext().filesDir.path}/font/${it}"
                val fontFile = File(fontPath)
                Uri.fromFile(fontFile).toString()
            } else {
                "file:///android_asset/fonts/${it}.ttf"
            }

        } ?: ""

        // Each `replace` needs the exact placeholder text, spacing included. Text that differs in
        // the asset stays unchanged.
        val tweakedNote = updateDetail
            .replace("background: body-background;", "background: ${bgColor.toHexColor()};")
            .replace("color: #body-textcolor;", "color: ${textColor.toHexColor()};")
            .replace("color: #note-color;", "color: ${textColor.toHexColor()};")
            .replace("color: #h2-color;", "color: ${textColor.toHexColor()};")
            .replace("color: #body-textcolor;", "color: ${textColor.toHexColor()};")


        webView.loadDataWithBaseURL(
            /* baseUrl = */ null,

            /* data = */
            tweakedNote
                .let {
                    val uiTheme = mainAppViewModel.uiThemeFlow.value
                    // The link colour is worked out from the theme index and the dark flag, not
                    // taken straight from the palette.
                    val linkColor = UiThemeColor.adjustContrastColor(uiTheme.themeIndex, uiTheme.isDark).toInt()
                    val linkColorStr = linkColor.toHexColor()

                    it.replace(": #link-textcolor;", ": $linkColorStr;")
                }
                .replace("font-size: font-size;", "font-size: ${14}px;")
                .replace("line-height: line-height;", "line-height: 110%;")
                .replace("letter-spacing:letter-spacing;", "letter-spacing:0px;")
                .replace("myfont-path", pathToFont)
            ,

            /* mimeType = */ "text/html",

            /* encoding = */ "UTF-8",

            /* historyUrl = */ null,
        )

        updateActionBar(true)

        return webView
    }

}
