package app.text2

import java.util.Random

/**
 * Inclusive of both ends: start 3, endInclusive 5 yields 3 to 5.
 */
fun ClosedRange<Int>.randomInRange(): Int {
    return Random().nextInt(endInclusive + 1 - start) + start
}
