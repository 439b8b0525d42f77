/*
 * Holds a row of a non-null id and eleven nullable columns. Generated equals and the custom
 * hashCode both cover all twelve properties, so equal values share a hash.
 */
package com.fentafen.novewrite

public data class SearchPageTitle(
  public val id: Long,
  public val novelId: Long?,
  public val createdDate: Long?,
  public val updateDate: Long?,
  public val folderId: Long?,
  public val orderIndex: Long?,
  public val statusFlag: Long?,
  public val deleted: Long?,
  public val syncId: Long?,
  public val serverUpdateDate: Long?,
  public val content: String?,
  public val name: String?,
) {
  // Hashes and prints the columns in table order, not in constructor order.
  override fun hashCode(): Int {
    // Starts from id and folds in each later value as result * 31 plus its hash, with null adding
    // 0. For example, id 3 and novelId null give 93.
    var result = id.hashCode()
    result = result * 31 + (novelId?.hashCode() ?: 0)
    result = result * 31 + (content?.hashCode() ?: 0)
    result = result * 31 + (name?.hashCode() ?: 0)
    result = result * 31 + (createdDate?.hashCode() ?: 0)
    result = result * 31 + (updateDate?.hashCode() ?: 0)
    result = result * 31 + (folderId?.hashCode() ?: 0)
    result = result * 31 + (orderIndex?.hashCode() ?: 0)
    result = result * 31 + (statusFlag?.hashCode() ?: 0)
    result = result * 31 + (deleted?.hashCode() ?: 0)
    result = result * 31 + (syncId?.hashCode() ?: 0)
    result = result * 31 + (serverUpdateDate?.hashCode() ?: 0)
    return result
  }

  /**
   * Prints column-style labels (orderindex, status_flag, server_update_date) in place of the
   * property names orderIndex, statusFlag and serverUpdateDate.
   */
  override fun toString(): String =
    "SearchPageTitle(id=$id, novelId=$novelId, content=$content, name=$name, createdDate=$createdDate, " +
      "updateDate=$updateDate, folderId=$folderId, orderindex=$orderIndex, status_flag=$statusFlag, " +
      "deleted=$deleted, syncId=$syncId, server_update_date=$serverUpdateDate)"
}
