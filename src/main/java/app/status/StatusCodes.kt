/*
 * Declares three top-level Int codes, numbered 1001 through 1003.
 */
package app.status

val codeFirst: Int = 1001
val codeSecond: Int = 1002
val codeThird: Int = 1003
