/*
 * Holds everything one feedback submission carries: the required app id, user id and message, plus
 * optional contact, channel, device and text fields, attached image paths and file lists, a log
 * time window, a compression flag and two callback interfaces. A Builder, which only code inside
 * this module can construct, fills a single FeedbackData step by step, and build hands back that
 * same instance. Most optional string setters ignore blank input so the defaults survive. The
 * list, listener and several other string setters store whatever they receive.
 */
package tv.athena.feedback.api

import android.text.TextUtils
import java.io.File
import java.util.UUID

/**
 *    Main data
 */
class FeedbackData {
    // necessary
    var appId: String = ""

    // necessary
    var feedbackMsg: String = ""

    // optional
    var contactInfo: String = ""

    // optional
    var marketChannel: String = ""

    // optional
    var guid = UUID.randomUUID().toString()

    // optional
    var yyId: String = ""

    // necessary
    var uid: String = ""

    // necessary
    var uidLong: Long = 0

    // optional
    var contentType:String ?= null

    // optional
    var imagePathlist: MutableList<String> ?= null

    // optional
    var externPathlist: List<File> ?= null

    // optional
    var customPathlist: List<File> ?= null

    // optional
    var uploadUrl: String ?= null

    // optional
    var statusListener: FeedbackStatusListener? = null

    // optional
    var taskId: String = ""

    // optional
    var isTest: Boolean = false

    /**
     * Stays null unless withHdid is called, and toString then prints it as null.
     */
    var hdid: String ?= null

    // Log time range
    var logTimeStart: Long = 0
    /**
     * Both bounds default to 0, and nothing here checks that start comes before end; each value is
     * stored exactly as given.
     */
    var logTimeEnd: Long = 0
    //Open compressed or not
    var isCompress: Boolean? = false

    /**
     * These five text fields are nullable but start as empty strings. Their builder setters take
     * non-null values and store them even when they are empty.
     */
    var name: String? = ""

    var resUrl: String? = ""

    var questionType: String? = ""

    var title: String? = ""

    var busPayload: String? = ""
    /**
     * Progress, completion and failure callbacks for one submission. onFailure reports whether log
     * collection or the upload failed, together with a numeric code.
     */
    interface FeedbackStatusListener {
        enum class FailureReason {
            CollectLogFail, UploadFail
        }
        fun onProgressChange(pro: Int)
        fun onComplete()
        fun onFailure(reason: FailureReason, errorCode: Int)
    }

    /**
     * Optional; it is set only through withZipListener, which accepts only a non-null listener.
     */
    var zipListener: LogZipListener? = null
    /**
     * Receives whether packing the logs into a zip succeeded, along with a path argument that may
     * be null.
     */
    interface LogZipListener {
        fun compressZipCallback(result: Boolean, path: String?)
    }
    /**
     * Because the constructor is internal, code outside this module cannot create a Builder
     * directly. Every with method changes the one FeedbackData created in init and returns this,
     * so calls can be chained.
     */
    class Builder internal constructor(appId: String, uid: Long, feedbackMsg: String) {
        private val feedbackData: FeedbackData

        /**
         * Create the object FeedbackDataBuilder
         * @param    appId app ID (required)
         * @param    uid   User  ID (required)
         * @param    feedbackMsg feedback message(required)
         */
        init {
            // An empty appId or feedbackMsg is skipped, leaving that field as its empty-string
            // default. The uid is stored twice: for example, 12345L becomes uid "12345" and
            // uidLong 12345.
            feedbackData = FeedbackData()
            if (!TextUtils.isEmpty(appId)) {
                feedbackData.appId = appId
            }
            feedbackData.uid = uid.toString()
            feedbackData.uidLong = uid
            if (!TextUtils.isEmpty(feedbackMsg)) {
                feedbackData.feedbackMsg = feedbackMsg
            }
        }

        /**
         * @param    contentType (optional)
         * Default null.
         */
        fun withContentType(contentType:String?): Builder{
            // Null or empty input leaves contentType at its null default.
            if (!TextUtils.isEmpty(contentType)) {
                feedbackData.contentType = contentType
            }
            return this
        }

        /**
         * @param    contactInfo (optional)
         */
        fun withContactInfo(contactInfo: String?): Builder {
            if (!TextUtils.isEmpty(contactInfo)) {
                // The !! cannot throw here. TextUtils.isEmpty returns true for null, so this
                // branch only runs for a non-empty string.
                feedbackData.contactInfo = contactInfo!!
            }
            return this
        }

        /**
         * @param    imagePathlist image file paths
         */
        fun withImagePathlist(imagePathlist: MutableList<String>):Builder {
            // Stores the caller's list reference rather than a copy, so later changes to that list
            // show up in the data.
            feedbackData.imagePathlist = imagePathlist
            return this
        }

        fun withCustomPathlist(customPathlist:List<File>):Builder {
            feedbackData.customPathlist = customPathlist
            return this
        }

        /**
         * @param    externPathlist external files
         */
        fun withExternPathlist(externPathlist: List<File>):Builder {
            feedbackData.externPathlist = externPathlist
            return this
        }

        /**
         * @param    marketChannel (optional)
         */
        fun withMarketChannel(marketChannel: String?):Builder {
            if (!TextUtils.isEmpty(marketChannel)) {
                feedbackData.marketChannel = marketChannel!!
            }
            return this
        }

        /**
         * @param    guid (Optional)
         * default random guid
         */
        fun withGuid(guid: String?):Builder {
            // Null or empty input keeps the random UUID generated when this FeedbackData was
            // created. As a result, each builder that never receives a guid produces a different
            // value.
            if (!TextUtils.isEmpty(guid)) {
                feedbackData.guid = guid!!
            }
            return this
        }

        /**
         * @param    yyId :      yyId (optional)
         */
        fun withYyId(yyId: String?):Builder {
            if (!TextUtils.isEmpty(yyId)) {
                feedbackData.yyId = yyId!!
            }
            return this
        }

        /**
         * @param    statusListener (optional)
         */
        fun withStatusListener(feedbackStatusListener: FeedbackStatusListener?):Builder {
            // Null is accepted and replaces any listener set earlier.
            feedbackData.statusListener = feedbackStatusListener
            return this
        }

        /**
         * @param    uploadUrl (optional)
         */
        fun withUploadUrl(uploadUrl: String?):Builder {
            if (!TextUtils.isEmpty(uploadUrl)) {
                feedbackData.uploadUrl = uploadUrl
            }
            return this
        }

        /**
         * @param    taskId (optional)
         */
        fun withTaskId(taskId: String):Builder {
            // Unlike the guarded string setters above, this stores an empty taskId as given.
            feedbackData.taskId = taskId
            return this
        }

        /**
         * @param    test test mode (optional)
         */
        fun withTest(test: Boolean):Builder {
            feedbackData.isTest = test
            return this
        }
        /**
         * @param    start log start time (optional)
         */
        fun withLogTimeStart(start: Long):Builder{
            feedbackData.logTimeStart = start
            return this
        }
        /**
         * @param    end log end time (optional)
         */
        fun withLogTimeEnd(end: Long):Builder{
            feedbackData.logTimeEnd = end
            return this
        }
        /**
         * @param    isCompress (optional)
         */
        fun withCompress(isCompress: Boolean): Builder {
            // Writes a non-null Boolean into the nullable isCompress field, whose default is
            // false.
            feedbackData.isCompress = isCompress
            return this
        }

        fun withZipListener(zipListener: LogZipListener): Builder {
            feedbackData.zipListener = zipListener
            return this
        }

        /** Create the object **/
        fun build(): FeedbackData {
            // Returns the same instance on every call, so with calls made after build still change
            // the object already handed out.
            return feedbackData
        }

        fun withHdid(hdid: String): Builder {
            feedbackData.hdid = hdid
            return this
        }
        fun withName(name: String):Builder {
            feedbackData.name = name
            return this
        }
        fun withResUrl(resUrl: String):Builder {
            feedbackData.resUrl = resUrl
            return this
        }
        fun withQuestionType(questionType: String):Builder {
            feedbackData.questionType = questionType
            return this
        }
        fun withTitle(title: String):Builder {
            feedbackData.title = title
            return this
        }

        fun withBusPayload(busPayload: String):Builder {
            feedbackData.busPayload = busPayload
            return this
        }
    }

    override fun toString(): String {
        // Includes every field, contactInfo and uid among them, so logging this string writes that
        // data to the log.
        return "FeedbackData(feedbackMsg='$feedbackMsg', appId='$appId', " +
                "contactInfo='$contactInfo', marketChannel='$marketChannel', " +
                "guid='$guid', yyId='$yyId', uid='$uid', uidLong=$uidLong, " +
                "contentType=$contentType, imagePathlist=$imagePathlist, externPathlist=$externPathlist, " +
                "customPathlist=$customPathlist, uploadUrl=$uploadUrl, " +
                "statusListener=$statusListener, taskId='$taskId', isTest=$isTest, "+
                "logTimeStart=$logTimeStart, logTimeEnd=$logTimeEnd, name=$name, "+
                "resUrl=$resUrl, questionType=$questionType, title=$title, busPayload=$busPayload, "+
                "isCompress=$isCompress, zipListener=$zipListener, hdid=$hdid)"
    }
}
