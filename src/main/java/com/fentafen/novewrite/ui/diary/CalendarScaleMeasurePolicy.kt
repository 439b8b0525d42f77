/*
 * Draws one child at a fixed design size and reports a layout scaled by the given factor, so the
 * child keeps the layout it has at full size but takes up only the scaled space. The incoming
 * constraints are never read, so the parent cannot stretch or shrink the child's measured layout.
 */
package com.fentafen.novewrite.ui.diary

import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

// 750×937dpの固定サイズで測定し、scale倍に縮小して配置する
class CalendarScaleMeasurePolicy(private val scale: Float) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {

        val baseWidthPx = 750.dp.roundToPx()
        val baseHeightPx = 937.dp.roundToPx()

        // Only the first measurable is used, and it is forced to exactly the base pixel size; with
        // no children, measurables[0] throws.
        val placeable = measurables[0].measure(
            Constraints.fixed(baseWidthPx, baseHeightPx)
        )

        // The reported size is truncated by toInt: at density 2 the base width is 1500 px, and
        // with scale 0.45 the width becomes 675 px.
        return layout(
            (baseWidthPx * scale).toInt(),
            (baseHeightPx * scale).toInt()
        ) {
            placeable.placeWithLayer(0, 0) {
                scaleX = scale
                scaleY = scale
                // Scaling from the top-left corner keeps the drawn content inside the reported box
                // at (0, 0); the default center origin would shift it inward.
                transformOrigin = TransformOrigin(0f, 0f)
            }
        }
    }
}
