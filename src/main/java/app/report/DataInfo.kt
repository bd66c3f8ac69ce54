/*
 * Holds report fields decoded from an integer-keyed map. Key 0 sets count, key 1 sets enabled (any
 * nonzero value is true) and key 2 sets duration. Absent keys keep the defaults 0, false and 0.
 */
package app.report

class DataInfo {

    companion object {

        private const val KEY_COUNT = 0

        private const val KEY_ENABLED = 1

        private const val KEY_DURATION = 2
    }

    var count = 0

    var enabled = false

    var duration = 0

    constructor()

    constructor(info: Map<Int, Int>) {
        if (info.containsKey(KEY_COUNT)) {
            count = info[KEY_COUNT]!!
        }
        if (info.containsKey(KEY_DURATION)) {
            duration = info[KEY_DURATION]!!
        }
        if (info.containsKey(KEY_ENABLED)) {
            enabled = info[KEY_ENABLED] != 0
        }
    }
}
