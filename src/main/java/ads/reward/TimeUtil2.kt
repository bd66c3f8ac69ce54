/*
 * Time-unit constants and calendar helpers for leap years and month lengths.
 */
package ads.reward

public const val SECONDS_PER_HOUR: Int = 3600

public const val SECONDS_PER_MINUTE: Int = 60

public const val MINUTES_PER_HOUR: Int = 60

public const val HOURS_PER_DAY: Int = 24

public const val SECONDS_PER_DAY: Int = HOURS_PER_DAY * SECONDS_PER_HOUR

public const val NANOS_PER_SECOND: Int = 1000_000_000

public const val NANOS_PER_MILLI: Int = 1000_000

public const val MILLIS_PER_SECOND: Int = 1000

/**
 * Converting to Long before multiplying avoids Int overflow, because 86,400 × 1,000,000,000 =
 * 8.64e13 is far above Int.MAX_VALUE.
 */
public const val NANOS_PER_DAY: Long = SECONDS_PER_DAY * NANOS_PER_SECOND.toLong()

public const val NANOS_PER_MINUTE: Long = SECONDS_PER_MINUTE * NANOS_PER_SECOND.toLong()

public const val NANOS_PER_HOUR: Long = SECONDS_PER_HOUR * NANOS_PER_SECOND.toLong()

/**
 * 86,400 × 1,000 = 86,400,000, which still fits in an Int.
 */
public const val MILLIS_PER_DAY: Int = SECONDS_PER_DAY * MILLIS_PER_SECOND

public fun isLeapYear(year: Int): Boolean {
    val y = year.toLong()
    // Masking with 3 tests divisibility by 4, and also works for negative years. Year 100 gives
    // false (divisible by 100, not by 400), while year 400 gives true.
    return (y and 3L) == 0L && (y % 100 != 0L || y % 400 == 0L)
}

/**
 * Expects a month number from 1 to 12. Any other value, such as 0 or 13, falls into else and
 * returns 31.
 */
public fun Int.daysInMonth(
    isLeapYear: Boolean
): Int {
    when (this) {
        2 -> {
            return if (isLeapYear) 29 else 28
        }
        4, 6, 9, 11 -> return 30
        else -> return 31
    }
}
