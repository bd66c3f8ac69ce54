package tv.athena.live.api.stream

/**
 * 从可用的音质配置（名称 -> 配置）中选出开播用的一个；null 表示清除自定义音质。
 */
interface IAudioConfigSelector {
    fun select(audioConfigs: Map<String, String>): String?
}
