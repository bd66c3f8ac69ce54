package app.xml

import nl.adaptivity.xmlutil.XmlUtilInternal

/**
 * Returns the length of the string, counting a tab character as 8
 * and every other character as 1.
 */
@XmlUtilInternal
internal fun String.tabAwareLength(): Int {
    var length = 0
    // Tabs count 8 regardless of column, so "\tab" measures 10.
    for (pos in indices) {
        if (this[pos] == '\t') {
            length += 8
        } else {
            length += 1
        }
    }
    return length
}
