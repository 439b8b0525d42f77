package app.diary.share

import androidx.compose.ui.layout.Placeable

/**
 * Places [placeable] at the origin with a layer scaled by [offsetX] around the top-left corner.
 */
class PlaceableOffsetLambda(
    private val placeable: Placeable,
    private val offsetX: Float,
    private val variant: Int
) : (Placeable.PlacementScope) -> Unit {
    /**
     * Places at (0, 0) and uses offsetX as the scale factor. Variant 0 maps to layer variant 0,
     * and any other value maps to 1.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        when (variant) {
            0 -> {
                val layerBlock = LayerScaleLambda(offsetX, 0)
                with(scope) { placeable.placeWithLayer(0, 0, layerBlock = layerBlock) }
            }
            else -> {
                val layerBlock = LayerScaleLambda(offsetX, 1)
                with(scope) { placeable.placeWithLayer(0, 0, layerBlock = layerBlock) }
            }
        }
    }
}
