package app.velsarix

/**
 * Declared top-level so every file in app.velsarix can use it unqualified.
 */
const val logTag = "VelsaRix"
