package config

import androidx.fragment.app.FragmentManager
import tv.athena.sharesdkapi.entity.system.ISystemBaseConfig

/** A plain-text share through the system chooser, hosted by a fragment of the given manager. */
class SystemShareConfig(
    val fragmentManager: FragmentManager,
    val shareTitle: String?,
    val shareText: String,
) : ISystemBaseConfig {
    override fun toString(): String = "SystemShareConfig(shareTitle=$shareTitle, shareText=$shareText)"
}
