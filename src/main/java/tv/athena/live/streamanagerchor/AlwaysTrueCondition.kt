/*
 * PeriodicJob condition whose check always returns true, never false or null.
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.streambase.trigger.PeriodicJob

class AlwaysTrueCondition : PeriodicJob.Condition {
    override fun check(): Boolean? {
        return true
    }

}
