/*
 * Maps the four arrow directions to the int codes passed to BubbleLayout.
 */
package arrow

enum class ArrowDirection(val value: Int) {
    LEFT(0),
    RIGHT(1),
    TOP(2),
    BOTTOM(3);

    companion object {
        fun fromValue(value: Int): ArrowDirection {
            ArrowDirection.values().forEach {
                if (value == it.value) {
                    return it
                }
            }
            // Unknown codes fall back to LEFT.
            return LEFT
        }
    }
}
