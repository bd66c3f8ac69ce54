package tv.athena.live.streamanagerchor

import tv.athena.live.streamanagerchor.api.IYLKCameraApi

/**
 * 开播摄像头（YLKCamera）。
 */
interface IYLKCamera : IYLKCameraApi
