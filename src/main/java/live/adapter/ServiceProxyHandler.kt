/*
 * Answers calls on a dynamic proxy of an annotated service interface by building a call object for
 * each invoked method. equals, hashCode and toString are answered locally by identity. Every other
 * method builds an AbstractCall: createCallAdapter picks NamedCall or OldCallAdapter from
 * NewPbServiceMeta or OldPbServiceMeta on the method, falling back to the declaring interface.
 * Interface-level meta, method annotations, the first argument and the generic return type are
 * then applied in turn. The configured adapter itself is returned as the proxy method's result, so
 * interface methods must declare a return type it can be cast to.
 */
package live.adapter

import android.text.TextUtils
import com.google.protobuf.nano.MessageNano
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import tv.athena.live.request.meta.NewPbServiceMeta
import tv.athena.live.request.meta.OldPbServiceMeta
import tv.athena.live.request.meta.RetryStrategy

class ServiceProxyHandler : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<Any>?): Any {
        // toString reproduces the default "class@hexIdentity" form. A null method skips this and
        // goes to invokeMethod.
        if (method != null && method.declaringClass == Any::class.java) {
            return when (method.name) {
                "equals" -> proxy === args?.getOrNull(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> "${proxy?.javaClass?.name}@${Integer.toHexString(System.identityHashCode(proxy))}"
            }
        }
        return invokeMethod(method, args)
    }

    /**
     * The adapter type must be chosen first because applyServiceMeta looks only for the meta kind
     * that matches it. Interface-level meta goes into extra or declaringClassServiceMetaInfo,
     * while method-level meta fills the adapter's own fields, so both stay available.
     */
    private fun invokeMethod(method: Method?, args: Array<Any>?): Any {
        val callAdapter = createCallAdapter(method)
        applyServiceMeta(method, callAdapter)
        applyMethodAnnotations(method, callAdapter)
        addArguments(args, callAdapter)
        applyReturnType(method, callAdapter)
        return callAdapter
    }

    private fun applyMethodAnnotations(method: Method?, callAdapter: AbstractCall<MessageNano>) {
        val annotations: Array<Annotation>? = method?.declaredAnnotations
        val functionName = method?.name
        // 默认与 NoRetry 相同
        callAdapter.retryStrategy = 2
        // Annotations are applied in declaration order, so if several retry annotations are
        // present the last one wins. For example, NoRetry(timeout = 3000) alone gives retryRange
        // null, timeout 3000 and strategy 2. Without a retry annotation, timeout and retryRange
        // keep the adapter's initial values.
        annotations?.forEach {
            when (it) {
                is RetryStrategy.NoRetry -> {
                    callAdapter.retryRange = null
                    callAdapter.timeout = it.timeout
                    callAdapter.retryStrategy = 2
                }
                is RetryStrategy.CustomRetry -> {
                    callAdapter.retryRange = it.retryRange
                    callAdapter.timeout = it.timeout
                    callAdapter.retryStrategy = 4
                }
                is RetryStrategy.DefaultRetry -> {
                    callAdapter.retryRange = null
                    callAdapter.timeout = 0L
                    callAdapter.retryStrategy = 1
                }
                // 覆盖方法上的注解
                is NewPbServiceMeta -> if (callAdapter is NamedCall<*>) {
                    // An empty funcName falls back to the Java method name; for example, funcName
                    // "" on getUser gives "getUser".
                    callAdapter.funcName = if (TextUtils.isEmpty(it.funcName)) functionName else it.funcName
                    callAdapter.serverName = it.serverName
                }
                is OldPbServiceMeta -> if (callAdapter is OldCallAdapter<*>) {
                    callAdapter.serviceType = it.serviceType
                    callAdapter.serviceNumber = it.max
                    callAdapter.jobNumber =  it.min
                    callAdapter.packType = it.packType
                    callAdapter.uriOpId = it.uriOpId
                }
            }
        }
    }

    private fun addArguments(args: Array<Any>?, callAdapter: AbstractCall<MessageNano>) {
        // Only the first argument is used. A first argument that is not a MessageNano throws
        // ClassCastException, and a method without arguments leaves request unset.
        if (args?.isNotEmpty() == true) {
            // 第一个参数作为request
            callAdapter.request = args[0] as MessageNano
        }
    }

    /**
     * For example, a return type of Call<GetUserResp> sets responseClass to GetUserResp. A
     * non-generic return type leaves responseClass unset.
     */
    private fun applyReturnType(method: Method?, callAdapter: AbstractCall<MessageNano>) {
        (method?.genericReturnType as? ParameterizedType)?.apply {
            if (this.actualTypeArguments.isNotEmpty()) {
                callAdapter.responseClass = this.actualTypeArguments[0] as Class<MessageNano>
            }
        }
    }

    /**
     * Method annotations decide first. Only when the method has neither kind does the declaring
     * interface decide, and with none on either an IllegalArgumentException is thrown.
     */
    private fun createCallAdapter(method: Method?): AbstractCall<MessageNano> {
        val methodNewMeta = method?.declaredAnnotations?.find { annotation -> annotation is NewPbServiceMeta }
        val methodOldMeta = method?.declaredAnnotations?.find { annotation -> annotation is OldPbServiceMeta }
        val callAdapter = createAdapterForAnnotations(methodNewMeta, methodOldMeta)
        if (callAdapter != null) {
            return callAdapter
        }

        val stub = method?.declaringClass
        val stubNewMeta = stub?.declaredAnnotations?.find { annotation -> annotation is NewPbServiceMeta }
        val stubOldMeta = stub?.declaredAnnotations?.find { annotation -> annotation is OldPbServiceMeta }
        return createAdapterForAnnotations(stubNewMeta, stubOldMeta) ?: throw IllegalArgumentException("必须至少在类或者方法使用OldPbServiceMeta或NewPbServiceMeta注解")
    }

    /**
     * New meta only gives NamedCall and old meta only gives OldCallAdapter. Neither gives null,
     * which lets the caller fall back to the interface.
     */
    private fun createAdapterForAnnotations(newMeta: Annotation?, oldMeta: Annotation?): AbstractCall<MessageNano>? {
        return when {
            newMeta != null && oldMeta == null -> NamedCall()
            newMeta == null && oldMeta != null -> OldCallAdapter()
            newMeta != null && oldMeta != null -> NamedCall() // 两者都有时使用命名服务
            else -> null
        }
    }

    /**
     * Searches only the declaring interface, and find stops at the first annotation of the kind
     * matching the adapter. For example, an OldCallAdapter chosen from method meta on an interface
     * annotated only with NewPbServiceMeta gets no interface-level info.
     */
    private fun applyServiceMeta(method: Method?, callAdapter: AbstractCall<MessageNano>) {
        var meta: Annotation? = null
        val stub = method?.declaringClass
        val isOldService: Boolean = callAdapter is OldCallAdapter<*>
        if (stub != null) {
            stub.declaredAnnotations.find {
                if (isOldService && it is OldPbServiceMeta) {
                    meta = it
                    true
                } else if (!isOldService && it is NewPbServiceMeta) {
                    meta = it
                    true
                } else {
                    false
                }
            }
        }

        // meta is a var captured and changed in the lambda, so Kotlin cannot smart-cast it, hence
        // the explicit casts.
        when (meta) {
            is NewPbServiceMeta -> if (callAdapter is NamedCall<*>) {
                callAdapter.extra = (meta as NewPbServiceMeta).serverName
            }
            is OldPbServiceMeta -> if (isOldService) {
                callAdapter as OldCallAdapter
                callAdapter.declaringClassServiceMetaInfo = OldCallAdapter.DeclaringClassServiceMetaInfo(
                        (meta as OldPbServiceMeta).serviceType,
                        (meta as OldPbServiceMeta).max,
                        (meta as OldPbServiceMeta).min,
                        (meta as OldPbServiceMeta).packType,
                        (meta as OldPbServiceMeta).uriOpId
                )
            }
        }
    }
}
