package bytes

/**
 * A comparator for comparing entries directly in their serialized byte form.
 */
interface ByteComparator {

    /**
     * Compares two equal-length sections of memory, each [entrySize] bytes long.
     *
     * @param entrySize The length of the sections to compare
     * @param o1Array An array containing the bytes of the first entry to compare
     * @param o1Index An index specifying the start position of the first entry in [o1Array]
     * @param o2Array An array containing the bytes of the second entry
     * @param o2Index An index specifying the start position of the second entry in [o2Array]
     * @return A positive integer if the first entry is greater than the second;
     * a negative integer if the first entry is smaller than the second;
     * or zero if the two entries are equal.
     */
    fun compare(entrySize: Int, o1Array: ByteArray, o1Index: Int, o2Array: ByteArray, o2Index: Int): Int

}
