/*
 * Holds one PageHistory row. The query mappers reorder the columns into this constructor, which
 * puts content, name and the two cache strings after orderIndex. hashCode and toString follow the
 * column order instead.
 */
package com.fentafen.novewrite

/**
 * 이전 페이지 기록
 */
data class PageHistory (
        val originalId: Long,
    val id: Long?,
    val novelId: Long?,
    val createdDate: Long?,
    val updateDate: Long?,
    val folderId: Long?,
    val statusFlag: Long?,
    val deleted: Long?,
    val syncId: Long?,
    val orderIndex: Long?,
    val content: String?,
    val name: String?,
    val cacheNovel: String?,
    val cacheFolder: String?,
)
{
    // Hashes the fields in column order, not in constructor order
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the field's hash, 0 for null, with Int overflow
        // wrapping. All fourteen fields are included, so the result agrees with the generated
        // equals.
        var result = originalId.hashCode()
        result = result * 31 + (id?.hashCode() ?: 0)
        result = result * 31 + (novelId?.hashCode() ?: 0)
        result = result * 31 + (content?.hashCode() ?: 0)
        result = result * 31 + (name?.hashCode() ?: 0)
        result = result * 31 + (createdDate?.hashCode() ?: 0)
        result = result * 31 + (updateDate?.hashCode() ?: 0)
        result = result * 31 + (folderId?.hashCode() ?: 0)
        result = result * 31 + (statusFlag?.hashCode() ?: 0)
        result = result * 31 + (deleted?.hashCode() ?: 0)
        result = result * 31 + (syncId?.hashCode() ?: 0)
        result = result * 31 + (cacheNovel?.hashCode() ?: 0)
        result = result * 31 + (cacheFolder?.hashCode() ?: 0)
        result = result * 31 + (orderIndex?.hashCode() ?: 0)
        return result
    }

    /**
     * The labels use the column names status_flag and orderindex, not the property names.
     */
    override fun toString(): String = "PageHistory(originalId=$originalId, id=$id, novelId=$novelId, content=$content, name=$name, createdDate=$createdDate, updateDate=$updateDate, folderId=$folderId, status_flag=$statusFlag, deleted=$deleted, syncId=$syncId, cacheNovel=$cacheNovel, cacheFolder=$cacheFolder, orderindex=$orderIndex)"
}
