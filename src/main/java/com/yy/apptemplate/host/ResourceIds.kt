package com.yy.apptemplate.host

import com.yy.yyvoicetool.R

/**
 * The host's resource ids under the names its pages read them by.
 */
object ResourceIds {
    object LayoutId {
        val dialog_select_time = R.layout.dialog_select_time
    }

    object ViewId {
        val wheel_container = R.id.wheel_container
        val btn_confirm = R.id.btn_confirm
        val btn_cancel = R.id.btn_cancel
    }

    object FlashIconRes {
        val ON = R.drawable.flash_light_on
        val OFF = R.drawable.flash_light_off
        val flashLightOn = R.drawable.flash_light_on
        val flashLightOff = R.drawable.flash_light_off
        val backIcon = R.drawable.back_icon
        val closeIcon = R.drawable.close_icon
    }

    object Strings {
        val networkError = R.string.host_network_error
        val systemUpgrade = R.string.host_system_upgrade
        val unknownError = R.string.host_unknown_error
        val limitTime = R.string.host_limit_time
        val limitReached = R.string.host_limit_reached
        val auditing = R.string.host_auditing
        val defaultError = R.string.host_default_error
    }
}
