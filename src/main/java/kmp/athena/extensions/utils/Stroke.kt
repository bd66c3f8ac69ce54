/*
 * Holds the width and color that buildDrawable passes to GradientDrawable.setStroke.
 */
package kmp.athena.extensions.utils

class Stroke(val strokeWidth: Int, val strokeColor: Int)
