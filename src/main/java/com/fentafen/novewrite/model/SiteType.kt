/*
 * Models each posting site as a singleton holding an id, a display name, spacing flags, which
 * parenthesis ruby forms it accepts, and its ruby markup. The markup is given both as a format
 * string, with slots for base text then reading, and as its literal prefix, separator and suffix.
 * The companion keeps one list for id lookup and another list of the sites that can be selected.
 */
package com.fentafen.novewrite.model

sealed class SiteType(
    open val id: Int,
    open val name: String,
    open val leadingSpace: Boolean,
    open val trailingSpace: Boolean,
    open val rubyFormat: String,
    open val rubyPrefix: String,
    open val rubySeparator: String,
    open val rubySuffix: String,
    open val supportsHalfWidthParenthesisRuby: Boolean,
    open val supportsFullWidthParenthesisRuby: Boolean
) {
    // leadingSpace・supportsHalfWidthParenthesisRuby・supportsFullWidthParenthesisRuby を false とするサイト用
    constructor(id: Int, name: String, trailingSpace: Boolean, rubyFormat: String, rubyPrefix: String, rubySeparator: String, rubySuffix: String) : this(id, name, false, trailingSpace, rubyFormat, rubyPrefix, rubySeparator, rubySuffix, false, false)

    /**
     * Id -1 means no site is chosen; it can be found through allSites but is never selectable.
     */
    object NOTHING      : SiteType(-1, "投稿先サイト未選択", false, "｜%s《%s》", "｜", "《", "》")

    object _ALFAPOLIS   : SiteType(3,  "アルファポリス", true, "#%s__%s__#", "#", "__", "__#")
    object NARO         : SiteType(0,  "小説家になろう", true, true, "｜%s《%s》", "｜", "《", "》", true, true)
    object EVERISTAR    : SiteType(1,  "エブリスタ/NOVEL DAYS", false, true, "｜%s《%s》", "｜", "《", "》", true, true)
    object HARMELN      : SiteType(2,  "ハーメルン", true, "|%s《%s》", "|", "《", "》")
    object KAKUYOMU     : SiteType(4,  "カクヨム", true, "｜%s《%s》", "｜", "《", "》")
    object PIXIV2       : SiteType(5,  "Pixiv", true, "[[rb:%s>%s]]", "[[rb:", ">", "]]")
    /**
     * Shares id 5 with PIXIV2 but puts spaces around ">". findById(5) returns PIXIV2, because only
     * PIXIV2 is in allSites, while only this object is selectable.
     */
    object PIXIV        : SiteType(5,  "Pixiv", true, "[[rb:%s > %s]]", "[[rb:", " > ", "]]")
    object NOVELAPP     : SiteType(6,  "ノベルアップ＋", false, true, "｜%s《%s》", "｜", "《", "》", true, false)
    object HTML         : SiteType(7,  "HTML", true, "<ruby>%s<rt>%s</rt></ruby>", "<ruby>", "<rt>", "</rt></ruby>")
    object URANAI       : SiteType(8,  "占いツクール", true, "(ruby:%s:%s)", "(ruby:", ":", ")")
    object FUJOSSY      : SiteType(9,  "fujossy", true, ":%s(%s)", ":", "(", ")")
    object FORESTPAGE   : SiteType(10, "フォレストページ＋", true, "[#ruby=%s_%s#]", "[#ruby=", "_", "#]")

    companion object {
        val allSites by lazy { listOf(NOTHING, _ALFAPOLIS, NARO, EVERISTAR, HARMELN, KAKUYOMU, PIXIV2, NOVELAPP, HTML, URANAI, FUJOSSY, FORESTPAGE) }
        // Leaves out NOTHING, PIXIV2 and NOVELAPP, so those can be found by id but cannot be
        // picked.
        private val selectableSites by lazy {
            listOf(_ALFAPOLIS, NARO, EVERISTAR, HARMELN, KAKUYOMU, PIXIV, HTML, URANAI, FUJOSSY, FORESTPAGE)
        }

        fun selectableSites() = selectableSites

        // Returns the first match in allSites, or null for an unknown id such as 11.
        fun findById(id: Int): SiteType? {
            return allSites.find { it.id == id }
        }
    }
}
