package tv.athena.live.request

/**
 * 由 RequestFactory 生成代理的 PB 请求接口；方法上的 OldPbServiceMeta/NewPbServiceMeta 决定路由。
 */
interface IRequestApi
