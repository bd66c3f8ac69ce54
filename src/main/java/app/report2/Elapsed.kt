/*
 * Wraps a millisecond duration in many small types, and each one answers getMillis with the value
 * it was built with. The nested sealed families mark phases or sources of a timing. A method
 * signature can therefore demand one particular kind, as reportPostSetup does with ElapsedOrZero,
 * ElapsedLong and ElapsedValue, while every kind still reads the same way through the interface.
 */
package app.report2

sealed interface Elapsed {
  fun getMillis(): Long

  class ElapsedSimple(private val millis: Long) : Elapsed {
    override fun getMillis(): Long {
      return millis
    }
  }

  sealed class ElapsedBase : Elapsed {
    class ElapsedStarted(private val millis: Long) : ElapsedBase() {
      override fun getMillis(): Long {
        return millis
      }
    }

    class ElapsedStopped(private val millis: Long) : ElapsedBase() {
      override fun getMillis(): Long {
        return millis
      }
    }

    class ElapsedPaused(private val millis: Long) : ElapsedBase() {
      override fun getMillis(): Long {
        return millis
      }
    }

    class ElapsedFinished(private val millis: Long) : ElapsedBase() {
      override fun getMillis(): Long {
        return millis
      }
    }
  }

  sealed class ElapsedAlt : Elapsed {
    class AltStarted(private val millis: Long) : ElapsedAlt() {
      override fun getMillis(): Long {
        return millis
      }
    }

    class AltStopped(private val millis: Long) : ElapsedAlt() {
      override fun getMillis(): Long {
        return millis
      }
    }

    class AltPaused(private val millis: Long) : ElapsedAlt() {
      override fun getMillis(): Long {
        return millis
      }
    }

    class AltFinished(private val millis: Long) : ElapsedAlt() {
      override fun getMillis(): Long {
        return millis
      }
    }

  }

  class ElapsedValue(private val millis: Long) : Elapsed {
    override fun getMillis(): Long {
      return millis
    }
  }

  /**
   * Holds the value in the base class, so ZeroElapsed can fix it at 0 without a field of its own.
   */
  sealed class ElapsedOrZero(private val millis: Long) : Elapsed {
    class ZeroElapsed : ElapsedOrZero(0)

    /**
     * Keeps its own copy of millis and also hands the same value up to the base, so both getMillis
     * paths return it.
     */
    class NonZeroElapsed(private val millis: Long) : ElapsedOrZero(millis) {
      override fun getMillis(): Long {
        return millis
      }
    }

    override fun getMillis(): Long {
      return millis
    }
  }

  class ElapsedLong(private val millis: Long) : Elapsed {
    override fun getMillis(): Long {
      return millis
    }
  }
}
