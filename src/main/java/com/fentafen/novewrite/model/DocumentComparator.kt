package com.fentafen.novewrite.model

import kotlin.math.floor

// sortType / 2 picks the date field (0: update date, 1: created date); an even sortType reverses the order
class DocumentComparator(private val sortType: Int) : Comparator<Document> {
    override fun compare(a: Document, b: Document): Int {
        // Float floor rounds negatives down, e.g. sortType 3 gives 1 (created date, ascending) but
        // -1 gives -1.
        val tmpSortType = floor(sortType / 2f).toInt()
        val isAsc = sortType % 2 == 0
        var r = 0
        r = when (tmpSortType) {
            0 -> {
                // Throws NullPointerException when either document has no date here.
                a.updateDate!!.compareTo(b.updateDate!!)
            }

            1 -> {
                a.createdDate!!.compareTo(b.createdDate!!)
            }

            else -> {
                // Any other key treats all documents as equal.
                0
            }
        }

        return if (isAsc) r * -1 else r
    }
}
