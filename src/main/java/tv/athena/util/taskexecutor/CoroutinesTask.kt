/*
 * Runs a caller-supplied function in a GlobalScope coroutine and passes its result or exception to
 * callbacks on contexts the caller can choose. The with* methods set state on this same instance
 * and return it, so they chain and must run before execute or executeDelayed. The work context is
 * read at launch, while the callbacks and the other contexts are read only when the work finishes.
 */
package tv.athena.util.taskexecutor

import taskhandle.TaskHandle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 提供协程异步工作执行
 * 默认的异步工作逻辑(Job)执行在 Default Dispatchers上下文中 [Dispatchers.Default]
 */
 class CoroutinesTask<T>(mHeavyFunction: (CoroutineScope) -> T) {

    companion object{

        @JvmField
        val MAIN_CONTEXT: CoroutineContext = Dispatchers.Main

        @JvmField
        val DEFAULT_CONTEXT: CoroutineContext = Dispatchers.Default
    }

    /**
     * A null value means no callback is set.
     */
    private var onError: ((Throwable) -> Unit)? = null
    private var onResponse: ((T) -> Unit)? = null

    private val heavyFunction: (CoroutineScope) -> T = mHeavyFunction as (CoroutineScope) -> T

    //默认为主线程
    private var errorContext: CoroutineContext = MAIN_CONTEXT
    private var responseContext: CoroutineContext = MAIN_CONTEXT
    private var workContext: CoroutineContext = Dispatchers.Default

    /**
     * 指定发送异常的上下文环境
     */
    fun withErrorContext(contextType: CoroutineContext): CoroutinesTask<T> {
        this.errorContext = contextType
        return this
    }

    /**
     * 异常回调
     */
    fun withOnError(onError: (Throwable) -> Unit): CoroutinesTask<T> {
        this.onError = onError
        return this
    }

    /**
     * 响应后的回调
     */
    fun withOnResponse(onResponse: (T) -> Unit): CoroutinesTask<T> {
        this.onResponse = onResponse
        return this
    }

    /**
     * 指定Response 发送的线程 上下文
     */
    fun withResponseContext(contextType: CoroutineContext): CoroutinesTask<T> {
        this.responseContext = contextType
        return this
    }

    /**
     * 延迟执行
     */
    fun executeDelayed(time : Long): TaskHandle? {

        var job: Job? = null
        try{
            // GlobalScope ties the job to no lifecycle, so only the returned handle can reach it.
            job = GlobalScope.launch(workContext){
                if(!isActive){
                    return@launch
                }
                // execute passes 0, and a non-positive delay returns at once.
                delay(time)
                try {
                    val excuteResult = heavyFunction.invoke(this)
                    onResponse?.let {
                        // Delivery runs as a child of the work coroutine, on the response context.
                        launch(responseContext){
                            it.invoke(excuteResult)
                        }
                    }
                }catch (exception : Exception){
                    onError?.let {
                        launch(errorContext) {
                            it.invoke(exception)
                        }
                    }?: launch(MAIN_CONTEXT){
                        throw exception
                    }
                }
            }
        }catch (exception : Exception){
            onError?.let {
                GlobalScope.launch(errorContext) {
                    it.invoke(exception)

                }
            }?: GlobalScope.launch(MAIN_CONTEXT){
                throw exception
            }
        }
        // The handle wraps a null job if launch threw.
        return TaskHandle(job)
    }

    /**
     * 指定异步操作执行的线程上下文
     */
    fun withWorkContext(contextType: CoroutineContext): CoroutinesTask<T> {
        this.workContext = contextType
        return this
    }

    /**
     * 执行异步操作。。
     */
    fun execute(): TaskHandle? {
        // This is executeDelayed with no delay.
        return executeDelayed(0)
    }
}
