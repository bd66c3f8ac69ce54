package tv.athena.live.annotation

import kotlin.reflect.KClass

/**
 * 标记一个直播间组件及其 API；`<Api>$$ComponentProvider` 按它创建组件。
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ComponentRegister(val componentApiClazz: KClass<*>)
