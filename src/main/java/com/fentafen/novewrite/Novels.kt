/*
 * Holds one row of the Novels table as built by NovelQueries. name sits in the last constructor
 * slot, while hashCode and toString keep the table's column order.
 */
package com.fentafen.novewrite

data class Novels (
        val id: Long,
        val targetSite: Long?,
        val createdDate: Long?,
        val updateDate: Long?,
        val folderId: Long?,
        val statusFlag: Long?,
        val deleted: Long?,
        val syncId: Long?,
        val completed: Long?,
        val name: String?,
)
{
    // Hashes the fields in column order, where name comes third
    override fun hashCode(): Int {
        // Starts from id and folds in each field as result*31+hash, with null counting as 0. With
        // id 1 and targetSite 2, the second step gives 33. The data-class equals compares the same
        // fields, so equal objects hash alike.
        var result = id.hashCode()
        result = result * 31 + (targetSite?.hashCode() ?: 0)
        result = result * 31 + (name?.hashCode() ?: 0)
        result = result * 31 + (createdDate?.hashCode() ?: 0)
        result = result * 31 + (updateDate?.hashCode() ?: 0)
        result = result * 31 + (folderId?.hashCode() ?: 0)
        result = result * 31 + (statusFlag?.hashCode() ?: 0)
        result = result * 31 + (deleted?.hashCode() ?: 0)
        result = result * 31 + (syncId?.hashCode() ?: 0)
        result = result * 31 + (completed?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Novels(id=$id, targetSite=$targetSite, name=$name, createdDate=$createdDate, updateDate=$updateDate, folderId=$folderId, status_flag=$statusFlag, deleted=$deleted, syncId=$syncId, completed=$completed)"
}
