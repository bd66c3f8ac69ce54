package action

/** A function without arguments that produces a value (a lazy message, a service provider). */
typealias VoidAction<T> = () -> T
