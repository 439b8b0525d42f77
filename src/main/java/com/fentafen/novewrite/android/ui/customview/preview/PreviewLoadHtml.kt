/*
 * Builds the preview HTML for the page whose id is in saved state, and returns an empty string if
 * the id or the page is missing. Display values come from the preview-specific setting, falling
 * back to the global setting or the theme. They are written, together with the converted page
 * text, into an asset template by literal string replacement.
 */
package com.fentafen.novewrite.android.ui.customview.preview

import android.net.Uri
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.android.ext.toHexColor
import com.fentafen.novewrite.model.SiteType
import com.fentafen.novewrite.model.UiTheme
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import java.io.File
import timber.log.Timber

suspend fun PreviewViewModel.loadHtml(activity: FragmentActivity, theme: UiTheme): String {

    val context = getApplication<MyApplication>()
    val pageId = savedStateHandle.get<Long>("pageId") ?: return ""
    // This cast requires the PageUseCaseImpl implementation; any other PageUseCase makes it throw.
    val page = (pageUseCase as PageUseCaseImpl).getPage(pageId) ?: return ""
    val specificSetting = this.specificSetting
    val editorSetting = this.editorSetting

    val bgColor = specificSetting.value.backgroundColor
        ?: ContextCompat.getColor(activity, R.color.primaryBackground)
    Timber.d("loadHtml background=${bgColor.toHexColor()}")
    val colorText = specificSetting.value.textColor
        ?: ContextCompat.getColor(activity, R.color.textColorPrimary)

    // プレビュー特定エディタ設定がnullだった場合、全体エディタ設定を使う
    val fontSize = specificSetting.value.fontSize?.let { editorSetting.value.fontSizeOptions[it] } ?: editorSetting.value.getWriterFontSize()
    val lineSpace = editorSetting.value.lineSpaceOptions[specificSetting.value.lineSpace ?: editorSetting.value.writerLineSpaceType]
    // Scales the chosen option to a CSS percent, e.g. an option of 1.5 becomes 150.
    val lineSpacePercent = lineSpace * 100

    var typeFont: String? = specificSetting.value.font
        ?: theme.font

    typeFont = typeFont?.run {
        if (endsWith(".ttf") || endsWith(".otf"))
            Uri.fromFile(File("${context.filesDir.path}/font/$this")).toString()
        else
            "file:///android_asset/fonts/${this}.ttf"
    } ?: ""

    val htmlTemplate = if(specificSetting.value.isTategaki == true) "preview_tategaki.html" else "preview.html"
    val html =  context.assets.open(htmlTemplate).reader().use { reader -> reader.readText() }
    // Throws if saved state has no siteType; an unknown id falls back to NOTHING.
    val siteType = SiteType.findById(this.siteType!!) ?: SiteType.NOTHING
    // Escaping runs before conversion, so the regex below turns escaped markers back into divs,
    // e.g. &lt;i2|5&gt; becomes <div class="i2" data-exclusive="5" />.
    val str = textConvertUseCase.convertForSite(
        textConvertUseCase.escapeHtml(page.content),
        SiteType.HTML,
        true,
        siteType
    )
            .replace(Regex("""&lt;(i[0-9]+)\|([0-9]+)&gt;""")) { "<div class=\"${it.groupValues[1]}\" data-exclusive=\"${it.groupValues[2]}\" />" }
            .replace("\n", "<br>")

    // 行ごとにspanで囲む
    val str2 = if (specificSetting.value.lineNumber == true) {
        val sb = StringBuilder()
        str.split("<br>|<BR>|</br>|</BR>".toRegex()).forEachIndexed { i, it ->
            var tmp = it
            // A full-width space keeps empty lines from collapsing, so every line still gets its
            // own span with id line_i.
            if (tmp.isEmpty()) tmp = "　"
            sb.append("<span class='line' id='line_${i}'>${tmp}<br></span>")
        }
        sb.toString()
    } else
        str


    // Each placeholder must match the template text exactly, or it stays unreplaced; the title is
    // HTML-encoded here because only the body was escaped above.
    return html
        .replace("background: body-background;", "background: ${bgColor.toHexColor()};")
        .replace("color: #body-textcolor;", "color: ${colorText.toHexColor()};")
        .replace("color: #note-color;", "color: ${colorText.toHexColor()};")
        .replace("color: #h2-color;", "color: ${colorText.toHexColor()};")
        .replace("color: #body-textcolor;", "color: ${colorText.toHexColor()};")
        .replace(
            ": #link-textcolor;",
            ": ${UiThemeColor.adjustContrastColor(theme.themeIndex, theme.isDark).toInt().toHexColor()};"
        )
        .replace("font-size: font-size;", "font-size: ${fontSize}px;")
        .replace("line-height: line-height;", "line-height: ${lineSpacePercent}%;")
        .replace("letter-spacing:letter-spacing;", "letter-spacing:0px;")
        .replace("myfont-path", typeFont)
        .replace("<h2 id=\"title\"></h2>", "<h2 id=\"title\">${TextUtils.htmlEncode(page.name.toString())}</h2>")
        .replace("<p id=\"honbun\"></p>", "<p id=\"honbun\">$str2</p>")
}
