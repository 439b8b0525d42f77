package com.fentafen.novewrite.model.sync

import com.fentafen.novewrite.model.NovelDiary
import kotlinx.serialization.Serializable

@Serializable
data class DiaryServerData(
    val id: Long?,
    val usertoken: String? = null,
    val modifiedTimestamp: Long?,
    val date: Long?,
    val count: Long?,
    val time: Long?,
    val ostype: Int?
) {

    // Chuyển từ ServerData -> Room Entity (NovelDiary)
    // localId: ID riêng trong máy
    fun toNovelDiary(localId: Long): NovelDiary {
        // A null date throws NullPointerException; a missing count, time or ostype becomes 0. The
        // server id goes to syncId, while the row keeps the caller's localId.
        return NovelDiary(
            id = localId,
            date = this.date!!,
            count = this.count ?: 0L,
            time = this.time ?: 0L,
            ostype = this.ostype ?: 0, // Xử lý an toàn nếu ostype bị null
            syncId = this.id,
            status_flag = 3L, // Trạng thái đồng bộ (value 3)
            modifiedTimestamp = this.modifiedTimestamp
        )
    }

    companion object {
        // Chuyển từ Room Entity (NovelDiary) -> Server Data để gửi đi
        fun fromNovelDiary(local: NovelDiary, modifiedTimestamp: Long): DiaryServerData {
            // The timestamp comes from the argument, not from the entity, and usertoken stays
            // null.
            return DiaryServerData(
                id = local.syncId,
                modifiedTimestamp = modifiedTimestamp,
                date = local.date,
                count = local.count,
                time = local.time,
                ostype = local.ostype,
            )
        }
    }
}
