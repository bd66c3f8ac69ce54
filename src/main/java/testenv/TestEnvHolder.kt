package testenv

/**
 * Test-environment overrides a debug build may point the SDKs at (empty values keep the SDK's own).
 */
object TestEnvHolder {
    /** The Hydra signalling access point (ap) and load balancer (lbs) to use in the test environment. */
    object HydraTestEnv {
        @Volatile var enabled = false
        @Volatile var apIp = ""
        @Volatile var apPort = ""
        @Volatile var lbsIp = ""
        @Volatile var lbsPort = ""
    }
}
