package x7

import t3.StatsSource

object StatsReporter : StatsSource
