package tv.athena.live.channel.api

/**
 * 频道服务的功能 API（频道、聊天、麦序、公屏），由 IChannelService.getFuncApi 按类取。
 */
interface IFuncApi
