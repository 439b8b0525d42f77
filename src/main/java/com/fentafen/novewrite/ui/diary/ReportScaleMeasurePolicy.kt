/*
 * Applies the same fixed-size measuring and top-left scaling as the calendar policy. The single
 * child always lays out at 750 × 937 dp, and the parent receives the truncated scaled size.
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
class ReportScaleMeasurePolicy(private val scale: Float) : MeasurePolicy {

 override fun MeasureScope.measure(
  measurables: List<Measurable>,
  constraints: Constraints
 ): MeasureResult {

  val baseWidthPx = 750.dp.roundToPx()
  val baseHeightPx = 937.dp.roundToPx()

  // The incoming constraints are ignored, and the first child is forced to the base size; with no
  // children, this lookup throws.
  val placeable = measurables[0].measure(
   Constraints.fixed(baseWidthPx, baseHeightPx)
  )

  return layout(
   (baseWidthPx * scale).toInt(),
   (baseHeightPx * scale).toInt()
  ) {
   // The layer scales the drawing itself, while the layout size above scales the space the child
   // occupies.
   placeable.placeWithLayer(0, 0) {
    scaleX = scale
    scaleY = scale
    transformOrigin = TransformOrigin(0f, 0f)
   }
  }
 }
}
