package com.fentafen.novewrite.model

import com.fentafen.novewrite.data.normalizeName

/**
 * The novel list's order: key sortOrder / 2 (0 updated, 1 created, 2 title, as the sort dialog
 * lists them), and an even sortOrder negates the result, e.g. 0 is newest update first and 5 is
 * title A to Z.
 */
class NovelComparator(val sortOrder: Int) : Comparator<Novel> {
    override fun compare(a: Novel, b: Novel): Int {
        val result = when (sortOrder / 2) {
            0 -> a.updateDate.compareTo(b.updateDate)
            1 -> a.createdDate.compareTo(b.createdDate)
            else -> normalizeName(a.name).compareTo(normalizeName(b.name))
        }
        return if (sortOrder % 2 == 0) -result else result
    }
}
