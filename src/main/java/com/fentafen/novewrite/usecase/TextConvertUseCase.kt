/*
 * Editor text conversions: ruby markup between sites, HTML escaping, and reformatting that hands
 * its result to a callback.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.SiteType

interface TextConvertUseCase {
    fun convertForSite(text: String, targetSite: SiteType, emphasis: Boolean, sourceSite: SiteType): String
    fun escapeHtml(text: String): String
    fun reformat(threadGroupId: Int, rawStr: String, concat: Boolean, mixeddown: Boolean, keepWidth: Boolean, onReformatFinished: (String) -> Unit)
}
