package tv.athena.util

/** A value that is either a Left (usually a failure) or a Right (a result). */
sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()

    data class Right<out R>(val value: R) : Either<Nothing, R>()

    fun <T> right(value: T): Either<L, T> = Right(value)
}
