package tv.athena.live.streambase.api

/**
 * Service view of Env (EnvApiImpl).
 */
interface IEnvApi {
    fun getAppId(): String
}
