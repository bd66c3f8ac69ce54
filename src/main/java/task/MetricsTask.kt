package task

/** A piece of work the metrics scheduler runs again and again. */
abstract class MetricsTask : Runnable
