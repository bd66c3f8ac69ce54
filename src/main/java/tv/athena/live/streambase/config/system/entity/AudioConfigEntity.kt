package tv.athena.live.streambase.config.system.entity

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The "audio_conf" part of the common config: the default audio quality config and the named
 * audio configs (per template) that the anchor may choose from.
 */
@Keep
data class AudioConfigEntity(
    @SerializedName(value = "default", alternate = ["default_config", "defaultConfig"])
    val defaultConfig: JsonElement? = null,
    @SerializedName(value = "config_map", alternate = ["configMap"])
    val configMap: Map<String, JsonElement>? = null,
    @SerializedName(value = "pc_base_tmp_map", alternate = ["pcBaseTmpMap"])
    val pcBaseTmpMap: Map<String, JsonElement>? = null
)
