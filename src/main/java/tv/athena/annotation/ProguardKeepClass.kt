package tv.athena.annotation

/** Marks a class (usually a JSON model) whose names must be kept. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class ProguardKeepClass
