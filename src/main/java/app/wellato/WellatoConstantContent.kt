package app.wellato

/**
 * Values shared by the Wellato report bodies: the SDK version and the app key that times events are
 * reported under. Both start empty; the host sets them once it knows its app key.
 */
object WellatoConstantContent {

    @JvmField
    var mSdkVer: String = ""

    @JvmField
    var mTimesEventAppKey: String = ""
}
