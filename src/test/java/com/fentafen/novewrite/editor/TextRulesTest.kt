/*
 * Checks TextConvertUseCaseImpl directly, with no Android screens: site conversion of ruby and
 * emphasis, HTML escaping, and each reformat option on its own.
 */
package com.fentafen.novewrite.editor

import com.fentafen.novewrite.model.SiteType
import com.fentafen.novewrite.usecase.TextConvertUseCaseImpl
import org.junit.Assert.assertEquals
import org.junit.Test

/** The editor's text rules as the app's TextConvertUseCase applies them (ruby, emphasis dots, HTML escape, reformat). */
class TextRulesTest {
    private val useCase = TextConvertUseCaseImpl()

    /**
     * reformat hands its output to a callback, and the helper keeps the last value given; an empty
     * result means the callback never ran.
     */
    private fun reformat(text: String, afterSpace: Boolean = false, leaders: Boolean = false, indent: Boolean = false): String {
        var result = ""
        useCase.reformat(0, text, afterSpace, leaders, indent) { result = it }
        return result
    }

    @Test
    fun rubyAndEmphasisDotsAreRewrittenInTheTargetSitesForm() {
        val text = "｜漢字《かんじ》と《《強調》》"
        assertEquals("#漢字__かんじ__#と#強調__・・__#", useCase.convertForSite(text, SiteType._ALFAPOLIS, true, SiteType.KAKUYOMU))
        // With the flag false, ruby is still rewritten, but 《《強調》》 is left as written.
        assertEquals("#漢字__かんじ__#と《《強調》》", useCase.convertForSite(text, SiteType._ALFAPOLIS, false, SiteType.KAKUYOMU))
        assertEquals("｜漢字《かんじ》です", useCase.convertForSite(":漢字(かんじ)です", SiteType.NARO, false, SiteType.FUJOSSY))
        assertEquals("<ruby>強調<rt>・・</rt></ruby>", useCase.convertForSite("《《強調》》", SiteType.HTML, true, SiteType.NARO))
    }

    @Test
    fun htmlSpecialCharactersAreEscaped() {
        assertEquals("&lt;a href=&quot;x&quot;&gt;&amp;&#39;", useCase.escapeHtml("<a href=\"x\">&'"))
    }

    @Test
    fun reformatAppliesEachChosenRule() {
        assertEquals("何？　本当！！」ね！", reformat("何？本当！！」ね！", afterSpace = true))
        // A lone … is doubled, and an existing …… stays as it is.
        assertEquals("あ……い……う", reformat("あ…い……う", leaders = true))
        // Lines starting with 「 get no indent, a line already indented keeps a single full-width
        // space, a leading half-width space is replaced, and the blank line stays empty.
        assertEquals("　本文\n「台詞」\n　既に\n\n　end", reformat("本文\n「台詞」\n　既に\n\n end", indent = true))
        // With every option off, the text comes back unchanged.
        assertEquals("何？本当…", reformat("何？本当…"))
    }
}
