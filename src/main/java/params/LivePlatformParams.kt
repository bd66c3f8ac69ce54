package params

/**
 * What a page hands the live platform to start the live SDK: the app and Thunder ids, the scene,
 * the app and business names, the business version and the app faction.
 */
class LivePlatformParams(
    val appId: Int,
    val thunderAppId: Long,
    val sceneId: Int,
    val appName: String,
    val businessName: String,
    val businessVersion: String,
    val appFaction: Int
)
