/*
 * Holds a user's account tokens, drive backup state, purchase receipt, display and editor
 * settings, and the sort, filter and grid settings for the novel and page lists, in one
 * kotlinx.serialization data class. A secondary constructor builds the same object without the
 * three string fields usertoken, font and webCustomerId.
 */
package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

/**
 * Under default kotlinx.serialization settings, novelFilterComplete is the only property with a
 * default, so it alone may be missing from decoded input. Each other property, nullable or not,
 * must be present.
 */
@Serializable
data class UserApiResponse(
    val usertoken: String?,
    val driveToken: String?,
    val autoBackup: Boolean?,
    val driveError: Boolean?,
    val drivefolder: String?,
    val modifiedTimestamp: Long?,
    val purchaseReceipt: String?,
    val dark: Boolean,
    val font: String?,
    val themeColor: Int,
    val writerFontSizeType: Int,
    val writerLineSpaceType: Int,
    val autoSpace: Boolean,
    val oneline: Boolean,
    val questionAfterSpace: Boolean,
    val threePointReaderRule: Boolean,
    val fileListSort: Int,
    val novelListSort: Int,
    val novelSort: Int,
    val novelFilterTitle: Boolean,
    val novelFilterSite: Boolean,
    val novelFilterUpdate: Boolean,
    val novelFilterCreate: Boolean,
    val novelFilterMenu: Boolean,
    val novelGridCount: Int,
    val novelFilterComplete: Boolean? = null,
    val pageFilterTitle: Boolean,
    val pageFilterDetail: Boolean,
    val pageFilterUpdate: Boolean,
    val pageFilterMenu: Boolean,
    val pageGridCount: Int,
    val webCustomerId: String?,
) {
    /**
     * Fills usertoken, font and webCustomerId with null and passes every other value positionally.
     * Adding or reordering a primary property means updating this argument list to match.
     * novelFilterComplete has no default here, so callers must pass it, even if only as null.
     */
    constructor(
        driveToken: String?,
        autoBackup: Boolean?,
        driveError: Boolean?,
        drivefolder: String?,
        modifiedTimestamp: Long?,
        purchaseReceipt: String?,
        dark: Boolean,
        themeColor: Int,
        writerFontSizeType: Int,
        writerLineSpaceType: Int,
        autoSpace: Boolean,
        oneline: Boolean,
        questionAfterSpace: Boolean,
        threePointReaderRule: Boolean,
        fileListSort: Int,
        novelListSort: Int,
        novelSort: Int,
        novelFilterTitle: Boolean,
        novelFilterSite: Boolean,
        novelFilterUpdate: Boolean,
        novelFilterCreate: Boolean,
        novelFilterMenu: Boolean,
        novelGridCount: Int,
        novelFilterComplete: Boolean?,
        pageFilterTitle: Boolean,
        pageFilterDetail: Boolean,
        pageFilterUpdate: Boolean,
        pageFilterMenu: Boolean,
        pageGridCount: Int
    ) : this(
        null,
        driveToken, autoBackup, driveError, drivefolder, modifiedTimestamp, purchaseReceipt,
        dark, null,
        themeColor, writerFontSizeType, writerLineSpaceType, autoSpace, oneline,
        questionAfterSpace, threePointReaderRule,
        fileListSort, novelListSort, novelSort, novelFilterTitle, novelFilterSite,
        novelFilterUpdate, novelFilterCreate, novelFilterMenu, novelGridCount, novelFilterComplete,
        pageFilterTitle, pageFilterDetail, pageFilterUpdate, pageFilterMenu, pageGridCount,
        null
    )
}
