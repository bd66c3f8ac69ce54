package tv.athena.live.api

/**
 * 直播间信息组件提供的功能 API（RoomInfoViewModel.getFuncApi 按类取）。
 */
interface IFuncApi
