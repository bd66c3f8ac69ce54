/*
 * Functional helpers over Either: compose chains two ActionFunctions so the output of first feeds
 * second; flatMap applies fn only to a Right and rebuilds a Left with the same value; map is
 * flatMap over fn composed with this::right, so a Left passes through untouched.
 */
@file:JvmName("EitherKt")

package tv.athena.util

import functions.ActionFunction

fun <A, B, C> compose(first: ActionFunction<A, B>, second: ActionFunction<B, C>): ActionFunction<A, C> {
    return object : ActionFunction<A, C> {
        override fun invoke(a: A): C {
            return second(first(a))
        }

    }
}

fun <T, L, R> Either<L, R>.flatMap(fn: ActionFunction<R, Either<L, T>>): Either<L, T> = when (this) {
    is Either.Left -> Either.Left(value)
    is Either.Right -> fn(value)
}

fun <T, L, R> Either<L, R>.map(fn: ActionFunction<R, T>): Either<L, T> {
    return flatMap(compose(fn, this::right))
}
