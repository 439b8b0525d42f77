package com.fentafen.novewrite.model

/**
 * Orders novels for the list. sortType is 2 * key + 1 when ascending, 2 * key when descending;
 * key 0 is the update date, 1 the created date and 2 the title (the labels of the sort dialog).
 */
class NovelComparator(val sortType: Int) : Comparator<Novel> {
    override fun compare(a: Novel, b: Novel): Int {
        val result = when (sortType / 2) {
            0 -> a.updateDate.compareTo(b.updateDate)
            1 -> a.createdDate.compareTo(b.createdDate)
            else -> a.name.compareTo(b.name)
        }
        return if (sortType % 2 == 1) result else -result
    }
}
