/*
 * Collects the live module's shared constants in nested classes whose companion objects hold
 * compile-time values: step names for a start and stop flow, start-live failure codes with
 * matching reminder text, negative local error codes, and codes for the step flow, push stream,
 * protobuf service and stream metadata. The same small integers recur across groups; for example,
 * 1 is a start-live, stop-live, step-flow, push-stream and protobuf failure at once, so a code
 * reads correctly only together with its group. The sid check is the only logic.
 */
package tv.athena.live.api

class LiveConstants {

    class Param {
        companion object {

            const val INVALID_SID = "0"

            /**
             * A sid passes only when it is non-null and differs from INVALID_SID, so null and "0"
             * give false while "12345" gives true.
             */
            fun checkSidValidation(sid: String?): Boolean {
                return sid != null && sid != INVALID_SID
            }
        }
    }

    class StepName {
        companion object {
            const val START_LIVE_STEP = "StartLiveStep"

            const val SIGNAL_JOIN_CHANNEL_STEP = "SignalJoinChannelStep"

            const val SIGNAL_TPL_MIC_MODE_STEP = "SignalTplMicModeStep"

            const val SIGNAL_GRAB_MIC_STEP = "SignalGrabMicStep"

            const val PUBLISH_STREAM_STEP = "PublishStreamStep"

            const val STOP_LIVE_STEP = "StopLiveStep"
        }
    }

    class StartLive {
        companion object {
            const val SIGNAL_JOIN_CHANNEL_FAILURE = 1

            const val SIGNAL_MIC_MODE_TPL_ID_FAILURE = 2

            const val SIGNAL_GRAB_MIC_FAILURE = 3

            const val START_LIVE_FAILURE = 4

            const val THUNDER_JOIN_CHANNEL_FAILURE = 5

            const val STREAM_MANAGER_CHANGE_ROLE_FAILURE = 6

            const val PARAM_INVALID = 7 //参数校验失败

            const val SIGNAL_JOIN_CHANNEL_FAILURE_MULTI_KICKOFF = 8//不同uid登录，被踢

            const val PUBLISH_STREAM_STEP_FAILED = 9//推流请求失败
        }
    }

    /**
     * These stay negative, outside the range 1 to 9 used by the StartLive failure codes.
     */
    class StartLiveLocalErrorCode {
        companion object {
            const val LOCAL_ERROR_CODE = -100

            const val LOCAL_KICK_ERROR_CODE = -200

            const val LOCAL_TIME_OUT_ERROR_CODE = -300
        }
    }

    class StartLiveRemindMsg {

        companion object {

            const val SIGNAL_JOIN_CHANNEL_FAILURE_MSG = "信令进频道失败"

            const val SIGNAL_MIC_MODE_TPL_ID_FAILURE_MSG = "信令设置麦序模式和模板id失败"

            const val SIGNAL_GRAB_MIC_FAILURE_MSG = "信令上首麦失败"

            const val START_LIVE_FAILURE_MSG = "开播鉴权失败"

            const val THUNDER_JOIN_CHANNEL_FAILURE_MSG = "thunder进频道失败"

            const val STREAM_MANAGER_CHANGE_ROLE_FAILURE_MSG = "流管理切角色失败"

            const val PARAM_INVALID_MSG = "设置无效参数"

            const val PUBLISH_STREAM_STEP_FAILED_MSG = "流管理推流失败"
        }
    }

    class StopLive {
        companion object {
            const val STOP_LIVE_FAILURE = 1
        }
    }

    class StepFlow {
        companion object {
            const val STEP_FLOW_ALREADY_STARTED = 1
        }
    }

    class PushStream {
        companion object {
            /**
             * Zero marks success, and every other result in this group is nonzero.
             */
            const val OPERATION_SUCCESS = 0

            const val NOT_FOUND_LIVE_CONFIG = 1

            const val INVALID_PARAM = 2

            const val INVALID_LIVE_CONFIG = 3

            const val OPERATION_SAVED = 4
        }
    }

    class PbService {
        companion object {

            const val SERVICE_LAUNCH_FAILURE = 1

            const val PB_PACK_FAILURE = 2

            const val PB_UNPACK_FAILURE = 3
            
        }
    }

    class StreamMetaKey {
        companion object {
            const val META_KEY_LINK_MIC_TYPE = "lianmaiType"

            const val META_KEY_LIAN_MAI_PARAM = "lianmaiParams"

            /**
             * Unlike the two string keys above, this key is typed Short.
             */
            const val META_KEY_FORE_BACK_GROUND: Short = 95
        }
    }

    class LiveType {
        companion object {
            const val LIVE_TYPE_DEFAULT = 0
        }
    }
}
