/*
 * Keeps at most one steps combination for each CombinationType and hands it out under a single
 * lock. getCombinationType maps a param's class to a type, and findCombination looks that type up
 * in the map. On a miss, one of the create methods builds a StartLive, LinkMic or LunMic
 * combination from the same param and stores it under that type. The entry stays cached until
 * removeCombination drops its type or release clears the map, so a new param of the same type only
 * takes effect after that.
 */
package tv.athena.live.factory

import app.live.LiveStreamManager
import tv.athena.live.api.AbsLiveCallback
import tv.athena.live.api.LiveCallback
import tv.athena.live.api.Releasable
import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.entity.LinkMicParam
import tv.athena.live.api.entity.LunMicParam
import tv.athena.live.api.entity.StartLiveParam
import tv.athena.live.api.step.IStepsCombination
import tv.athena.live.combination.LinkMicStepsCombination
import tv.athena.live.combination.LunMicStepsCombination
import tv.athena.live.combination.StartLiveStepsCombination

object StepsCombinationFactory : Releasable {
    /**
     * Guards the reads and writes of combinations done by the get-or-create and remove methods.
     */
    private val lock = Object()

    enum class CombinationType {
        /**
         * StartLiveStepsCombination
         */
        START_LIVE,

        /**
         * LinkMicStepsCombination
         */
        LINK_MIC,

        /**
         * LunMicStepsCombination
         */
        LUN_MIC
    }

    /**
     * 每种任务类型只能有一个任务组合
     */
    private val combinations = hashMapOf<CombinationType, IStepsCombination>()

    /**
     * Returns the cached combination for the param's type, or builds and caches one. On a hit the
     * given param and callback are ignored, so a second LINK_MIC request with different channel
     * info gets the first combination back. T is chosen by the caller and not checked here, so
     * asking for the wrong subclass fails where the caller uses the result.
     */
    fun <T : IStepsCombination> getOrCreateCombination(
        data: LiveStreamManager,
        param: AbsLiveParam,
        callback: AbsLiveCallback
    ): T {
        synchronized(lock) {
            val type = getCombinationType(param)
            var combination = findCombination(type)
            if (combination == null) {
                combination = createCombination(data, param, callback)
                combinations[type] = combination
            }
            @Suppress("UNCHECKED_CAST")
            return combination as T
        }
    }

    private fun createCombination(
        data: LiveStreamManager,
        param: AbsLiveParam,
        callback: AbsLiveCallback
    ): IStepsCombination {
        // Branches in the same order as getCombinationType, so the created class matches the key
        // it is stored under. Any param that is neither a StartLiveParam nor a LinkMicParam is
        // cast to LunMicParam, and the cast throws ClassCastException if it is not one.
        return when (param) {
            is StartLiveParam -> {
                StartLiveStepsCombination(data, param, callback)
            }
            is LinkMicParam -> {
                LinkMicStepsCombination(data, param, callback)
            }
            else -> {
                LunMicStepsCombination(data, param as LunMicParam, callback)
            }
        }
    }

    @Deprecated(message = "un_use")
    fun <T : IStepsCombination> getOrCreateLegacyCombination(
        data: LiveStreamManager,
        param: AbsLiveParam,
        callback: LiveCallback
    ): T {
        synchronized(lock) {
            val type = getCombinationType(param)
            var combination = findCombination(type)
            if (combination == null) {
                combination = createLegacyCombination(data, param, callback)
                combinations[type] = combination
            }
            @Suppress("UNCHECKED_CAST")
            return combination as T
        }
    }

    @Deprecated(message = "un_used")
    private fun createLegacyCombination(
        data: LiveStreamManager,
        param: AbsLiveParam,
        callback: LiveCallback
    ): IStepsCombination {
        // Uses the same mapping as createCombination but passes the LiveCallback to the
        // combination constructors.
        return when (param) {
            is StartLiveParam -> {
                StartLiveStepsCombination(data, param, callback)
            }
            is LinkMicParam -> {
                LinkMicStepsCombination(data, param, callback)
            }
            else -> {
                LunMicStepsCombination(data, param as LunMicParam, callback)
            }
        }
    }

    /**
     * Every param that is not a StartLiveParam or LinkMicParam maps to LUN_MIC, with no check that
     * it is a LunMicParam.
     */
    fun getCombinationType(param: AbsLiveParam): CombinationType {
        return when (param) {
            is StartLiveParam -> {
                CombinationType.START_LIVE
            }
            is LinkMicParam -> {
                CombinationType.LINK_MIC
            }
            else -> {
                CombinationType.LUN_MIC
            }
        }
    }

    /**
     * Dropping the entry lets the next getOrCreateCombination for this type build a fresh
     * combination. Removing a type that is not cached does nothing.
     */
    fun removeCombination(combinationType: CombinationType) {
        synchronized(lock) {
            findCombination(combinationType)?.let {
                combinations.remove(combinationType)
            }
        }
    }

    private fun findCombination(combinationType: CombinationType): IStepsCombination? {
        return combinations[combinationType]
    }

    /**
     * Empties the cache, so every type is rebuilt on its next request. The cached combinations
     * themselves are not called.
     */
    override fun release() {
        combinations.clear()
    }
}
