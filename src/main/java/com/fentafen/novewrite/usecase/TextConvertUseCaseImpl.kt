package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.SiteType
import obbero.EmphasisDotReplacer

class TextConvertUseCaseImpl : TextConvertUseCase {
    /**
     * Rewrites the ruby marks of sourceSite (prefix, base, separator, reading, suffix) in the form
     * of targetSite. With emphasis, 《《text》》 first becomes a ruby of one ・ per character.
     */
    override fun convertForSite(text: String, targetSite: SiteType, emphasis: Boolean, sourceSite: SiteType): String {
        val template = targetSite.rubyFormat
        val emphasized = if (emphasis) Regex("《《(.+?)》》").replace(text, EmphasisDotReplacer(this, template, 0)) else text
        val ruby = Regex("(" + Regex.escape(sourceSite.rubyPrefix) + ")(.+?)" + Regex.escape(sourceSite.rubySeparator) +
            "(.+?)" + Regex.escape(sourceSite.rubySuffix))
        return ruby.replace(emphasized, EmphasisDotReplacer(this, template, 2))
    }

    /** The site's ruby format filled with the base text and its reading. */
    fun applyRubiTemplate(base: String, reading: String, template: String): String = template.format(base, reading)

    override fun escapeHtml(text: String): String =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;")

    /**
     * The editor's text formatting, with the flags in the order the editor passes its settings:
     * concat is "a space after ！ and ？" (isQuestionAfterSpace), mixeddown the three-point leader
     * rule (isThreePointReaderRule: leaders in pairs) and keepWidth the auto space
     * (isAutoSpace: each paragraph indented by one full-width space, except lines that open
     * with a bracket). threadGroupId is the editor's cursor position and is not used here.
     * The formatted text goes to onReformatFinished on the caller's thread.
     */
    override fun reformat(threadGroupId: Int, rawStr: String, concat: Boolean, mixeddown: Boolean, keepWidth: Boolean, onReformatFinished: (String) -> Unit) {
        var text = rawStr
        if (concat) {
            // A run of ！/？ followed by more text on the line gets one full-width space; none
            // before a closing bracket, another space or the line end.
            text = Regex("([！？]+)(?=[^！？」』）】〉》〕］”\"')\\s　])").replace(text, "$1　")
        }
        if (mixeddown) {
            // "…" is used in pairs: an odd run gets one more.
            text = Regex("…+").replace(text) { if (it.value.length % 2 == 0) it.value else it.value + "…" }
        }
        if (keepWidth) {
            text = text.split("\n").joinToString("\n") { line ->
                if (line.isBlank() || line.startsWith("　") || line[0] in "「『（【〈《〔［“\"'(") line
                else "　" + line.trimStart(' ')
            }
        }
        onReformatFinished(text)
    }
}
