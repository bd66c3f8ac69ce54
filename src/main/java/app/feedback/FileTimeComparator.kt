/*
 * Sorts files newest first, using times looked up in the supplied map.
 */
package app.feedback

import java.io.File

/**日志排序*/
class FileTimeComparator(fileList: Map<File, Long>) : Comparator<File?> {

    private val fileTimes: Map<File, Long>

    init {
        this.fileTimes = fileList
    }

    override fun compare(lhs: File?, rhs: File?): Int {
        var lt: Long = 0
        // A null file, or one missing from the map, counts as time 0.
        val lFind = if (lhs == null || !fileTimes.containsKey(lhs)) 1 else 0

        val rFind = if (rhs == null || !fileTimes.containsKey(rhs)) 1 else 0

        try {
            if (lFind == 0) {
                lt = fileTimes[lhs]!!
            }
        } catch (e: Exception) {
        }

        var rt: Long = 0
        try {
            if (rFind == 0) {
                rt = fileTimes[rhs]!!
            }
        } catch (e: Exception) {
        }

        // Descending order: times 200 and 100 give -1, so the file with 200 comes first.
        return if (lt > rt) {
            -1
        } else if (lt < rt) {
            1
        } else {
            0
        }
    }

}
