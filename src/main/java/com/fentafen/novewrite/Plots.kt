/*
 * Holds one Plots row as mapPlot builds it. Only id is non-null, and equals stays as the data
 * class generates it over the same ten properties that hashCode reads, so equal rows hash alike.
 */
package com.fentafen.novewrite

public data class Plots(
  public val novelId: Long?,
  public val section: Long?,
  public val name: String?,
  public val content: String?,
  public val orderIndex: Long?,
  public val statusFlag: Long?,
  public val deleted: Long?,
  public val updateDate: Long?,
  public val syncId: Long?,
  public val id: Long,
) {
  // Hashes and prints the columns in table order, not in constructor order.
  override fun hashCode(): Int {
    // Long.hashCode xors the two 32-bit halves. Each step then computes result * 31 plus the next
    // hash, with a null adding 0, in Int arithmetic that wraps on overflow. For example, id 1 and
    // name null give 31.
    var result = id.hashCode()
    result = result * 31 + (name?.hashCode() ?: 0)
    result = result * 31 + (content?.hashCode() ?: 0)
    result = result * 31 + (novelId?.hashCode() ?: 0)
    result = result * 31 + (section?.hashCode() ?: 0)
    result = result * 31 + (orderIndex?.hashCode() ?: 0)
    result = result * 31 + (statusFlag?.hashCode() ?: 0)
    result = result * 31 + (deleted?.hashCode() ?: 0)
    result = result * 31 + (updateDate?.hashCode() ?: 0)
    result = result * 31 + (syncId?.hashCode() ?: 0)
    return result
  }

  /**
   * The label status_flag uses the column spelling rather than the property name.
   */
  override fun toString(): String =
    "Plots(id=$id, name=$name, content=$content, novelId=$novelId, section=$section, orderIndex=$orderIndex, " +
      "status_flag=$statusFlag, deleted=$deleted, updateDate=$updateDate, syncId=$syncId)"
}
