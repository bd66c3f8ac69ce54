package functions

/** Functions of two to five arguments that Java and Kotlin callers can both hand in. */
fun interface Block2<T1, T2, R> {
    operator fun invoke(t1: T1, t2: T2): R
}

fun interface Block3<T1, T2, T3, R> {
    operator fun invoke(t1: T1, t2: T2, t3: T3): R
}

fun interface Block4<T1, T2, T3, T4, R> {
    operator fun invoke(t1: T1, t2: T2, t3: T3, t4: T4): R
}

fun interface Block5<T1, T2, T3, T4, T5, R> {
    operator fun invoke(t1: T1, t2: T2, t3: T3, t4: T4, t5: T5): R
}
