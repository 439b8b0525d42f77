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
}
