/*
 * Turns the face-verify request JSON into a FaceVerifyInfo and returns null for null input,
 * malformed JSON or any missing field, since getString throws and runCatching turns that into
 * null.
 */
package com.yy.apptemplate.host.login

import faceverify.FaceVerifyInfo
import org.json.JSONObject

object FaceVerifyResultParser {

    fun parseFaceVerifyResult(json: String?): FaceVerifyInfo? {
        if (json == null) {
            return null
        }

        return runCatching {
            val jsonObj = JSONObject(json)
            FaceVerifyInfo(
                resultUrl = jsonObj.getString("resultUrl"),
                realName = jsonObj.getString("realName"),
                idCardNo = jsonObj.getString("idCardNo"),
                appOrderId = jsonObj.getString("appOrderId")
            )
        }.getOrNull()
    }
}
