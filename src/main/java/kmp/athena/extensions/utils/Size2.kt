/*
 * Holds the width and height that buildDrawable passes to GradientDrawable.setSize.
 */
package kmp.athena.extensions.utils

class Size2(val width: Int, val height: Int)
