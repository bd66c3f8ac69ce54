/*
 * Adapts a protobuf-nano call object onto ServiceManager's operation and broadcast model, for
 * one-shot requests and for server pushes. enqueue builds a NormalOperation, or a UriOperationImpl
 * when a URI op id is set, together with a LaunchCallback and a RetryStrategy2, and passes all
 * three to ServiceManager.executeOperation. ServiceManager then calls back into packRequest,
 * processResponse or onFailure. register wraps a BroadcastCallback in a PbBroadcast, records it in
 * BroadcastRegistry and returns the key that unregister needs later. The operation and broadcast
 * types read routing values live from the shared OldCallAdapter: they take a field when it is
 * non-zero and otherwise fall back to DeclaringClassServiceMetaInfo.
 */
package live.adapter

import com.google.protobuf.nano.MessageNano
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.BroadcastCallbackAdapter
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PackUnpackCallback
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.PbCallbackAdapter
import tv.athena.live.request.callback.SuccessBody
import tv.athena.live.request.env.ServiceEnvHolder
import tv.athena.live.streambase.services.IChannel
import tv.athena.live.streambase.services.ServiceManager
import tv.athena.live.streambase.services.base.Broadcast
import tv.athena.live.streambase.services.base.LaunchFailure
import tv.athena.live.streambase.services.base.Operation
import tv.athena.live.streambase.services.base.Operation.OperationType
import tv.athena.live.streambase.services.base.OperationCallback
import tv.athena.live.streambase.services.base.UriOperation
import tv.athena.live.streambase.services.core.Pack
import tv.athena.live.streambase.services.core.Unpack
import tv.athena.live.streambase.services.retrystrategies.RetryPolicy
import tv.athena.live.utils.AthLiveLog
import tv.athena.live.utils.WellatoMethodReporter
import tv.athena.live.utils.MethodFunction

/**
 * RSP is the response message type. request, responseClass, retryRange, retryStrategy and timeout
 * are not declared here; the nested types read them through the call.
 */
class OldCallAdapter<RSP : MessageNano> : AbstractCall<RSP>() {
    /**
     * Holds the channel of the latest enqueue. channel() of every operation reads it live, so a
     * later enqueue on the same call changes it.
     */
    var mChannel: IChannel? = null
    /**
     * For serviceType, serviceNumber, jobNumber and uriOpId, 0 means unset; for packType, null
     * means unset. In either case the operation and broadcast getters use the declaring-class
     * value.
     */
    var serviceType: Int = 0
    var serviceNumber: Int = 0
    var jobNumber: Int = 0
    var packType: Operation.OperationType? = null
    var uriOpId: Int = 0
    /**
     * Optional fallback source. When it is null as well, the getters end at 0 or
     * OperationType.Normal, or pass a null service type to mapServiceType.
     */
    var declaringClassServiceMetaInfo: DeclaringClassServiceMetaInfo? = null

    /**
     * The PbBroadcast keeps a reference to this call, so its routing getters reflect later changes
     * to the fields.
     */
    override fun register(callback: BroadcastCallback<RSP>?): String {
        val pbBroadcast = PbBroadcast(this, callback)
        // The registry key is created before the broadcast is handed to ServiceManager, and the
        // caller needs that key to unregister later.
        val key = BroadcastRegistry.register(pbBroadcast)
        ServiceManager.getInstance().onBroadcastEvent(pbBroadcast)
        return key
    }

    /**
     * A key that register never returned, or one that was already removed, yields null, and
     * ServiceManager is then not called.
     */
    override fun unregister(key: String) {
        val broadcaster = BroadcastRegistry.removeBroadcast(key)
        broadcaster?.let {
            ServiceManager.getInstance().onBroadcast(broadcaster)
        }
    }

    /**
     * Only this overload calls super.enqueue; both overloads then go through enqueueRequest with
     * the other callback slot null.
     */
    override fun enqueue(callback: PbCallback<RSP>?) {
        super.enqueue(callback)
        enqueueRequest(callback, null)
    }

    override fun enqueue(callback: PackUnpackCallback?) {
        enqueueRequest(null, callback)
    }

    /**
     * Builds a fresh operation, LaunchCallback and RetryStrategy2 on each call. All three share
     * this call object and the same callback, so results and failures reach the caller through
     * them.
     */
    private fun enqueueRequest(pbCallback: PbCallback<RSP>?, packUnpackCallback: PackUnpackCallback?) {
        AthLiveLog.info(TAG, "enqueue called, param = $this")
        // Only one of the two callbacks is non-null here, so the channel comes from whichever was
        // passed; a null callback leaves mChannel null.
        mChannel = pbCallback?.channel ?: packUnpackCallback?.channel
        // A uriOpId on the call or, failing that, on the declaring class picks the URI path.
        if (uriOpId != 0 || (declaringClassServiceMetaInfo?.uriOpId ?: 0) != 0) {
            // UriOperationImpl is a NormalOperation that also reports uriOpId(), so packing and
            // unpacking behave the same on both paths.
            ServiceManager.getInstance().executeOperation(
                UriOperationImpl(this, pbCallback, packUnpackCallback),
                LaunchCallback(this, pbCallback, packUnpackCallback), RetryStrategy2(this))
        } else {
            ServiceManager.getInstance().executeOperation(
                NormalOperation(this, pbCallback, packUnpackCallback),
                LaunchCallback(this, pbCallback, packUnpackCallback), RetryStrategy2(this))
        }
    }

    /**
     * Receives launch failures from ServiceManager and turns them into a FailureBody for whichever
     * callback is present.
     */
    class LaunchCallback<T : MessageNano>(
        val call: OldCallAdapter<T>,
        val pbCallback: PbCallback<T>?,
        val packUnpackCallback: PackUnpackCallback? = null
    ) : OperationCallback() {
        override fun onFailure(failure: LaunchFailure?, msg: String?) {
            super.onFailure(failure, msg)
            AthLiveLog.errorFormat(TAG, "Service onLaunchFailed, failure = ${failure?.name} msg = $msg")
            // Uses the raw serviceNumber and jobNumber rather than the declaring-class fallback of
            // getMax and getMin, so a value set only on the declaring class appears as 0 in the
            // FailureBody.
            val sn: Int = call.serviceNumber
            val jn: Int = call.jobNumber
            val error = FailureBody(errorMessage, errorCode, max = sn, min = jn)
            pbCallback?.onFailure(error)
            packUnpackCallback?.onFailure(error)
            // Every launch failure is reported as ProcessTimeOut, whatever the LaunchFailure kind.
            // This runs after the callbacks have been told, and call.request is asserted non-null.
            WellatoMethodReporter.reportMethodCall(MethodFunction.ProcessTimeOut(call.request!!))
        }
    }

    /**
     * Supplies the routing values and the request and response codec to ServiceManager for one
     * enqueue. It is open so UriOperationImpl can add uriOpId.
     */
    open class NormalOperation<T : MessageNano>(
        val call: OldCallAdapter<T>,
        val pbCallback: PbCallback<T>?,
        val packUnpackCallback: PackUnpackCallback? = null
    ) : BaseOperation<T>() {
        /**
         * Example: serviceNumber 0 with a declaring-class serviceNumber of 5 gives 5.
         * serviceNumber 3 gives 3 whatever the declaring class says. With neither set, the result
         * is 0.
         */
        override fun getMax(): Int {
            return call.serviceNumber.takeIf { it != 0 } ?: call.declaringClassServiceMetaInfo?.serviceNumber ?: 0
        }

        /**
         * Priority order: first an Int stored under key 17 in a PbCallbackAdapter's params,
         * returned as is without mapping; otherwise the call's or declaring class's type, passed
         * through the current service env's mapServiceType.
         */
        override fun serviceType(): Int {
            val originalServiceType = call.serviceType.takeIf { it != 0 } ?: call.declaringClassServiceMetaInfo?.serviceType
            var interceptServiceType: Int? = null
            if (pbCallback is PbCallbackAdapter<T>) {
                val interceptServiceTypes = pbCallback.params
                if (interceptServiceTypes != null && interceptServiceTypes.size > 0) {
                    // 17 is the config key holding an intercepted service type
                    if (interceptServiceTypes.containsKey(17)) {
                        val serviceType = interceptServiceTypes[17]
                        // A non-Int value under the key is ignored. It is logged as null and falls
                        // through to the mapped type.
                        if (serviceType is Int) {
                            interceptServiceType = serviceType
                        }
                        AthLiveLog.info(
                            TAG, "NormalOperation originalServiceType: $originalServiceType ; interceptServiceType: $interceptServiceType"
                        )
                        interceptServiceType?.let {
                            return it
                        }
                    }
                }
            }

            return ServiceEnvHolder.currentServiceEnv.mapServiceType(originalServiceType)
        }

        /**
         * Same fallback rule as getMax, applied to the job number.
         */
        override fun getMin(): Int {
            return call.jobNumber.takeIf { it != 0 } ?: call.declaringClassServiceMetaInfo?.jobNumber ?: 0
        }


        /**
         * Uses the call's packType, then the declaring class's, then OperationType.Normal.
         */
        override fun type(): OperationType {
            return call.packType ?: call.declaringClassServiceMetaInfo?.packType ?: OperationType.Normal
        }

        override fun channel(): IChannel? {
            return call.mChannel
        }

        /**
         * Writes the request into pack and returns 0. After an exception it returns -10000, once
         * the callbacks have already been failed.
         */
        override fun packRequest(pack: Pack): Long {
            try {
                AthLiveLog.info(TAG, "NormalOperation packRequest start, serviceType = ${serviceType()} max = ${getMax()}" +
                                " min = ${getMin()}, channel = ${channel()}")
                // A PackUnpackCallback writes the body itself; otherwise the serialized request is
                // pushed with no tag.
                if (packUnpackCallback != null) {
                    packUnpackCallback.onPack(pack)
                } else {
                    pack.pushNoTag(MessageNano.toByteArray(call.request))
                }
                // Runs on both paths and asserts call.request non-null. A null request therefore
                // throws into the catch below and fails the callbacks.
                WellatoMethodReporter.reportMethodCall(MethodFunction.SendRequest(call.request!!))
            } catch (e : Exception) {
                AthLiveLog.error(TAG, "NormalOperation packRequest occur Exception, serviceType = ${serviceType()} max = ${getMax()}" +
                        " min = ${getMin()}", e)
                val sn: Int = call.serviceNumber
                val jn: Int = call.jobNumber
                val error = FailureBody(errorMessage, errorCode, e, max = sn, min = jn)
                pbCallback?.onFailure(error)
                packUnpackCallback?.onFailure(error)
                // Distinguishes a failed pack from the success value 0 returned below.
                return -10000L
            }

            return 0
        }

        override fun processResponse(i: Int, unpack: Unpack) {
            try {
                AthLiveLog.info(TAG, "NormalOperation processResponse start，" +
                        "serviceType = ${serviceType()} max = ${getMax()} min = ${getMin()}, " +
                        "channel = ${channel()}")
                // The pack-unpack path receives the raw Unpack and is not reported to
                // WellatoMethodReporter.
                if (packUnpackCallback != null) {
                    packUnpackCallback.onUnpack(unpack)
                } else {
                    // Needs responseClass to be set and to have an accessible no-arg constructor.
                    // A parse error, a null class or a failing constructor all land in the catch.
                    val responseObj = MessageNano.mergeFrom(call.responseClass!!.newInstance(), unpack.toArray())
                    pbCallback?.onSuccess(SuccessBody(responseObj))
                    WellatoMethodReporter.reportMethodCall(MethodFunction.ProcessResponse(call.request!!, responseObj))
                }
            } catch (e: Exception) {
                AthLiveLog.error(TAG, "NormalOperation packRequest occur Exception," +
                        "serviceType = ${serviceType()} max = ${getMax()} min = ${getMin()}", e)

                val sn: Int = call.serviceNumber
                val jn: Int = call.jobNumber
                val error = FailureBody(errorMessage, errorCode, e, max = sn, min = jn)
                pbCallback?.onFailure(error)
                packUnpackCallback?.onFailure(error)
            }
        }

    }

    /**
     * Adds the URI op id to NormalOperation. enqueueRequest picks this class only when one of the
     * two op ids is non-zero, so a non-zero id is normally returned.
     */
    class UriOperationImpl<T : MessageNano>(
        call: OldCallAdapter<T>,
        pbCallback: PbCallback<T>?,
        packUnpackCallback: PackUnpackCallback? = null
    ) : NormalOperation<T>(call, pbCallback, packUnpackCallback), UriOperation {
        override fun uriOpId(): Int {
            val opId = call.uriOpId.takeIf { it != 0 } ?: call.declaringClassServiceMetaInfo?.uriOpId
            AthLiveLog.info(TAG, "UriOperation uriOpId = $opId")
            return opId ?: 0
        }
    }

    /**
     * Sets the inherited retryCount from call.retryStrategy and call.retryRange when constructed,
     * so later changes to those settings do not reach an existing strategy. getInterval still
     * reads call.timeout live.
     */
    class RetryStrategy2<T : MessageNano>(val call: OldCallAdapter<T>) : RetryPolicy() {
        private val retryIntervals: LongArray? = call.retryRange
        private val retryType = call.retryStrategy
        /**
         * Attempts left, kept alongside the inherited count so getInterval can index the custom
         * intervals.
         */
        private var mLeftRetryCount = 0

        init {
            // 1: default intervals, 2: fixed interval, 4: custom intervals
            when(retryType) {
                1 -> {
                    // One retry for each entry in the default range.
                    retryCount = AbstractCall.getDefaultRetryRange().size
                    mLeftRetryCount = retryCount
                }
                4 -> {
                    // A null retryRange gives 0 retries.
                    retryCount = call.retryRange?.size ?: 0
                    mLeftRetryCount = retryCount
                }
                else -> {
                    retryCount = 0
                    mLeftRetryCount = 0
                }
            }
        }

        /**
         * Lowers the local count before the inherited bookkeeping, so it drops on every call
         * whatever super returns.
         */
        override fun consumeRetry(): Boolean {
            mLeftRetryCount -= 1
            return super.consumeRetry()
        }

        /**
         * Types 1 and 2 wait call.timeout when it is positive and 10000 ms otherwise; for example,
         * a timeout of 0 or -1 gives 10000.
         */
        override fun getInterval(): Long {
            return when(retryType) {
                1 -> {
                    if (call.timeout > 0) call.timeout else 10000L
                }
                2 -> {
                    if (call.timeout > 0) call.timeout else 10000L
                }
                4 -> {
                    // Index of the custom interval for the current attempt. consumeRetry() lowers
                    // mLeftRetryCount first, so with three intervals the first wait uses index 0
                    // and the next uses index 1. An index outside the array falls back to 10000
                    // ms. retryCount is lowered too, so the count of intervals is the total.
                    val index = (retryIntervals?.size ?: 0) - mLeftRetryCount
                    val des = retryIntervals
                    if (des != null && index >= 0 && index < des.size) {
                        des[index]
                    } else {
                        10000L
                    }
                }
                else -> {
                    // Any other strategy type also waits 10000 ms.
                    10000L
                }
            }
        }
    }

    /**
     * Adds nothing to Operation; it only gives NormalOperation a generic base.
     */
    abstract class BaseOperation<T : MessageNano> : Operation() {
    }

    /**
     * Describes a push subscription to ServiceManager through serviceType, getMax and getMin, and
     * decodes received payloads in onReceive.
     */
    class PbBroadcast<T : MessageNano>(
        val call: OldCallAdapter<T>,
        val broadcastCallback: BroadcastCallback<T>?
    ) : Broadcast {
        /**
         * Same fallback rule as NormalOperation.getMax, and likewise for getMin below.
         */
        override fun getMax(): Int {
            return call.serviceNumber.takeIf { it != 0 } ?: call.declaringClassServiceMetaInfo?.serviceNumber ?: 0
        }

        /**
         * A non-null channelKey from a BroadcastCallbackAdapter is used directly, converted with
         * toInt() and not mapped. Otherwise the call's service type goes through mapServiceType,
         * as it does for requests.
         */
        override fun serviceType(): Int {
            if (broadcastCallback is BroadcastCallbackAdapter<T>) {
                val number = broadcastCallback.channelKey()
                if (number != null) {
                    return number.toInt()
                }
            }

            val originalServiceType = call.serviceType.takeIf { it != 0 } ?: call.declaringClassServiceMetaInfo?.serviceType
            return ServiceEnvHolder.currentServiceEnv.mapServiceType(originalServiceType)
        }

        override fun getMin(): Int {
            return call.jobNumber.takeIf { it != 0 } ?: call.declaringClassServiceMetaInfo?.jobNumber ?: 0
        }

        /**
         * Errors here are only logged; the broadcast callback never receives a failure.
         */
        override fun onReceive(unpack: Unpack) {
            AthLiveLog.info(
                TAG,
                "PbBroadcast process start, serviceType = ${serviceType()} max = ${getMax()} min = ${getMin()} callback = $broadcastCallback"
            )
            try {
                // Decodes only when shouldHandleUnpack returns false. A true result, or a null
                // callback, leaves the payload undecoded here.
                if (broadcastCallback?.shouldHandleUnpack(unpack) == false) {
                    AthLiveLog.info(TAG, "PbBroadcast inner process, serviceType = ${serviceType()} max = ${getMax()} min = ${getMin()}")
                    // Each push is merged into a fresh responseClass instance, so earlier
                    // deliveries are not overwritten.
                    broadcastCallback?.onSuccess(SuccessBody(MessageNano.mergeFrom(call.responseClass!!.newInstance(), unpack.toArray())))
                }
            } catch (e: Exception) {
                AthLiveLog.error(TAG, "PbBroadcast process error,serviceType = ${serviceType()} max = ${getMax()} min = ${getMin()}", e)
            }
        }
    }

    /**
     * Service metadata declared on the calling class, used where the call's own values are 0 or null.
     */
    class DeclaringClassServiceMetaInfo(
        var serviceType: Int = 0,
        var serviceNumber: Int = 0,
        var jobNumber: Int = 0,
        var packType: OperationType? = null,
        var uriOpId: Int = 0
    ) {
        override fun toString(): String {
            return "DeclaringClassServiceMetaInfo(serviceType=$serviceType, serviceNumber=$serviceNumber, jobNumber=$jobNumber, " +
                    "packType=$packType, uriOpId=$uriOpId)"
        }
    }

    companion object {
        private const val TAG = "aths==OldCallAdapter"
        /**
         * Fixed user-facing message used in every FailureBody built here, paired with errorCode
         * -100.
         */
        private const val errorMessage = "网络异常,请重试"
        private const val errorCode = -100
    }

    /**
     * Logged on every enqueue. actualServiceType maps only the raw serviceType field, so it can
     * differ from what the operations resolve through the declaring class or key 17.
     */
    override fun toString(): String {
        return "OldCallAdapter(mChannel=$mChannel, serviceType = $serviceType, actualServiceType=${ServiceEnvHolder.currentServiceEnv.mapServiceType(serviceType)}, serviceNumber=$serviceNumber, jobNumber=$jobNumber, " +
                "packType=$packType, uriOpId=$uriOpId, declaringClassServiceMetaInfo=$declaringClassServiceMetaInfo)"
    }


}
