/*
 * Component whose refresh method does nothing when called.
 */
package com.caltenia.kmm.host

class NoOpComponent {
    fun refresh() {
    }
}
