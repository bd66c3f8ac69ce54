/*
 * Narrows a sequence of nullable DOM nodes to its Element items, dropping nulls.
 */
@file:JvmName("FilterIsElementKt")

package unnamed

import org.w3c.dom.Element
import org.w3c.dom.Node

public fun Sequence<Node?>.filterIsElement(): Sequence<Element> =
        filterIsInstance<Element>()
