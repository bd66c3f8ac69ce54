package envswitch

import env.DebugSwitch
import testenv.TestEnvHolder

/**
 * Whether a test-environment override applies: only in the test environment, and only once it is
 * switched on.
 */
object TestEnvSwitch {
    @JvmStatic
    fun isEnabled(env: TestEnvHolder.HydraTestEnv): Boolean = DebugSwitch.isTestEnv() && env.enabled
}
