/*
 * Sorts by a chosen kind: files newest-modified first (0), by name descending (3) or by their
 * first CrashlyticsReportPersistence.f name characters (4); custom attributes by b() (1); layout
 * nodes (2); any other kind compares pairs by second minus first, so (2, 5) with span 3 sorts
 * before (1, 10) with span 9. Both arguments are cast to the kind's type.
 */
package app.crash.compare

import androidx.compose.ui.node.LayoutNode
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import java.io.File

class FileAndReportComparator(
    private val kind: Int,
) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0 -> (b as File).lastModified().compareTo((a as File).lastModified())
        1 -> (a as CrashlyticsReport.CustomAttribute).b().compareTo((b as CrashlyticsReport.CustomAttribute).b())
        // Orders by z-index, then by place order
        2 -> (a as LayoutNode).M.p.L
            .let { aZ -> (b as LayoutNode).M.p.L
                .let { bZ -> if (aZ == bZ) a.s().compareTo(b.s()) else aZ.compareTo(bZ) } }

        3 -> (b as File).name.compareTo((a as File).name)
        4 -> (a as File).name.substring(0, CrashlyticsReportPersistence.f)
            .compareTo((b as File).name.substring(0, CrashlyticsReportPersistence.f))

        else -> ((a as Pair<Number, Number>).run { second.toInt() - first.toInt() } -
            (b as Pair<Number, Number>).run { second.toInt() - first.toInt() })
    }
}
