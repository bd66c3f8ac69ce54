package nl.adaptivity.xmlutil

/** Marks xmlutil helpers that are meant for the library's own use. */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class XmlUtilInternal
