/*
 * Declares a reporting contract that takes a category, action and label triple.
 */
package app.pay

interface ExtraReporter {

    fun reportTriple(category: String?, action: String?, label: String?)

}
