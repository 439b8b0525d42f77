/*
 * Implements a graphics-layer block as a function object, so it can be passed wherever a
 * GraphicsLayerScope lambda is expected. Each call writes the same factor to both axes and moves
 * the transform origin, whichever variant is given.
 */
package app.diary.share

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

/**
 * Scales the layer uniformly by [scale], anchored at the top-left corner.
 */
class LayerScaleLambda(
    private val scale: Float,
    private val variant: Int
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        when (variant) {
            0 -> {
                scope.scaleX = scale
                scope.scaleY = scale
                scope.transformOrigin = TransformOrigin(0f, 0f)
            }
            else -> {
                scope.scaleX = scale
                scope.scaleY = scale
                scope.transformOrigin = TransformOrigin(0f, 0f)
            }
        }
    }
}
