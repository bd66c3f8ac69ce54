/*
 * Holds remote update config; Gson maps checkUpdateGapMinutes into gapMinutes.
 */
package com.yy.apptemplate.host.appupdate

import com.google.gson.annotations.SerializedName

class TeenagerConfig(
    @SerializedName("checkUpdateGapMinutes") val gapMinutes: Long)
