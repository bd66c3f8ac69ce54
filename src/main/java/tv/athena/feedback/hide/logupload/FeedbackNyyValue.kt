/*
 * Builds the JSON body for a feedback log upload. create copies a FeedbackData into the nested
 * Data record, which also reads device model, OS version, app version, network state and service
 * provider from the application context. It then serializes Data to JSON and wraps it with the app
 * id. toString assembles the outer object by hand and logs it. sign stays empty unless it is
 * assigned before toString runs.
 */
package tv.athena.feedback.hide.logupload

import android.os.Build
import android.text.TextUtils
import app.log.DualLogFacade
import tv.athena.annotation.ProguardKeepClass
import tv.athena.feedback.api.FeedbackData
import appcontext.AppContextHolder
import tv.athena.util.JsonHelper
import tv.athena.util.NetworkUtils
import tv.athena.util.PackageInfoReader

@ProguardKeepClass
class FeedbackNyyValue(internal var appId: String, internal var data: String) {
    /**
     * Starts empty and is written into the output exactly as held, so "" yields "sign":"".
     */
    internal var sign: String = ""

    /**
     * Produces {"appId":"…","sign":"…","data":…}. data is appended without quotes, so it must
     * already be JSON text, such as the output of JsonHelper.toJson in create. appId and sign are
     * placed between quotes without any escaping.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("{\"appId\":\"").append(this.appId).append("\"").append(",")
            .append("\"sign\":\"").append(this.sign).append("\"").append(",").append("\"data\":")
            .append(data)
            .append("}")

        // Logs on every call, including the string template in create, which calls toString.
        DualLogFacade.debug(TAG, "FeedbackNyyValue:$stringBuilder")
        return stringBuilder.toString()
    }

    @ProguardKeepClass
    internal class Data {
        var feedback: String
        var contactInfo: String
        var yyId: String
        var uid: String
        var guid: String
        var marketChannel: String
        var taskId: String
        var name: String? = null
        var resUrl: String? = null
        var questionType : String? = null
        var title: String? = null
        var busPayload: String? = null
        /**
         * Neither constructor assigns this, so every instance keeps "UFB".
         */
        var reportType: String = "UFB"
        var productVer: String
        var phoneType: String? = null
        var osVer: String? = null
        var networkState: String
        var serviceProvider: String

        /**
         * Fills every field with a default, then replaces only feedback and contactInfo when they
         * are non-null. For example, Data(null, "a@b") gives feedback "" and contactInfo "a@b",
         * with uid and yyId "0".
         */
        constructor(
            feedback: String?,
            contactInfo: String?
        ) {
            // Each getContext()!! throws NullPointerException if no context has been set, so both
            // constructors need the holder populated first.
            productVer =
                PackageInfoReader.from(AppContextHolder.getContext()!!).getVersionName(AppContextHolder.getContext()!!)
            uid = "0"
            phoneType = Build.MODEL
            osVer = Build.VERSION.RELEASE
            guid = ""
            networkState = NetworkUtils.getNetworkState(AppContextHolder.getContext()!!)
            marketChannel = ""
            serviceProvider = NetworkUtils.getServiceProvider(AppContextHolder.getContext()!!)
            yyId = "0"
            this.feedback = ""
            this.contactInfo = ""
            taskId = ""
            name = ""
            resUrl = ""
            questionType = ""
            title = ""
            busPayload = ""
            if (feedback != null) {
                this.feedback = feedback
            }
            if (contactInfo != null) {
                this.contactInfo = contactInfo
            }
        }

        /**
         * Sets the same defaults as the short constructor before any override, so a null argument
         * leaves its default in place, such as "0" for uid and yyId or "" for guid.
         */
        constructor(
            feedback: String?,
            contactInfo: String?,
            yyId: String?,
            uid: String?,
            guid: String?,
            marketChannel: String?,
            taskId: String,
            name: String?,
            resUrl: String?,
            questionType: String?,
            title: String?,
            busPayload: String?
        ) {
            productVer =
                PackageInfoReader.from(AppContextHolder.getContext()!!).getVersionName(AppContextHolder.getContext()!!)
            this.uid = "0"
            phoneType = Build.MODEL
            osVer = Build.VERSION.RELEASE
            this.guid = ""
            networkState = NetworkUtils.getNetworkState(AppContextHolder.getContext()!!)
            this.marketChannel = ""
            serviceProvider = NetworkUtils.getServiceProvider(AppContextHolder.getContext()!!)
            this.yyId = "0"
            this.feedback = ""
            this.contactInfo = ""
            this.taskId = ""
            this.name = ""
            this.resUrl = ""
            this.questionType = ""
            this.title = ""
            this.busPayload = ""
            if (feedback != null) {
                this.feedback = feedback
            }
            if (contactInfo != null) {
                this.contactInfo = contactInfo
            }
            if (yyId != null) {
                this.yyId = yyId
            }
            if (uid != null) {
                this.uid = uid
            }
            if (guid != null) {
                this.guid = guid
            }
            if (marketChannel != null) {
                this.marketChannel = marketChannel
            }
            // taskId is non-nullable, so it is assigned directly with no default check.
            this.taskId = taskId
            // These five fields use isEmpty instead of a null check, so both null and "" keep the
            // default "". For example, a title of "" stays "", while "Crash" replaces it.
            if(!TextUtils.isEmpty(name)){
                this.name = name
            }
            if(!TextUtils.isEmpty(resUrl)){
                this.resUrl = resUrl
            }
            if(!TextUtils.isEmpty(questionType)){
                this.questionType = questionType
            }
            if(!TextUtils.isEmpty(title)){
                this.title = title
            }
            if(!TextUtils.isEmpty(busPayload)){
                this.busPayload = busPayload
            }
        }
    }

    companion object {
        private var TAG = "feedback_FeedbackNyyValue"

        /**
         * Maps FeedbackData fields to the Data constructor in parameter order, with feedbackMsg
         * going to feedback. The result of JsonHelper.toJson is asserted non-null, so a null from
         * the serializer throws here.
         */
        fun create(feedbackData: FeedbackData): FeedbackNyyValue {
            val data = Data(
                feedbackData.feedbackMsg,
                feedbackData.contactInfo,
                feedbackData.yyId,
                feedbackData.uid,
                feedbackData.guid,
                feedbackData.marketChannel,
                feedbackData.taskId,
                feedbackData.name,
                feedbackData.resUrl,
                feedbackData.questionType,
                feedbackData.title,
                feedbackData.busPayload
            )
            val value = FeedbackNyyValue(feedbackData.appId, JsonHelper.toJson(data)!!)
            DualLogFacade.info(TAG, "[createFeedbackNyyValue] value=$value")
            return value
        }

        /**
         * Exposes the private TAG so callers can log under the same tag.
         */
        fun getTAG(): String {
            return TAG
        }
    }
}
