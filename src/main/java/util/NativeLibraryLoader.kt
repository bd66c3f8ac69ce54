package util

/** Loads a native library by its short name (libNAME.so on the library path). */
object NativeLibraryLoader {
    @JvmStatic
    fun loadLibrary(name: String) {
        System.loadLibrary(name)
    }
}
