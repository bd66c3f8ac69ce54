package app.interaction

/**
 * Creates a [MutableInteractionSource] that can be shared by several components in order to show
 * the same behavior under certain user interactions.
 */
fun MutableInteractionSource(): MutableInteractionSource = SharedInteractionSource()
