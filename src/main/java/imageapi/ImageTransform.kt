package imageapi

/**
 * The transform an image loader applies: center crop, circle crop, rounded corners (radius in
 * pixels, on the corners given) or one radius on every corner.
 */
sealed interface ImageTransform {
    object CenterCrop : ImageTransform
    object CircleCrop : ImageTransform
    class RoundedCorners(val radius: Float, val corners: Set<Corner> = Corner.entries.toSet()) : ImageTransform
    class Radius(val px: Int) : ImageTransform

    enum class Corner { TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT }
}
