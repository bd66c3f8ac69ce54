package app.text2

import java.util.Random
import app.range.g_2

/**
 * Inclusive of both ends: start 3, i() 5 yields 3 to 5.
 */
fun g_2<Int>.randomInRange(): Int {
    return Random().nextInt(i() + 1 - start) + start
}
