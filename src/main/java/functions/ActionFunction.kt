package functions

/** A one-argument function that Java and Kotlin callers can both hand in. */
fun interface ActionFunction<A, B> {
    operator fun invoke(a: A): B
}
