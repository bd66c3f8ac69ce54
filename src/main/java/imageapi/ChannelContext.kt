package imageapi

/**
 * The transform an image loader applies: center crop, circle crop, rounded corners (radius in
 * pixels, on the corners given) or one radius on every corner.
 */
sealed interface ChannelContext {
    object CenterCrop : ChannelContext
    object CircleCrop : ChannelContext
    class RoundedCorners(val radius: Float, val corners: Set<Corner> = Corner.entries.toSet()) : ChannelContext
    class Radius(val px: Int) : ChannelContext

    enum class Corner { TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT }
}
